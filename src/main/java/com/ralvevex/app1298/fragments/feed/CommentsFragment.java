/*
 * Shows the comments of one feed item, whose id newInstance stores in the arguments, and lets the
 * user post, refresh and delete comments. The host activity must supply brand colour, logged-user
 * id and profile-open callbacks, which onAttach checks; the injected RequestManager, set in
 * onActivityCreated, makes each network call. Each request keeps its ResponseSubscriber in a
 * field, so a repeated load cancels the last one, a repeated post is refused, and onDestroyView
 * unsubscribes whatever is left. Every successful post or delete reloads the whole list, and a
 * global layout listener on the activity root scrolls to the last comment when the keyboard
 * appears open.
 */
package com.ralvevex.app1298.fragments.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.feed.NewCommentModel;
import com.ralvevex.app1298.recyclers.CommentAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.StringListAlertDialog;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class CommentsFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        TextWatcher, SwipeRefreshLayout.OnRefreshListener, CommentAdapter.OnLongTappedListener {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    /**
     * Threshold in pixels for the height difference measured in onGlobalLayout; a difference above
     * it counts as the keyboard being open.
     */
    private static final int SUPPOSED_KEYBOARD_HEIGHT = 100;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;
    @BindView(R.id.comment_text)
    EditText mCommentEditView;
    @BindView(R.id.post_comment)
    ImageView mPostCommentView;

    private BrandColorProvider mBrandColorProvider;
    private LoggedUserIdProvider mLoggedUserIdProvider;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    SharedPreferences mSharedPreferences;

    private CommentAdapter mAdapter;
    /**
     * Passed to the CommentAdapter constructor and afterwards only cleared and refilled, never
     * reassigned, so the object given to the adapter stays the one being updated.
     */
    private List<FeedModel> mComments = new ArrayList<>();
    /**
     * Trimmed contents of the comment field, kept current by afterTextChanged; null until the user
     * first edits the field.
     */
    private String mComment;

    /**
     * At most one subscriber of each kind is tracked; onDestroyView unsubscribes whichever are
     * still active.
     */
    private ResponseSubscriber<List<FeedModel>> mGetFeedCommentsSubscriber;
    private ResponseSubscriber<ResponseBody> mPostCommentSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteCommentSubscriber;

    /**
     * Kept so onDestroyView can remove the layout listener from the activity root, which outlives
     * this fragment's view.
     */
    private View mActivityRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * The feed id travels in the arguments Bundle, so it is still there when the system recreates
     * the fragment; requestCommentsList and postComment read it back.
     */
    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast fails fast with a message naming the missing interface, so a wrong host
        // activity is caught at attach time rather than on first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mLoggedUserIdProvider = (LoggedUserIdProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement LoggedUserIdProvider");
        }

        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        // Fills the @BindView fields; they stay null until this runs, and onViewCreated depends on
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mCommentEditView.addTextChangedListener(this);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The fragment is passed in two parameters; it implements both ImageDownloaderProvider and
        // CommentAdapter.OnLongTappedListener, and mImageDownloader stays null until
        // onActivityCreated injects it.
        mAdapter = new CommentAdapter(mComments, mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mCommentEditView.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);

        // R.id.menu_activity_root must exist in the host activity's layout, otherwise findViewById
        // returns null and the next line throws.
        final View activityRootView = getActivity().findViewById(R.id.menu_activity_root);
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root view 1920 px tall over an activity root shrunk to 1100 px by the
                // keyboard gives 820, which is above 100, so the list scrolls to its last comment.
                final int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                Logger.v(TAG, "onGlobalLayout, heightDiff " + heightDiff);

                // A large height difference means the soft keyboard is shown
                if (heightDiff > SUPPOSED_KEYBOARD_HEIGHT) {
                    tryScrollToBottom();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        ColorFilterHelper.colorifyDrawable(mPostCommentView.getDrawable(), mBrandColorProvider.provideBrandColor());
        requestCommentsList();
    }

    private void requestCommentsList() {
        Logger.v(TAG, "requestCommentsList");

        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        // Cancels a load still in flight, for example the first load when the user pulls to
        // refresh, so only the newest response rewrites the list.
        if (mGetFeedCommentsSubscriber != null && !mGetFeedCommentsSubscriber.isUnsubscribed()) {
            mGetFeedCommentsSubscriber.unsubscribe();
        }
        mGetFeedCommentsSubscriber = createGetFeedCommentsSubscriber();
        mRequestManager.getFeedComments(feedId, mGetFeedCommentsSubscriber);
    }

    private ResponseSubscriber<List<FeedModel>> createGetFeedCommentsSubscriber() {
        return new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                // The spinner and placeholder are reset on both success and error, so a failed
                // load never leaves the spinner running.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();

                // A null response leaves the current list untouched; otherwise the list is
                // replaced as a whole and the view moves to the newest entry at the end.
                if (response != null) {
                    mComments.clear();
                    mComments.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    tryScrollToBottom();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestCommentsList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(CommentsFragment.this.getContext(), errorId, errorMsg);
            }
        };
    }

    private void tryScrollToBottom() {
        Logger.v(TAG, "tryScrollToBottom");

        // Guards the empty case, where size - 1 would be -1; with five comments the target is
        // position 4.
        if (!mComments.isEmpty()) {
            mRecycler.smoothScrollToPosition(mComments.size() - 1);
        }
    }

    private void postComment() {
        Logger.v(TAG, "postComment, mComment " + mComment);
        if (mPostCommentSubscriber != null && !mPostCommentSubscriber.isUnsubscribed()) {
            return;
        }

        // The text sent is mComment, already trimmed, which postCommentClicked has checked with
        // Utils.isEmpty before calling here.
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        NewCommentModel comment = new NewCommentModel();
        comment.setFeedId(feedId);
        comment.setText(mComment);

        mPostCommentSubscriber = createPostCommentSubscriber();
        mRequestManager.postComment(comment, mPostCommentSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createPostCommentSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postComment, onSuccess");
                onCommentPosted();
            }

            // On error the field keeps its text, so the user can retry with another tap.
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                ErrorHelper.showToast(CommentsFragment.this.getContext(), errorId, errorMsg);
            }
        };
    }

    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");

        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // The list is fetched again instead of the new comment being inserted locally, so the
        // display always reflects a full response.
        requestCommentsList();
        // Stores true through the injected SharedPreferences, so the flag persists beyond this
        // fragment.
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        // Clearing the field fires afterTextChanged, which empties mComment, so a tap after the post
        // shows the prompt; a tap while it is pending is ignored in postComment.
        mCommentEditView.getText().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.NEWS_FEED);
        // Resize mode makes the activity root shrink when the keyboard opens, which is what the
        // height check in onGlobalLayout detects; onPause switches to a hidden, panning keyboard.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops the spinner and its animation so neither keeps running while the screen is paused.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Unsubscribing keeps pending callbacks from touching views or showing toasts once the
        // view is gone.
        if (mGetFeedCommentsSubscriber != null && !mGetFeedCommentsSubscriber.isUnsubscribed()) {
            mGetFeedCommentsSubscriber.unsubscribe();
        }
        if (mPostCommentSubscriber != null && !mPostCommentSubscriber.isUnsubscribed()) {
            mPostCommentSubscriber.unsubscribe();
        }
        if (mDeleteCommentSubscriber != null && !mDeleteCommentSubscriber.isUnsubscribed()) {
            mDeleteCommentSubscriber.unsubscribe();
        }
        // Removing the listener drops the activity root's reference to the anonymous listener,
        // which holds this fragment; removeGlobalOnLayoutListener is the older name of
        // removeOnGlobalLayoutListener.
        if (mActivityRootView != null && mGlobalLayoutListener != null) {
            mActivityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
            mActivityRootView = null;
            mGlobalLayoutListener = null;
        }
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");

        // Utils.isEmpty decides between a prompt and a post; mComment may be null before any edit,
        // or empty when the text was only whitespace.
        if (Utils.isEmpty(mComment)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else {
            postComment();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh reuses the normal load, which cancels any load in flight and clears the
        // spinner in either callback.
        requestCommentsList();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming here means "  hi  " is posted as "hi" and whitespace-only text becomes an empty
        // string.
        mComment = editable.toString().trim();
    }

    @Override
    public void onMyCommentLongTapped(FeedModel myComment) {
        Logger.v(TAG, "onMyCommentLongTapped");

        // The dialog offers a single choice and the listener ignores which item was picked, so any
        // pick deletes the long-tapped comment.
        StringListAlertDialog.show(getContext(), new String[]{"Delete"}, new StringListAlertDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                requestDeleteComment(myComment.id());
            }
        });
    }

    private void requestDeleteComment(int commentId) {
        Logger.v(TAG, "requestDeleteComment, commentId " + commentId);
        // The comment id comes from the FeedModel the adapter reported on long tap.
        mDeleteCommentSubscriber = createDeleteCommentSubscriber();
        mRequestManager.deleteComment(commentId, mDeleteCommentSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteCommentSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteComment, onSuccess");
                Toast.makeText(getContext(), "Comment was successfully deleted", Toast.LENGTH_SHORT).show();
                // After a delete the whole list is fetched again, the same way as after a post.
                requestCommentsList();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteComment, onError");
                ErrorHelper.showToast(CommentsFragment.this.getContext(), errorId, errorMsg);
            }
        };
    }
}
