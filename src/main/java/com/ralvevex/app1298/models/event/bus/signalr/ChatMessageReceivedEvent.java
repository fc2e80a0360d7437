/*
 * Immutable event that implements the Event marker and hands a received ChatMessage to listeners.
 * The message is fixed at construction and exposed through chatMessage().
 */
package com.ralvevex.app1298.models.event.bus.signalr;

import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(final ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}
