/*
 * Lets the user search for people to message, then opens either the chat they already share or a
 * new chat with the chosen person. The existing conversations arrive as a list in the arguments,
 * and onCreate turns them into a map keyed by user id. Typing in the search box, pulling to
 * refresh and the first start after onActivityCreated each call requestUsers. requestUsers clears
 * the shared mItems list, shows loading and passes the network search to mPendingExecutor. Results
 * refill mItems in place for the adapter, and onDestroyView cancels any search still running
 * before unbinding the views.
 */
package com.ralvevex.app1298.fragments.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app1298.models.account.User;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.recyclers.ChatSearchAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PendingUIExecutor;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.listeners.SimpleTextWatcher;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Acts as the adapter's send-message listener and as its ImageDownloaderProvider, and relies on
 * the host activity for brand colour and for opening chat rooms.
 */
public class ChatSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ImageDownloaderProvider, ChatSearchAdapter.OnSendMessageClickListener {
    public static final String TAG = ChatSearchFragment.class.getSimpleName();
    private static final String EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA";

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    @BindView(R.id.edit_search) EditText mSearchEdit;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    private Unbinder mUnbinder;
    private RecyclerView.Adapter mAdapter;

    private OnOpenInitialChatRoomListener mOnOpenInitialChatRoomListener;
    private OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Starts as an empty map, so the lookups in onSendMessageClicked work even when no list was
     * passed in the arguments.
     */
    private Map<Integer, ChatConversation> mUserConversations = Collections.emptyMap();

    /**
     * At most one search is tracked, and each deferred run cancels the previous one before
     * replacing it.
     */
    private Subscription mUserRequestSubscription;
    /**
     * The adapter gets this same list instance, so it is only cleared and refilled, never
     * reassigned, and every change is followed by notifyDataSetChanged.
     */
    private List<User> mItems = new ArrayList<>();

    private final PendingUIExecutor mPendingExecutor = new PendingUIExecutor(300L);

    /**
     * The cast to Serializable throws ClassCastException at once if the caller passes a List class
     * that does not implement Serializable.
     */
    public static ChatSearchFragment newInstance(List<ChatConversation> existedConversations) {
        ChatSearchFragment fragment = new ChatSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXISTED_CONVERSATIONS_EXTRA, (Serializable) existedConversations);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            List<ChatConversation> existedConversations = (List<ChatConversation>) args.getSerializable(EXISTED_CONVERSATIONS_EXTRA);
            if (existedConversations != null) {
                // The map is keyed by user id, the same key onSendMessageClicked compares with
                // user.id().
                mUserConversations = ChatConversation.getUserConversationMap(existedConversations);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks any of the three interfaces fails at attach time with a message naming
        // that interface, not later on first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnOpenInitialChatRoomListener = (OnOpenInitialChatRoomListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenInitialChatRoomListener");
        }

        try {
            mOnOpenExistedChatRoomListener = (OnOpenExistedChatRoomListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenExistedChatRoomListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_chat_search, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The adapter shares mItems, so requestUsers and onUsersReceived change what it shows by
        // editing that list.
        mAdapter = new ChatSearchAdapter(mItems, this, mBrandColorProvider, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text becomes a null query, the same query used for the first load and by
                // onRefresh.
                requestUsers(s.length() == 0 ? null : s.toString());
            }
        });

        SoftKeyboardUtils.setInputAdjResize(getActivity());
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A search still running would report to a screen that is gone.
        if (mUserRequestSubscription != null && !mUserRequestSubscription.isUnsubscribed()) {
            mUserRequestSubscription.unsubscribe();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The null check, together with resetting mUnbinder, keeps unbind from being called twice
        // and throwing its "already cleared" error.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * The list is cleared and the loading state shown at once, but the search itself runs later
     * through mPendingExecutor. For example, typing "ab" calls this twice and each call resets the
     * screen, while the running search is always the newest one because each run cancels the last
     * subscription.
     */
    private void requestUsers(final String query) {
        Logger.v(TAG, "requestMembersList");
        // The swipe spinner is stopped because the placeholder's loading state shows progress
        // instead.
        mRefreshLayout.setRefreshing(false);
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showLoading();

        mPendingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // The deferred run can fire after the view is destroyed or the fragment is
                // detached, so it does nothing then.
                if (getView() == null || getContext() == null) return;
                // Cancelling the older search keeps its late reply from overwriting results for a
                // newer query.
                if (mUserRequestSubscription != null && !mUserRequestSubscription.isUnsubscribed())
                    mUserRequestSubscription.unsubscribe();
                mUserRequestSubscription = mRequestManager.searchUsers(query, new ResponseSubscriber<List<User>>() {
                    @Override
                    public void onSuccess(List<User> userList) {
                        Logger.v(TAG, "searchUser, onSuccess");
                        onUsersReceived(userList);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "searchUser, onError");

                        // The loading state is swapped for the placeholder text so the screen does
                        // not stay in loading after a failure.
                        mRefreshLayout.setRefreshing(false);
                        mPlaceholder.showText();

                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * An empty result leaves mItems empty from requestUsers and shows the placeholder text, while
     * a non-empty result replaces the list contents.
     */
    private void onUsersReceived(List<User> users) {
        if (users.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mItems.clear();
            mItems.addAll(users);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainApplication application = (MainApplication) getActivity().getApplication();
        // Injection must come before the first requestUsers, because the deferred search uses
        // mRequestManager.
        application.getInjector().inject(this);

        requestUsers(null);
    }

    @Override
    public void onSendMessageClicked(User user) {
        // If user 42 appears in the map, the stored conversation for 42 opens; otherwise the host
        // opens a new room for that User.
        if (mUserConversations.containsKey(user.id())) {
            mOnOpenExistedChatRoomListener.onOpenExistedChatRoom(mUserConversations.get(user.id()));
        } else {
            mOnOpenInitialChatRoomListener.onOpenInitialChatRoom(user);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");

        // Uses the same empty-to-null rule as the text watcher, so a refresh repeats the current
        // query.
        requestUsers(mSearchEdit.getText().length() == 0 ? null : mSearchEdit.getText().toString());
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
