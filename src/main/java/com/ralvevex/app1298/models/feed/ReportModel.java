/*
 * Request body for reporting a feed post. The constructor fixes the feed id and an int reason
 * code.
 */
package com.ralvevex.app1298.models.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
