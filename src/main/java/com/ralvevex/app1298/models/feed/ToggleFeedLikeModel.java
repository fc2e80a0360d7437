package com.ralvevex.app1298.models.feed;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for toggling the current user's like on a feed post. It carries only the feed id,
 * fixed at construction.
 */
public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        return ToggleFeedLikeModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">";
    }
}
