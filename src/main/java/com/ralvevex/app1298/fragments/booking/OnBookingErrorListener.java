/*
 * Lets the summary report a booking error code and message.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnBookingErrorListener {
    void onBookingError(final Integer errorId, final String errorMsg);
}
