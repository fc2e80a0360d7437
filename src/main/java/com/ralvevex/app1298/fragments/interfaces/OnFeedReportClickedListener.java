package com.ralvevex.app1298.fragments.interfaces;

public interface OnFeedReportClickedListener {

    /**
     * Identifies the reported feed item by list position rather than by model.
     */
    void onFeedReportClicked(int position);

}
