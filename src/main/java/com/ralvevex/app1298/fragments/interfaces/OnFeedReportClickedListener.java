package com.ralvevex.app1298.fragments.interfaces;

public interface OnFeedReportClickedListener {

    /**
     * Identifies the reported feed item by its id rather than by model.
     */
    void onFeedReportClicked(int feedId);

}
