package com.ralvevex.app1298.fragments.interfaces;

public interface OnOpenProfileClickedListener {

    /**
     * Takes the user's id only; the implementer looks up whose profile to open.
     */
    void onOpenProfileClickedListener(int profileId);

}
