/*
 * Declares one void callback with no parameters, which reports nothing back.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface OnBookingCompletedListener {

    void onBookingCompleted();

}
