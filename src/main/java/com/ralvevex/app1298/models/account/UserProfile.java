/*
 * A serializable profile as Gson reads it: identity fields, a feed list and an optional chat
 * conversation. fullName uses the same NameUtils helper as User.
 */
package com.ralvevex.app1298.models.account;

import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.utils.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    /**
     * Keep this stable so that previously serialized profiles still load.
     */
    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    /**
     * Read from the chat key, and null when the JSON omits it.
     */
    @SerializedName("chat")
    private ChatConversation mConversation;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public String lastName() {
        return mLastName;
    }

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    public ChatConversation conversation() {
        return mConversation;
    }

    /**
     * True whenever a conversation object is present, even an empty one. Check this before using
     * conversation(), which otherwise returns null.
     */
    public boolean hasConversation() {
        return (mConversation != null);
    }

    @Override
    public String toString() {
        // The conversation prints through its own toString, or as null, and the feed list is left
        // out.
        return UserProfile.class.getSimpleName() + ", id<" + mId + ">, name<" +
                fullName() + ">, conversation<" + conversation() + ">";
    }
}
