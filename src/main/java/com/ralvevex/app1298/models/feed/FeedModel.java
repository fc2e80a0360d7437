/*
 * Holds one feed post as parsed from JSON by Gson: text, optional product id, image or video name
 * with media size, creation time, owner, owner type, and comment and like counts. Owner data sits
 * in a nested FeedOwner, and the owner accessors flatten it, returning null when no owner was sent
 * or a value is empty. A few setters let callers change text, time, owner name or image, and like
 * state after parsing. The class is Serializable, so the nested FeedOwner and MediaSize must be
 * Serializable too.
 */
package com.ralvevex.app1298.models.feed;

import com.ralvevex.app1298.models.account.OwnerType;
import com.ralvevex.app1298.models.files.MediaSize;
import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedModel implements Serializable {

    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("id")
    private int mId;

    private boolean mIsPinned;

    @SerializedName("text")
    private String mText;

    /**
     * Boxed so that a post with no product keeps null here instead of 0.
     */
    @SerializedName("productId")
    private Integer mProductId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("amountOfComments")
    private int mCommentsCount;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    public String text() {
        return mText;
    }

    public Integer productId() {
        return mProductId;
    }

    public void setText(String text) {
        mText = text;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Precondition: mediaSize must have been present in the JSON, as the call reads mMediaSize
     * without a null check; the same holds for imageHeight().
     */
    public int imageWidth() {
        return mMediaSize.width();
    }

    public int imageHeight() {
        return mMediaSize.height();
    }

    /**
     * The video name, not the image name, decides the type, so a post that has both counts as a
     * video.
     */
    public boolean isVideo() {
        return !Utils.isEmpty(mVideoName);
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public Integer userId() {
        // Returns null when no owner was parsed; otherwise the owner's int id is boxed.
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    public String userName() {
        // Normalises an empty owner name to null, so callers need only a null check.
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.userName()) ? null : mFeedOwner.userName();
    }

    public void setUserName(String userName) {
        // The owner is created lazily so the setter also works on posts parsed without one. The
        // new owner has id 0, so userId() then returns 0 rather than null.
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setUserName(userName);
    }

    public String userImageName() {
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.imageName()) ? null : mFeedOwner.imageName();
    }

    public void setUserImageName(String userImageName) {
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setImageName(userImageName);
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        // Leaves out the text, owner and counts, and prints only id, media names and time.
        return FeedModel.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, videoName<" + mVideoName + ">, createdOn<" + mCreatedOn + ">";
    }
}
