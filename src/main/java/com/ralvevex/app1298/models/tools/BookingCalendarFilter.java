/*
 * Records a display type for calendar days. put marks a day, given as epoch milliseconds, as free
 * or busy, putBooked marks the single picked day, and getType reads the mark back. Days are
 * HashMap keys compared by Calendar equality, so a lookup finds only a Calendar that matches a
 * stored one in instant and settings. Unmarked days give null.
 */
package com.ralvevex.app1298.models.tools;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.models.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookingCalendarFilter {

    private final Map<Calendar, Integer> mFilter;
    private Calendar mBookedDate;

    public BookingCalendarFilter() {
        mFilter = new HashMap<>();
    }

    public void putBooked(Calendar date) {
        // One day is picked at a time: the former pick, a free day, is free again.
        if (mBookedDate != null) {
            mFilter.put(mBookedDate, BookingDateType.FREE_TIME);
        }
        mBookedDate = date;
        mFilter.put(date, BookingDateType.SELECTED_DAY);
    }

    public void put(long timeMillis, boolean isFree) {
        Integer type = isFree ? BookingDateType.FREE_TIME : BookingDateType.BUSY_DAY;
        mFilter.put(calendar(timeMillis), type);
    }
    
    private Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public Integer getType(Calendar date) {
        return mFilter.get(date);
    }
}
