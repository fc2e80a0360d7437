/*
 * Callback contract whose single method receives an email and password string.
 */
package com.ralvevex.app1298.fragments.account;

public interface OnSignedInListener {

    void onSignedIn(String email, String password);
}
