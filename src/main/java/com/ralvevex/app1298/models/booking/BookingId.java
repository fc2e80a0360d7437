/*
 * Wraps a booking id that Gson maps to the key "BookingId". The id is set at construction and can
 * be replaced later.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

    @SerializedName(value = "BookingId")
    private int mBookingId;

    public BookingId(int id) {
        mBookingId = id;
    }

    public void setBookingId(int id) {
        mBookingId = id;
    }

    public int bookingId() {
        return mBookingId;
    }

}
