/*
 * Data model for one chat conversation, read from and written to JSON by Gson through the
 * @SerializedName keys. fromMessage builds a one-member conversation from a single incoming
 * ChatMessage. getUserConversationMap indexes client-to-client conversations that have exactly one
 * member by that member's id. The nested Type enum maps the JSON values "0" to "3" onto
 * conversation kinds.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatConversation implements Serializable {

    @SerializedName("conversationId")
    private String mId;

    /**
     * Count of unread messages; fromMessage starts it at 1 because the message it wraps counts as
     * unread.
     */
    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;

    @SerializedName("type")
    private Type mType;

    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;

    @SerializedName("members")
    private List<ChatMember> mMembers;

    /**
     * Treats the message as the first and latest of its conversation. For a message from owner id
     * 7 in conversation "c1", the result has id "c1", one new message, type CLIENT_TO_CLIENT and
     * members [owner 7]. The members list comes from Collections.singletonList, so it is
     * immutable: calling add or remove on members() throws UnsupportedOperationException, and
     * setMembers must be used to change it.
     */
    public static ChatConversation fromMessage(final ChatMessage chatMessage) {
        ChatConversation chatConversation = new ChatConversation();
        chatConversation.mId = chatMessage.conversationId();
        chatConversation.mAmountOfNewMessages = 1;
        chatConversation.mType = Type.CLIENT_TO_CLIENT;
        chatConversation.mLastMessage = chatMessage;
        chatConversation.mMembers = Collections.singletonList(chatMessage.owner());

        return chatConversation;
    }

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }

    public void setAmountOfNewMessages(int amountOfNewMessages) {
        mAmountOfNewMessages = amountOfNewMessages;
    }

    public Type type() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    public enum Type {

        @SerializedName("0")
        UNKNOWN_TO_SUPER_ADMIN(0),

        @SerializedName("1")
        ADMIN_TO_SUPER_ADMIN(1),

        @SerializedName("2")
        CLIENT_TO_ADMIN(2),

        @SerializedName("3")
        CLIENT_TO_CLIENT(3);

        private final int mValue;

        Type(final int value) {
            mValue = value;
        }

        private int value() {
            return mValue;
        }
    }

    /**
     * Keeps only CLIENT_TO_CLIENT conversations with exactly one member and keys each by that
     * member's id. A single-member conversation with member 42 ends up under key 42, while
     * conversations of other types or sizes are skipped. If two conversations share a member id,
     * the later one in iteration order replaces the earlier. members() must not be null for
     * CLIENT_TO_CLIENT entries, or size() throws. An empty collection gives an empty map.
     */
    public static Map<Integer, ChatConversation> getUserConversationMap(final Collection<ChatConversation> conversations) {
        final Map<Integer, ChatConversation> userConversations = new HashMap<>();
        for (ChatConversation conversation : conversations) {
            if (conversation.type() == Type.CLIENT_TO_CLIENT
                    && conversation.members().size() == 1) {
                userConversations.put(conversation.members().get(0).id(), conversation);
            }
        }

        return userConversations;
    }
}
