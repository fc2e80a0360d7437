/*
 * Request body asking for a staff member's calendar, which Gson writes with the capitalized keys
 * StaffId, AppId, DateTime, Type and Services. The constructor is private, so create is the way to
 * build it. create collects service ids with their suggestion flags and takes the type from the
 * first service, or -1 when the list is empty, just as BookingReceiptModel does.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

    @SerializedName("StaffId")
    private int mStaffId;

    @SerializedName("AppId")
    private int mAppId;

    @SerializedName("DateTime")
    private long mDateTime;

    @SerializedName("Type")
    private int mType;

    @SerializedName("Services")
    private List<ServiceId> mServiceIds;

    public static CalendarRequestModel create(BookingStaffModel staff, List<BookingServiceModel> services, int appId, long dateTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new CalendarRequestModel(staff.id(), appId, dateTime, type, serviceIds);
    }

    private CalendarRequestModel(int staffId, int appId, long dateTime, int type, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mAppId = appId;
        mDateTime = dateTime;
        mType = type;
        mServiceIds = serviceIds;
    }

    @Override
    public String toString() {
        // Prints only the number of services, with "0" for a null or empty list.
        return CalendarRequestModel.class.getSimpleName() + ", staffId<" + mStaffId + ">, dateTime<" + mDateTime +
                ">, services<" + (mServiceIds != null && !mServiceIds.isEmpty() ? mServiceIds.size() : "0") + ">";
    }

}
