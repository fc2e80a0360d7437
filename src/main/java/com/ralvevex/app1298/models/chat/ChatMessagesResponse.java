/*
 * Gson-mapped wrapper for a JSON object whose "messages" array becomes a list of ChatMessage.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatMessagesResponse {

    @SerializedName("messages")
    private List<ChatMessage> mMessages;

    public List<ChatMessage> messages() {
        return mMessages;
    }

    public void setMessages(List<ChatMessage> messages) {
        mMessages = messages;
    }
}
