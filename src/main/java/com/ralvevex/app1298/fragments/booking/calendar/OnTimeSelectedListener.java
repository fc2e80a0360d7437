/*
 * Declares one callback passing a long time and an int groupDuration.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

public interface OnTimeSelectedListener {
    void onTimeSelected(long time, int groupDuration);
}
