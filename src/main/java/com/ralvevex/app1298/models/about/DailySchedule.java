/*
 * One day's hours as read by Gson: the day number, day-off and lunch-off flags, and the work and
 * lunch periods as TimePeriod objects.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    /**
     * The day number is taken as the JSON sends it, and nothing here checks its range.
     */
    @SerializedName("dayOfWeek")
    private int mDayOfWeek;

    @SerializedName("isDayOff")
    private boolean mIsDayOff;
    
    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;
    
    @SerializedName("workTime")
    private TimePeriod mWorkTime;
    
    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    /**
     * Null when the JSON omits the workTime key, so check before use.
     */
    public TimePeriod workTime() {
        return mWorkTime;
    }
    
    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    @Override
    public String toString() {
        // The two flags are left out, so two days that differ only in isDayOff or isLunchTimeOff
        // print alike, and a missing period prints as null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DailySchedule.class.getSimpleName());
        stringBuilder.append(", dayOfWeek<").append(mDayOfWeek).append(">");
        stringBuilder.append(", workTime<").append(mWorkTime).append(">");
        stringBuilder.append(", lunchTime<").append(mLunchTime).append(">");
        return stringBuilder.toString();
    }
}
