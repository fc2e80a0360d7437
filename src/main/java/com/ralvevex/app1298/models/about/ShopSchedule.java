/*
 * A shop's hours: an hour offset plus a list of DailySchedule entries, built either by Gson or by
 * the constructor.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    /**
     * Whole hours only, since the field is an int.
     */
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    public ShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
        mTimeOffsetInHours = timeOffsetInHours;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }
    
    /**
     * True only when the list is non-null and holds at least one entry, so an empty list or a
     * missing key gives false.
     */
    public boolean isValid() {
        return mDailySchedules != null && !mDailySchedules.isEmpty();
    }

}
