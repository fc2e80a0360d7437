/*
 * Immutable request body naming a single conversation under "conversationId", built only through
 * forConversation because the constructor is private.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

public final class ClearAmountOfMessagesRequest {

    public static ClearAmountOfMessagesRequest forConversation(final String conversationId) {
        return new ClearAmountOfMessagesRequest(conversationId);
    }

    @SerializedName("conversationId")
    private final String mConversationId;

    private ClearAmountOfMessagesRequest(final String conversationId) {
        mConversationId = conversationId;
    }

    public String conversationId() {
        return mConversationId;
    }
}
