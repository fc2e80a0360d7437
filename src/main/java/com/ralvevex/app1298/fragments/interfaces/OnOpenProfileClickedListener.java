package com.ralvevex.app1298.fragments.interfaces;

public interface OnOpenProfileClickedListener {

    /**
     * Takes a list position only; the implementer looks up whose profile to open.
     */
    void onOpenProfileClickedListener(int position);

}
