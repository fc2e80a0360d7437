package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares one no-argument void method for its implementer to run.
 */
public interface OnUnregisterDeviceTokenListener {

    void onUnregisterDeviceToken();

}
