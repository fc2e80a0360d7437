/*
 * Gson-read time slot, with a "dateTime" long and a "duration" int. It has no setters, so values
 * arrive only through deserialization.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("duration")
    private int mDuration;

    public long dateTime() {
        return mDateTime;
    }

    public int duration() {
        return mDuration;
    }

}
