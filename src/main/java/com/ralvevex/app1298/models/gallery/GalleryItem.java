/*
 * Holds one gallery image from JSON: id, image name, and whether the current user liked it, with
 * the like count. The like flag and the count have separate setters. Neither setter changes the
 * other, so a caller toggling a like must update both. It is Serializable so items can be passed
 * whole.
 */
package com.ralvevex.app1298.models.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        return GalleryItem.class.getSimpleName() + ", mId<" + mId + ">, mImageName<" + mImageName + ">, mIsLiked<" + mIsLiked + ">, mLikesCount<" + mLikesCount + ">";
    }
}
