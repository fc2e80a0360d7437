/*
 * Request body for a booking that Gson serializes: a staff id, a start time, a type and the list
 * of service ids. create builds it from a staff model and the chosen services.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

    @SerializedName("staffId")
    private int mStaffId;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("type")
    private int mType;

    @SerializedName("services")
    private List<ServiceId> mServices;

    public static BookingReceiptModel create(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            // Each entry copies the service's suggestion flag, so services added as suggestions
            // stay marked in the request.
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // The type comes from the first service only. Mixed types still send the first one's type,
        // and an empty list sends -1.
        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new BookingReceiptModel(staff.id(), dateTime, type, serviceIds);
    }

    public BookingReceiptModel(int staffId, long startTime, int type, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mStartTime = startTime;
        mType = type;
        mServices = serviceIds;
    }
}
