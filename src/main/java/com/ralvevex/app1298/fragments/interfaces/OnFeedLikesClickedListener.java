/*
 * Declares a void callback that identifies a feed item by its int id rather than by its model.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface OnFeedLikesClickedListener {

    void onFeedLikesClickedListener(int feedId);

}
