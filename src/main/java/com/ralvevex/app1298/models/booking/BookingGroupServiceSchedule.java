/*
 * Describes one weekly appointment slot of a group service as Gson reads it: a TimePeriod and a
 * day of the week given as an int.
 */
package com.ralvevex.app1298.models.booking;

import com.ralvevex.app1298.models.about.TimePeriod;
import com.google.gson.annotations.SerializedName;

public class BookingGroupServiceSchedule {

    /**
     * These fields are package-private, unlike those in the other models here, so classes in this
     * package can reach them directly.
     */
    @SerializedName("appointmentTime")
    TimePeriod mAppointmentTime;

    @SerializedName("dayOfWeek")
    int mDayOfWeek;

    public TimePeriod appointmentTime() {
        return mAppointmentTime;
    }

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    @Override
    public String toString() {
        return BookingGroupServiceSchedule.class.getSimpleName() + ", appointmentTime<" + mAppointmentTime
                                                                 + ">, dayOfWeek<" + mDayOfWeek + ">";
    }

}
