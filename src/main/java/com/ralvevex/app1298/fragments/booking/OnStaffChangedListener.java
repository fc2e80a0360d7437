/*
 * Reports that the user has chosen a different staff member.
 */
package com.ralvevex.app1298.fragments.booking;

import com.ralvevex.app1298.models.booking.BookingStaffModel;

public interface OnStaffChangedListener {

    void onStaffChanged(BookingStaffModel newStaff);
}
