/*
 * Request body for creating a feed post. Gson writes the text and the image and video names set by
 * the caller. Any field left unset stays null, which Gson leaves out by default.
 */
package com.ralvevex.app1298.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    public void setText(String text) {
        mText = text;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    @Override
    public String toString() {
        return NewFeedModel.class.getSimpleName() + ", text<" + mText + ">, image<" + mImageName + ">, video<" + mVideoName + ">";
    }
}
