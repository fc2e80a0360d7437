/*
 * Callback contract with one no-argument method, onSwitchedToForgetPassword, for implementers.
 */
package com.ralvevex.app1298.fragments.account;

public interface OnSwitchToForgetPasswordFragment {

    void onSwitchedToForgetPassword();
}
