/*
 * A chat participant as received in JSON, used both as a conversation member and as a message
 * owner. It is Serializable so that ChatConversation and ChatMessage, which hold it, can be
 * serialized too. fullName() composes the display name from the first and last names through
 * NameUtils.
 */
package com.ralvevex.app1298.models.chat;

import com.ralvevex.app1298.utils.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMember implements Serializable {

    /**
     * ChatConversation.getUserConversationMap uses this id as its map key.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("memberType")
    private MemberType mMemberType;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public MemberType memberType() {
        return mMemberType;
    }

    public void setMemberType(MemberType memberType) {
        mMemberType = memberType;
    }
}
