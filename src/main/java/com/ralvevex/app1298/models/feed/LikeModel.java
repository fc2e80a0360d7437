/*
 * Holds one like on a feed post as parsed from JSON: its id, time, owner type and owner. Owner
 * fields are read through the nested FeedOwner, and each accessor returns a fallback when no owner
 * was sent.
 */
package com.ralvevex.app1298.models.feed;

import com.ralvevex.app1298.models.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    public int ownerId() {
        // Returns -1 as a sentinel for a missing owner, since the int return type cannot carry
        // null.
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        return LikeModel.class.getSimpleName() + ", mId<" + mId + ">, mFeedOwner<" + mFeedOwner + ">";
    }
}
