/*
 * Drives ChatHistoryAdapter by hand, without a RecyclerView. One conversation is read from JSON,
 * and a holder is created and fully bound. The same holder is then bound again with
 * ChatMessageReceivedEvent payloads, which update only the unread count and the last message. The
 * stubs ignore image loads, give a fixed brand colour and record which conversation a row click
 * opens.
 */
package com.ralvevex.app1298.recyclers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unread counts of a conversation row: a live message of another member adds one, an own message
 * clears the count, and the row opens its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryAdapterTest {

    @Test
    public void liveMessagesCountUnreadAndOwnMessageClearsTheCount() {
        Gson gson = new Gson();
        // The conversation starts with 2 unread messages, and the row name comes from its single
        // member's first and last names.
        ChatConversation conversation = gson.fromJson("{\"conversationId\":\"c1\",\"amountOfNewMessages\":2,\"type\":\"3\","
                + "\"lastMessage\":{\"id\":1,\"body\":\"hello\",\"conversationId\":\"c1\"},"
                + "\"members\":[{\"id\":7,\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"memberType\":\"1\"}]}", ChatConversation.class);
        List<ChatConversation> items = new ArrayList<>(Collections.singletonList(conversation));
        // Collects what the open listener receives; final so the anonymous listener can capture
        // it.
        final List<ChatConversation> opened = new ArrayList<>();
        ChatHistoryAdapter adapter = new ChatHistoryAdapter(items, new ImageDownloaderProvider() {
            @Override
            public ImageDownloader getImageDownloader() {
                // Every download call is ignored, so binding never loads an image.
                return NO_IMAGES;
            }
        }, new BrandColorProvider() {
            @Override
            public int provideBrandColor() {
                return Color.RED;
            }
        }, new OnOpenExistedChatRoomListener() {
            @Override
            public void onOpenExistedChatRoom(ChatConversation c) {
                opened.add(c);
            }
        });

        Context context = RuntimeEnvironment.getApplication();
        // The FrameLayout only serves as the parent for inflating the row.
        ChatHistoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // An empty payload list means a full bind from the conversation.
        adapter.onBindViewHolder(holder, 0, Collections.emptyList());
        assertEquals("Ann Lee", holder.mUserNameView.getText().toString());
        assertEquals("2", holder.mNewMessagesCountView.getText().toString());

        ChatMessage incoming = gson.fromJson("{\"id\":2,\"isOwn\":false,\"isNew\":true,\"body\":\"are you there?\",\"conversationId\":\"c1\"}", ChatMessage.class);
        // A payload bind with a message from another member that is marked new raises the count
        // from 2 to 3 and shows the message body.
        adapter.onBindViewHolder(holder, 0, Collections.<Object>singletonList(new ChatMessageReceivedEvent(incoming)));
        assertEquals(3, conversation.amountOfNewMessages());
        assertEquals("3", holder.mNewMessagesCountView.getText().toString());
        assertEquals("are you there?", holder.mMessage.getText().toString());

        ChatMessage own = gson.fromJson("{\"id\":3,\"isOwn\":true,\"body\":\"yes\",\"conversationId\":\"c1\"}", ChatMessage.class);
        // An own message resets the conversation's count to zero, hides the counter and replaces
        // the stored last message.
        adapter.onBindViewHolder(holder, 0, Collections.<Object>singletonList(new ChatMessageReceivedEvent(own)));
        assertEquals(0, conversation.amountOfNewMessages());
        assertEquals(View.GONE, holder.mNewMessagesCountView.getVisibility());
        assertEquals("yes", conversation.lastMessage().body());

        // The click hands the listener the very conversation object the adapter holds.
        holder.itemView.performClick();
        assertSame(conversation, opened.get(0));
    }

    /**
     * Implements all five ImageDownloader methods as no-ops.
     */
    private static final ImageDownloader NO_IMAGES = new ImageDownloader() {
        @Override
        public void downloadArtyGeekImage(File image, int placeholderResId, ImageView into) {
        }

        @Override
        public void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into) {
        }

        @Override
        public void downloadArtyGeekImage(String imageName, int placeholderResId, int errorResId, ImageView into) {
        }

        @Override
        public void downloadArtyGeekImage(String imageName, int placeholderResId, ImageView into, Transformation transformation) {
        }

        @Override
        public void prefetchArtyGeekImage(String imageName) {
        }
    };
}
