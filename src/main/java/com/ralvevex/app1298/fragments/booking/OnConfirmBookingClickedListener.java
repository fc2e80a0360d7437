/*
 * Receives the confirmed booking's staff, services, time span and total price.
 */
package com.ralvevex.app1298.fragments.booking;

import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingStaffModel;

import java.util.List;

public interface OnConfirmBookingClickedListener {
    void onConfirmBookingClicked(
            BookingStaffModel staff, 
            List<BookingServiceModel> services, 
            long startTime, 
            long endTime, 
            double totalPrice
    );
}
