package com.ralvevex.app1298.models.booking;

import static org.junit.Assert.assertEquals;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.models.tools.BookingCalendarFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/**
 * The month grid of the booking calendar and the type of each day: free or busy as the server
 * says, ordinary when it says nothing, and one picked day.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingCalendarTest {

    private static Calendar day(int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        day.clear();
        day.set(2026, month, dayOfMonth);
        return day;
    }

    @Test
    public void gridStartsOnMondayAndFillsFiveWeeks() {
        // April 2026 starts on a Wednesday and has 30 days.
        List<BookingDateModel> april = BookingDateModel.generateCalendar(day(Calendar.APRIL, 1), new BookingCalendarFilter());
        assertEquals(35, april.size());
        assertEquals(BookingDateType.EMPTY, april.get(1).type());
        assertEquals(1, april.get(2).day());
        assertEquals(30, april.get(31).day());
        assertEquals(BookingDateType.EMPTY, april.get(32).type());
        // March 2026 starts on a Sunday: six empty cells and 31 days make six rows.
        List<BookingDateModel> march = BookingDateModel.generateCalendar(day(Calendar.MARCH, 1), new BookingCalendarFilter());
        assertEquals(37, march.size());
        assertEquals(1, march.get(6).day());
    }

    @Test
    public void daysTakeTheServerStateAndOnePick() {
        BookingCalendarFilter filter = new BookingCalendarFilter();
        filter.put(day(Calendar.APRIL, 7).getTimeInMillis(), true);
        filter.put(day(Calendar.APRIL, 8).getTimeInMillis(), false);
        filter.put(day(Calendar.APRIL, 10).getTimeInMillis(), true);
        List<BookingDateModel> april = BookingDateModel.generateCalendar(day(Calendar.APRIL, 1), filter);
        // Day n of April is at index n + 1.
        assertEquals(BookingDateType.FREE_TIME, april.get(8).type());
        assertEquals(BookingDateType.BUSY_DAY, april.get(9).type());
        assertEquals(BookingDateType.ORDINARY, april.get(10).type());

        filter.putBooked(april.get(8).date());
        filter.putBooked(april.get(11).date());
        april = BookingDateModel.generateCalendar(day(Calendar.APRIL, 1), filter);
        assertEquals(BookingDateType.FREE_TIME, april.get(8).type());
        assertEquals(BookingDateType.SELECTED_DAY, april.get(11).type());
    }
}
