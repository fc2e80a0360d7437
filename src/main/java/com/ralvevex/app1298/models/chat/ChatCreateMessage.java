/*
 * Request body for sending a chat message, serialized by Gson. Each instance either targets an
 * existing conversation by id or starts a new one by listing its members, never both. The three
 * static factories pick the matching private constructor. Gson by default leaves null fields out,
 * so the JSON carries only the conversationId or only the members.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {

    @SerializedName("conversationId")
    private final String mConversationId;

    @SerializedName("body")
    private final String mBody;

    @SerializedName("members")
    private final List<Member> mMembers;

    /**
     * Used for existing conversations, so members stays null.
     */
    private ChatCreateMessage(final String conversationId, final String body) {
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
    }

    /**
     * Used when starting a conversation, so conversationId stays null and the server is given
     * members instead.
     */
    private ChatCreateMessage(final String body, final List<Member> members) {
        mConversationId = null;
        mBody = body;
        mMembers = members;
    }

    /**
     * The anonymous ArrayList subclass fills itself in its instance initializer, wrapping each id
     * as a CLIENT member in order. For ids [3, 8] the list is [Member(3, CLIENT), Member(8,
     * CLIENT)].
     */
    public static ChatCreateMessage initialWithClients(final List<Integer> members, final String message) {
        return new ChatCreateMessage(message, new ArrayList<Member>() {
            {
                for (Integer memberId : members) {
                    add(new Member(memberId, MemberType.CLIENT));
                }
            }
        });
    }

    public static ChatCreateMessage initialWithAdmin(final String message) {
        // The admin member has a null id and is identified only by its ADMIN type. singletonList
        // makes this list immutable.
        return new ChatCreateMessage(message, Collections.singletonList(new Member(null, MemberType.ADMIN)));
    }

    public static ChatCreateMessage conversationMessage(final String conversationId,
            final String message) {
        return new ChatCreateMessage(conversationId, message);
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }

    /**
     * Only this file's factories can build members, because the constructor is private.
     */
    public static class Member {

        @SerializedName("id")
        private final Integer mId;

        @SerializedName("memberType")
        private final MemberType mMemberType;

        private Member(final Integer id, final MemberType memberType) {
            mId = id;
            mMemberType = memberType;
        }

        public Integer id() {
            return mId;
        }

        public MemberType memberType() {
            return mMemberType;
        }
    }
}
