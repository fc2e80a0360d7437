/*
 * Declares one no-argument callback, onServicesUpdated, for implementers to receive.
 */
package com.ralvevex.app1298.fragments.booking.calendar;

public interface OnServicesUpdatedListener {
    void onServicesUpdated();
}
