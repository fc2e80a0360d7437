package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares a no-argument void callback that reports nothing back to its caller.
 */
public interface OnPurchaseCompletedListener {

    void onPurchaseCompleted();

}
