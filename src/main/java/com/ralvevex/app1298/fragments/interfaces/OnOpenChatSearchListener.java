/*
 * Declares a single void callback that passes a whole list of ChatConversation objects to its
 * implementer.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.chat.ChatConversation;

import java.util.List;

public interface OnOpenChatSearchListener {

    void onOpenChatSearch(List<ChatConversation> conversations);

}
