/*
 * Reports a service that the user has removed from the selection.
 */
package com.ralvevex.app1298.fragments.booking;

import com.ralvevex.app1298.models.booking.BookingServiceModel;

public interface OnServiceDepickedListener {
    void onServiceDepicked(BookingServiceModel depickedService);
}
