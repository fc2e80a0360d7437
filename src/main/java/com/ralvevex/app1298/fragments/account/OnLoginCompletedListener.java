/*
 * Callback contract with a single no-argument method, onLoginCompleted, for implementers.
 */
package com.ralvevex.app1298.fragments.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
