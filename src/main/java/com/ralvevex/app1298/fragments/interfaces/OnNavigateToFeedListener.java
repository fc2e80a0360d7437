package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares one no-argument void callback for its implementer to run.
 */
public interface OnNavigateToFeedListener {

    void navigateToFeed();

}
