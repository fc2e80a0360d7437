/*
 * Callback contract with one no-argument method, onSwitchedToLogin, for implementers.
 */
package com.ralvevex.app1298.fragments.account;

public interface OnSwitchToLoginListener {

    void onSwitchedToLogin();
}
