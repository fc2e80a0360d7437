/*
 * Declares a single argument-free void callback for its implementer to run.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface OnBackToProductsClickedListener {

    void onBackToProductsClicked();

}
