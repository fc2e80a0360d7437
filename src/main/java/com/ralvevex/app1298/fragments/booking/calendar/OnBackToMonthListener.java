/*
 * Declares one no-argument callback, onBackToMonth, for implementers to receive.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

public interface OnBackToMonthListener {
    void onBackToMonth();
}
