/*
 * Declares one no-argument void callback, so the caller gets no result back.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface OnAttemptShowRateDialog {

    void attemptShowRateDialog();

}
