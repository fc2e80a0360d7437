/*
 * Reports that the user has switched to the items of a service category.
 */
package com.ralvevex.app1298.fragments.booking;

import com.ralvevex.app1298.models.booking.BookingCategoryModel;

public interface OnSwitchedToServiceCategoryItemsListener {
    void onSwitchedToServiceCategoryItems(BookingCategoryModel category);
}
