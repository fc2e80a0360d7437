/*
 * Declares one no-argument callback, onSwitchedToServiceCategory, for implementers to react to.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnSwitchedToServiceCategoryListener {
    void onSwitchedToServiceCategory();
}
