/*
 * Gson-read availability of one day: a millisecond timestamp and a flag telling whether the day is
 * free.
 */
package com.ralvevex.app1298.models.booking;

import com.ralvevex.app1298.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("isFree")
    private boolean mIsFree;

    public long dateTime() {
        return mDateTime;
    }

    public boolean isFree() {
        return mIsFree;
    }

    @Override
    public String toString() {
        // The timestamp is rendered in Configuration.GMT_TIME_ZONE, so the printed day does not
        // follow the device's zone. Only the month name follows the default locale.
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.setTimeInMillis(mDateTime);
        return BookingMonthDay.class.getSimpleName() + ", date<" + String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", date)
                + ">, isFree<" + mIsFree + ">";
    }

}
