/*
 * Shows chat conversations, one row each, with an avatar, a name, the last message and an
 * unread-count badge tinted with the brand colour. A full bind fills the row from a
 * ChatConversation. A partial bind that carries ChatMessageReceivedEvent payloads instead updates
 * the bound conversation in place through receiveNewMessage, without reloading the avatar. Tapping
 * a row gives its conversation to OnOpenExistedChatRoomListener. receiveNewMessage changes the
 * same ChatConversation object the adapter's list holds, so a later full bind of that position
 * shows the updated state.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.chat.ChatMember;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1298.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    private static final String TAG = ChatHistoryAdapter.class.getSimpleName();

    private final List<ChatConversation> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;

    public ChatHistoryAdapter(List<ChatConversation> items, ImageDownloaderProvider imageDownloaderProvider,
                              BrandColorProvider brandColorProvider, OnOpenExistedChatRoomListener onOpenExistedChatRoomListener) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
        mBrandColorProvider = brandColorProvider;
        mOnOpenExistedChatRoomListener = onOpenExistedChatRoomListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_history_item, parent, false);
        // The providers and listener are the same for every row, so each holder receives them
        // once, at creation.
        return new ViewHolder(root, mImageDownloaderProvider, mBrandColorProvider, mOnOpenExistedChatRoomListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatConversation item = mItems.get(position);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final List<Object> events) {
        if (events == null || events.isEmpty()) {
            final ChatConversation item = mItems.get(position);
            holder.bind(item);
        } else {
            // Non-event payloads are skipped, so a payload list with no events leaves the row
            // unchanged. Each event is applied in order, so two received events raise the count by
            // two.
            for (Object rawEvent : events) {
                if (rawEvent instanceof ChatMessageReceivedEvent) {
                    ChatMessageReceivedEvent event = (ChatMessageReceivedEvent) rawEvent;
                    holder.receiveNewMessage(event.chatMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_logo) CircleImageView mUserLogoView;
        @BindView(R.id.user_name) TextView mUserNameView;
        @BindView(R.id.user_comment) TextView mMessage;
        @BindView(R.id.new_messages_count) TextView mNewMessagesCountView;

        private final ImageDownloaderProvider mImageDownloaderProvider;
        private final BrandColorProvider mBrandColorProvider;
        private final OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;

        private ChatConversation mModel;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider,
                          BrandColorProvider brandColorProvider, OnOpenExistedChatRoomListener onOpenExistedChatRoomListener) {
            super(root);
            ButterKnife.bind(this, root);
            mImageDownloaderProvider = imageDownloaderProvider;
            mBrandColorProvider = brandColorProvider;
            mOnOpenExistedChatRoomListener = onOpenExistedChatRoomListener;
        }

        public void bind(ChatConversation model) {
            mModel = model;

            List<ChatMember> members = model.members();

            String userImage = null;
            // Avatar and name are only filled for a one-member conversation. With zero or several
            // members, the image is null and the name view shows no text.
            if (members.size() == 1) {
                userImage = members.get(0).imageName();
            }
            mImageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(userImage, R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);

            String userName = null;
            if (members.size() == 1) {
                userName = members.get(0).fullName();
            }
            mUserNameView.setText(userName);
            mMessage.setText(model.lastMessage().body());

            int amount = model.amountOfNewMessages();
            // A count of zero or below hides the badge; for example, 3 shows "3".
            if (amount > 0) {
                mNewMessagesCountView.setText(String.valueOf(amount));
                mNewMessagesCountView.setVisibility(View.VISIBLE);
            } else {
                mNewMessagesCountView.setVisibility(View.GONE);
            }

            // The cast requires the badge background to be a GradientDrawable. Its colour is set
            // again on each bind so recycled rows follow the current brand colour.
            GradientDrawable background = (GradientDrawable) mNewMessagesCountView.getBackground();
            background.setColor(mBrandColorProvider.provideBrandColor());
        }

        @OnClick(R.id.root)
        public void onRootClicked() {
            mOnOpenExistedChatRoomListener.onOpenExistedChatRoom(mModel);
        }

        /**
         * Depends on a prior bind having set mModel. Your own message resets the unread count to 0
         * and hides the badge. Any other message adds one, so 2 unread becomes 3 and the badge
         * shows "3". In both cases the preview text becomes the new message body.
         */
        public void receiveNewMessage(ChatMessage lastMessage) {
            mModel.setLastMessage(lastMessage);
            if (lastMessage.isOwn()) {
                mModel.setAmountOfNewMessages(0);
                mNewMessagesCountView.setVisibility(View.GONE);
            } else {
                mModel.setAmountOfNewMessages(mModel.amountOfNewMessages() + 1);
                mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
                mNewMessagesCountView.setVisibility(View.VISIBLE);
            }
            mMessage.setText(lastMessage.body());
        }
    }
}
