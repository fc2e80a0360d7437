/*
 * Keeps a swipe-to-refresh list of chat conversations current. The conversations are requested
 * through the request manager and copied into mConversations, which the adapter reads directly, so
 * each reload clears and refills that same list and then notifies the adapter. Hub messages arrive
 * over the event bus on the main thread. A message for a listed conversation only redraws that
 * row, while an unknown conversation sets off a full reload. Dependencies are injected in
 * onActivityCreated, after onViewCreated has built the views, and the first request goes out right
 * after injection.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenChatSearchListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.recyclers.ChatHistoryAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.service.ChatService;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The caller's conversations with their last message and unread count. Messages arriving from the
 * chat hub update their rows; a message of a conversation not listed yet reloads the list. The
 * menu opens the user search and the chat with support.
 */
public class ChatHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ImageDownloaderProvider, OnDrawerOptionEnabled {

    public static final String TAG = ChatHistoryFragment.class.getSimpleName();

    /**
     * Bound in onCreateView and set back to null by the unbinder in onDestroyView, which is why
     * onPause checks the layout for null.
     */
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    /**
     * Fallback title, used when the navigation settings give no title for the chat entry.
     */
    @BindString(R.string.CHAT) String mTitle;

    /**
     * Injected only in onActivityCreated, so these are still null during onAttach, onCreateView
     * and onViewCreated.
     */
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject NotificationHandler mNotificationHandler;

    /**
     * Each of these is the host activity, seen through one interface it must implement; all are
     * set in onAttach.
     */
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    private OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;
    private OnOpenChatSearchListener mOnOpenChatSearchListener;
    private OnOpenChatAdminListener mOnOpenChatAdminListener;

    /**
     * Holds a ChatHistoryAdapter built over mConversations, so changes to that list show only
     * after a notify call.
     */
    private RecyclerView.Adapter mAdapter;
    // An ArrayList, because the search screen gets it as a Serializable argument.
    private ArrayList<ChatConversation> mConversations = new ArrayList<>();

    /**
     * The latest conversation request; it is kept so that a newer request or onDestroyView can
     * unsubscribe it before a stale response touches the views.
     */
    private ResponseSubscriber<List<ChatConversation>> mGetConversationsSubscriber;
    private Unbinder mUnbinder;

    /**
     * The arguments bundle stays empty because the fragment needs no input.
     */
    public static ChatHistoryFragment newInstance() {
        ChatHistoryFragment fragment = new ChatHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the search and admin items from onCreateOptionsMenu would not be added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each cast is checked on its own so that the rethrown exception names the exact interface
        // the activity lacks.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
        try {
            mOnOpenExistedChatRoomListener = (OnOpenExistedChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenExistedChatRoomListener");
        }
        try {
            mOnOpenChatSearchListener = (OnOpenChatSearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenChatSearchListener");
        }
        try {
            mOnOpenChatAdminListener = (OnOpenChatAdminListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenChatAdminListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_history, container, false);
        // The returned unbinder is kept for onDestroyView, which clears the bound fields.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares the very list object, so mConversations must be changed in place with
        // clear and addAll, never reassigned.
        mAdapter = new ChatHistoryAdapter(mConversations, this, mBrandColorProvider, mOnOpenExistedChatRoomListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        // A pull-down calls onRefresh, which reloads the whole list.
        mRefreshLayout.setOnRefreshListener(this);

        // Live rows need the hub connection; the registration is paired with the unregister in
        // onDestroyView.
        ChatService.tryConnect(getContext());
        // Registering here, and unregistering first thing in onDestroyView, confines bus events to
        // the time the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // This call must follow the injection above, because requestConversations uses
        // mRequestManager.
        requestConversations();
    }

    private void requestConversations() {
        Logger.v(TAG, "requestConversations");
        // Cancels an unfinished earlier request so that only the latest response fills the list.
        // For example, a pull-to-refresh during the first load drops the first response.
        if (mGetConversationsSubscriber != null && !mGetConversationsSubscriber.isUnsubscribed()) {
            mGetConversationsSubscriber.unsubscribe();
        }
        mGetConversationsSubscriber = createGetConversationsSubscriber();
        mRequestManager.getConversations(mGetConversationsSubscriber);
    }

    private ResponseSubscriber<List<ChatConversation>> createGetConversationsSubscriber() {
        return new ResponseSubscriber<List<ChatConversation>>() {
            @Override
            public void onSuccess(List<ChatConversation> response) {
                Logger.v(TAG, "getConversations, onSuccess");
                mRefreshLayout.setRefreshing(false);
                // This runs on success and on error alike, so the placeholder shows its text once
                // the request has finished.
                mPlaceholder.showText();
                // A null response leaves the old rows in place, while an empty list clears them.
                if (response != null) {
                    mConversations.clear();
                    mConversations.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getConversations, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // An error keeps the current rows and only shows a toast with the resource or
                // message text.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * Main thread mode lets this touch the adapter directly. The first row whose id matches is
     * redrawn with the event as payload. Example: with rows a, b, c, a message for b calls
     * notifyItemChanged(1, e), and a message for d reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        String conversationId = e.chatMessage().conversationId();
        for (int position = 0; position < mConversations.size(); position++) {
            if (mConversations.get(position).id().equals(conversationId)) {
                mAdapter.notifyItemChanged(position, e);
                return;
            }
        }
        // No row matched, so the list is fetched again to bring in the new conversation.
        requestConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title from the navigation settings wins, and the string resource is used when
        // Utils.isEmpty reports it empty.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.CHAT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the refresh spinner so that it is not left spinning when the screen comes back.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no bus event reaches the adapter after the views are unbound.
        EventBus.getDefault().unregister(this);
        // Unsubscribing keeps a late response from calling setRefreshing or showText on views that
        // unbind clears.
        if (mGetConversationsSubscriber != null && !mGetConversationsSubscriber.isUnsubscribed()) {
            mGetConversationsSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_chat_history, menu);
        // Both items are set up by the current template and tinted with the brand color.
        mTemplateProvider.provideTemplate().initSearchMenuItem(menu.findItem(R.id.menu_item_search), mBrandColorProvider.provideBrandColor());
        mTemplateProvider.provideTemplate().initChatAdminMenuItem(menu.findItem(R.id.menu_item_chat_admin), mBrandColorProvider.provideBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's own menu group while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_search:
                // Passes the list as loaded so far, which the search screen receives as a
                // Serializable argument.
                mOnOpenChatSearchListener.onOpenChatSearch(mConversations);
                return true;
            case R.id.menu_item_chat_admin:
                mOnOpenChatAdminListener.onOpenChatAdmin();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestConversations();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
