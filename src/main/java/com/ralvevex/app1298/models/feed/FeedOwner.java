/*
 * Holds the author of a post or a like, as parsed from an "owner" JSON object: numeric id, user
 * name and image name. It is Serializable because FeedModel embeds it. FeedModel reads it and also
 * writes the name and image through the setters, while LikeModel only reads it.
 */
package com.ralvevex.app1298.models.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {

    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        return FeedOwner.class.getSimpleName() + ", mId<" + mId + "> mUserName<" + mUserName + ">, mImageName<" + mImageName + ">";
    }
}
