/*
 * Callback for declining a booking, passing the booking and its list position.
 */
package com.ralvevex.app1298.fragments.history;

import com.ralvevex.app1298.models.history.AppointmentModel;

public interface OnBookingDeclineClickedListener {

    void onBookingDeclineClicked(AppointmentModel booking, int listPosition);
}
