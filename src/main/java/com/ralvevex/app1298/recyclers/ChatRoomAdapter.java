/*
 * Turns the caller's message list into rows: getItemViewType reads each message's isOwn flag,
 * onCreateViewHolder inflates one of two layouts from that type, and onBindViewHolder hands the
 * message at the position to the holder. The adapter keeps the list reference it was given and
 * reads it on every call, so changes made to that list show only once RecyclerView is told of
 * them. Every holder shares the one image downloader provider passed in.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.models.chat.ChatMember;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.utils.Formatters;
import com.ralvevex.app1298.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Messages of one chat room, newest first (the room's list is drawn reversed). Own messages sit on
 * the right, the others' on the left.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder> {

    private static final String TAG = ChatRoomAdapter.class.getSimpleName();

    /**
     * The two view types; RecyclerView keeps a separate pool per type, so an own row is never
     * rebound as someone else's row.
     */
    private static final int TYPE_OTHER = 0;
    private static final int TYPE_OWN = 1;

    private final List<ChatMessage> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public ChatRoomAdapter(List<ChatMessage> items, ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).isOwn() ? TYPE_OWN : TYPE_OTHER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        int layoutId = viewType == TYPE_OWN ? R.layout.chat_message_own_item : R.layout.chat_message_item;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the adding to RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(root, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_logo) CircleImageView mUserLogoView;
        @BindView(R.id.message_body) TextView mMessageView;
        @BindView(R.id.date) TextView mDateView;

        private final ImageDownloaderProvider mImageDownloaderProvider;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            ButterKnife.bind(this, root);
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(ChatMessage message) {
            ChatMember owner = message.owner();
            // A message with no owner passes a null image name; the two drawable ids go to the
            // downloader together with the target view.
            String ownerImage = owner == null ? null : owner.imageName();
            mImageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(ownerImage, R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);

            mMessageView.setText(message.body());
            mDateView.setText(Formatters.formatDate(message.createdOn()));
        }
    }
}
