/*
 * Holds what a chat screen needs to open a conversation: a title plus either an existing
 * conversation id or a pending partner id. initialWithUser covers a chat with a user that has no
 * conversation yet, existedWithUser covers a known ChatConversation, and withAdmin covers a chat
 * with the admin. The pending partner field uses two sentinel values, and the has/is methods tell
 * them apart.
 */
package com.ralvevex.app1298.models.chat;

import com.ralvevex.app1298.models.account.User;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    /**
     * Sentinels stored in mPendingUserId. A real user id of -1 or 0 would be indistinguishable
     * from "no user" or "admin".
     */
    public static final int NO_USER = -1;
    public static final int ADMIN = 0;

    /**
     * Leaves mConversationId null, so hasConversationId() is false until setConversationId is
     * called. The user's id becomes the pending partner.
     */
    public static ChatConversationData initialWithUser(final User user) {
        ChatConversationData conversationData = new ChatConversationData();
        conversationData.mTitle = user.fullName();
        conversationData.mPendingUserId = user.id();
        return conversationData;
    }

    /**
     * Titles the conversation after its first member. An ADMIN member gets the supplied
     * adminTitle, and any other member gets its full name. The pending id stays NO_USER.
     */
    public static ChatConversationData existedWithUser(final ChatConversation conversation,
            final String adminTitle) {
        ChatConversationData data = new ChatConversationData();
        data.mConversationId = conversation.id();

        // Checked before get(0), which would otherwise throw IndexOutOfBoundsException on an empty
        // list. A null members list still fails here with a NullPointerException.
        if (conversation.members().isEmpty()) {
            throw new IllegalStateException("Must be members in conversation!");
        }

        ChatMember member = conversation.members().get(0);
        data.mTitle = (member.memberType() == MemberType.ADMIN
                ? adminTitle
                : member.fullName());
        return data;
    }

    public static ChatConversationData withAdmin(final String title) {
        ChatConversationData data = new ChatConversationData();
        data.mTitle = title;
        data.mPendingUserId = ADMIN;
        return data;
    }

    private String mTitle;
    private String mConversationId;
    private int mPendingUserId = NO_USER;

    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return mConversationId != null;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    /**
     * True only for a real user id: 17 gives true, ADMIN (0) gives false (see isPendingUserAdmin),
     * and NO_USER (-1) gives false.
     */
    public boolean hasPendingUserId() {
        return mPendingUserId != NO_USER && mPendingUserId != ADMIN;
    }

    public boolean isPendingUserAdmin() {
        return mPendingUserId == ADMIN;
    }

    public void setPendingUserId(int pendingUserId) {
        mPendingUserId = pendingUserId;
    }
}
