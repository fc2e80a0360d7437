/*
 * Callback for when the staff section of the summary is tapped.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
