/*
 * Request body for posting a comment. The caller sets the feed id and text, and Gson writes them
 * under "feedId" and "text". An unset feed id is sent as 0.
 */
package com.ralvevex.app1298.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("text")
    private String mText;

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return NewCommentModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">, mText<" + mText + ">";
    }
}
