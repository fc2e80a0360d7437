/*
 * A single chat message as delivered in JSON, mapped by Gson through the @SerializedName keys.
 * ChatConversation.fromMessage reads its conversationId and owner to build a conversation.
 * ChatMessageReceivedEvent carries it on the event bus, and ChatConversation stores it as the last
 * message. toString gives a readable one-line summary.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessage implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("isOwn")
    private boolean mIsOwn;

    @SerializedName("isNew")
    private boolean mIsNew;

    /**
     * The sender. ChatConversation.fromMessage makes it the sole member of the conversation it
     * creates.
     */
    @SerializedName("owner")
    private ChatMember mOwner;

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("body")
    private String mBody;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    public ChatMember owner() {
        return mOwner;
    }

    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }

    public String conversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String body() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName())
                .append(", ").append("id<").append(mId).append(">")
                .append(", ").append("createdOn<").append(mCreatedOn).append(">")
                .append(", ").append("isOwn<").append(mIsOwn).append(">")
                .append(", ").append("isNew<").append(mIsNew).append(">")
                .append(", ").append("conversationId<").append(mConversationId).append(">")
                .append(", ").append("body<").append(mBody).append(">");
        return builder.toString();
    }
}
