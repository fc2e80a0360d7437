/*
 * Callback taking a BookingDateModel; MonthViewPagerFragment calls it when a day is clicked.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

import com.ralvevex.app1298.models.booking.BookingDateModel;

public interface OnDayPickedListener {
    void onDayPicked(BookingDateModel dateModel);
}
