/*
 * Shows a list of comments, each in a CommentView built in code, and passes it the image
 * downloader, the profile-open listener and the brand color on every bind. The adapter holds the
 * shared collaborators and hands them to the static ViewHolder at bind time. The holder attaches a
 * long-press listener only when the comment's user id matches the logged-in user's id, so only the
 * user's own comments report long presses through OnLongTappedListener.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.CommentView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private static final String TAG = CommentAdapter.class.getSimpleName();

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so whoever changes
     * this list must notify the adapter.
     */
    private final List<FeedModel> mComments;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnLongTappedListener mOnLongTappedListener;

    public CommentAdapter(List<FeedModel> comments, OnOpenProfileClickedListener onOpenProfileClickedListener,
                          BrandColorProvider brandColorProvider, LoggedUserIdProvider loggedUserIdProvider,
                          ImageDownloaderProvider imageDownloaderProvider, OnLongTappedListener onLongTappedListener) {
        mComments = comments;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnLongTappedListener = onLongTappedListener;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // ViewHolder casts its root to CommentView, so each holder must be given a CommentView.
        return new ViewHolder(new CommentView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        FeedModel model = mComments.get(position);
        // The holder is a static class with no link to the adapter, so the shared collaborators
        // are passed in on each bind.
        holder.bind(model, mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider,
                mImageDownloaderProvider, mOnLongTappedListener);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CommentView mCommentView;

        public ViewHolder(View root) {
            super(root);
            mCommentView = (CommentView) root;
        }

        public void bind(final FeedModel model, OnOpenProfileClickedListener onOpenProfileClickedListener,
                         BrandColorProvider brandColorProvider, LoggedUserIdProvider loggedUserIdProvider,
                         ImageDownloaderProvider imageDownloaderProvider, final OnLongTappedListener onLongTappedListener) {
            mCommentView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            mCommentView.setOnOpenProfileClickedListener(onOpenProfileClickedListener);
            // A null id means there is no logged-in user to match, and the branch below then
            // clears the long-press listener.
            Integer myId = loggedUserIdProvider.provideLoggedUserId();
            // Example: with myId 7, a comment whose userId is 7 gets the long-press listener; one
            // whose userId is 8 has it cleared.
            if (myId != null && Utils.equalsObjects(model.userId(), myId)) {
                mCommentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongTappedListener.onMyCommentLongTapped(model);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            } else {
                // Recycled views may still hold a listener bound to a previous comment
                mCommentView.setOnLongClickListener(null);
            }
            mCommentView.setData(model, brandColorProvider.provideBrandColor());
        }
    }

    /**
     * Called only for comments whose author matches the logged-in user id, with the pressed
     * comment.
     */
    public interface OnLongTappedListener {

        void onMyCommentLongTapped(FeedModel comment);
    }
}
