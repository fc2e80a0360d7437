package com.ralvevex.app1298.fragments.interfaces;

public interface OnFeedLikesClickedListener {

    /**
     * Takes a list position, not a model, so the implementer must resolve it against the list the
     * caller indexed.
     */
    void onFeedLikesClickedListener(int position);

}
