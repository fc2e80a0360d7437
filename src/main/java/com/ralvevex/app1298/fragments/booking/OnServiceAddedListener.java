/*
 * Reports a service added from a category, with its add button passed along.
 */
package com.ralvevex.app1298.fragments.booking;

import com.ralvevex.app1298.models.booking.BookingCategoryModel;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.recyclers.BookingServiceItemsAdapter;

public interface OnServiceAddedListener {
    void onServiceAdded(BookingServiceModel service, BookingCategoryModel category, BookingServiceItemsAdapter.AddServiceButton addButton);
}
