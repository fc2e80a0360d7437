package com.ralvevex.app1298.fragments.interfaces;

public interface OnFeedCommentsClickedListener {

    /**
     * Identifies the feed item by its id rather than by model.
     */
    void onFeedCommentsClicked(int feedId);

}
