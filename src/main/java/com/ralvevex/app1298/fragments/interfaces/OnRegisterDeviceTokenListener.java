package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares one parameterless void method for its implementer to run.
 */
public interface OnRegisterDeviceTokenListener {

    void onRegisterDeviceToken();

}
