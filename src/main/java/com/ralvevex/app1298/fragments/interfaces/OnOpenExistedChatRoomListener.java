/*
 * Declares one void callback that hands a single ChatConversation object to its implementer.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.chat.ChatConversation;

public interface OnOpenExistedChatRoomListener {

    void onOpenExistedChatRoom(ChatConversation chatRoom);

}
