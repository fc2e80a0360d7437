/*
 * Callback contract whose single method receives an int socialLoginType value.
 */
package com.ralvevex.app1298.fragments.account;

public interface OnSwitchToSocialLoginListener {

    void onSwitchedToSocialLogin(int socialLoginType);
}
