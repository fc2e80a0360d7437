/*
 * Callback for when the schedule or date section is tapped.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
