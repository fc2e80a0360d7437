/*
 * Callback for when the services section of the summary is tapped.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
