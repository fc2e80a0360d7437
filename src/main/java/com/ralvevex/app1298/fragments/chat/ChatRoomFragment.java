/*
 * A Fragment that shows one chat conversation: it loads the conversation's messages, sends typed
 * messages and adds messages that arrive over the EventBus. Conversation data comes from the
 * arguments in onCreate and views are bound in onCreateView. onActivityCreated injects the
 * dependencies and then either asks for a conversation with the admin or loads the message list,
 * and resets the unread count. mMessages is shared with the adapter, and new messages go in at
 * index 0, which the reversed layout draws at the bottom. Each request keeps its
 * ResponseSubscriber in a field so that onDestroyView can unsubscribe it before the views are
 * unbound.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.chat.ChatConversation;
import com.ralvevex.app1298.models.chat.ChatConversationData;
import com.ralvevex.app1298.models.chat.ChatCreateMessage;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.chat.ChatMessagesResponse;
import com.ralvevex.app1298.models.chat.ClearAmountOfMessagesRequest;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1298.recyclers.ChatRoomAdapter;
import com.ralvevex.app1298.service.ChatService;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ImageDownloaderProvider, TextWatcher {

    /**
     * Argument key under which newInstance stores the serialized conversation data and onCreate
     * reads it back.
     */
    private static final String CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA";

    public static final String TAG = ChatRoomFragment.class.getSimpleName();
    /**
     * Passes the conversation data as a Serializable argument, so the data comes back when the
     * fragment is recreated from its arguments.
     */
    public static ChatRoomFragment newInstance(ChatConversationData conversationData) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHAT_CONVERSATION_DATA, conversationData);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.overlay) FrameLayout mOverlay;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    @BindView(R.id.message_holder) View mMessageHolder;
    @BindView(R.id.message_text) EditText mMessageEdit;
    @BindView(R.id.send_message) ImageView mSendMessageView;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject NotificationHandler mNotificationHandler;

    private BrandColorProvider mBrandColorProvider;
    /**
     * Shared by reference with ChatRoomAdapter, so every change here must be followed by a notify
     * call on mAdapter; index 0 holds the message added most recently.
     */
    private List<ChatMessage> mMessages = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private ChatConversationData mConversationData;
    /**
     * Trimmed text of the edit field, refreshed on every change by afterTextChanged;
     * sendMessageClicked reads this field, not the EditText.
     */
    private String mMessage;
    /**
     * Set to true by any scroll of the list and never reset, so after the first scroll every
     * message inserted later scrolls the list back to position 0.
     */
    private boolean mShouldAnchorFirstMessage;
    /**
     * True between onResume and onPause; the send callback reads it to choose the notification
     * state for a newly assigned conversation.
     */
    private boolean mIsVisible = false;

    private ResponseSubscriber<ChatConversation> mGetConversationWithAdminSubscriber;
    private ResponseSubscriber<ChatMessagesResponse> mGetConversationMessagesSubscriber;
    private ResponseSubscriber<ChatMessage> mSendMessageSubscriber;
    private ResponseSubscriber<ResponseBody> mClearAmountOfMessagesSubscriber;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without this argument mConversationData stays null, and onActivityCreated and onResume
        // dereference it, so the fragment needs to be created through newInstance.
        if (args != null && args.containsKey(CHAT_CONVERSATION_DATA)) {
            mConversationData = (ChatConversationData) args.getSerializable(CHAT_CONVERSATION_DATA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            // A host activity that does not implement BrandColorProvider fails at attach time with
            // a message naming it, not later when a colour is first needed.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_room, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Touches on the overlay are reported but not consumed (false is returned), so the views
        // under it still receive them; each touch may reset the unread count.
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onUserInteraction();
                return false;
            }
        });

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendMessageView.getDrawable(), mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mShouldAnchorFirstMessage = true;
            }
        });
        // reverseLayout is true, so item 0 is drawn at the bottom, next to the input field.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatRoomAdapter(mMessages, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mMessageEdit.addTextChangedListener(this);
        mMessageEdit.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mMessageEdit);

        ChatService.tryConnect(getContext());

        // Must pair with the unregister at the start of onDestroyView; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Every pending request is unsubscribed before unbinding, so no callback can touch views
        // after they are nulled.
        EventBus.getDefault().unregister(this);

        if (mSendMessageSubscriber != null && !mSendMessageSubscriber.isUnsubscribed()) {
            mSendMessageSubscriber.unsubscribe();
        }

        if (mGetConversationWithAdminSubscriber != null && !mGetConversationWithAdminSubscriber.isUnsubscribed()) {
            mGetConversationWithAdminSubscriber.unsubscribe();
        }

        if (mGetConversationMessagesSubscriber != null && !mGetConversationMessagesSubscriber.isUnsubscribed()) {
            mGetConversationMessagesSubscriber.unsubscribe();
        }

        if (mClearAmountOfMessagesSubscriber != null && !mClearAmountOfMessagesSubscriber.isUnsubscribed()) {
            mClearAmountOfMessagesSubscriber.unsubscribe();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication application = (MainApplication) getActivity().getApplication();
        application.getInjector().inject(this);
        // Only data with no conversation id and a pending admin goes through
        // requestConversationWithAdmin. Every other case goes to requestMessagesList, including a
        // pending client user with no id, and there it only shows the placeholder text.
        if (!mConversationData.hasConversationId() && mConversationData.isPendingUserAdmin()) {
            requestConversationWithAdmin();
        } else {
            requestMessagesList();
        }
        // clearAmountOfMessages does nothing while the conversation has no id.
        clearAmountOfMessages();
    }

    /**
     * Input is locked while a send is in flight so the same text cannot be sent twice; the success
     * and error handlers unlock it.
     */
    private void onMessageSent() {
        Logger.v(TAG, "onMessageSent");
        disableMessageEdit();
        mSendMessageView.setEnabled(false);
    }

    private void onMessageSentSuccess() {
        Logger.v(TAG, "onMessageSentSuccess");
        enableMessageEdit();
        mSendMessageView.setEnabled(true);
        // Clearing the text fires afterTextChanged, which sets mMessage to an empty string.
        mMessageEdit.getText().clear();
        mMessageEdit.requestFocus();
    }

    private void onMessageSentError() {
        Logger.v(TAG, "onMessageSentError");
        enableMessageEdit();
        mSendMessageView.setEnabled(true);
        // On error the typed text stays in place so the user can send it again.
        mMessageEdit.requestFocus();
    }

    private void enableMessageEdit() {
        mMessageEdit.setClickable(true);
        mMessageEdit.setFocusable(true);
        mMessageEdit.setFocusableInTouchMode(true);
        mMessageEdit.setTextColor(getResources().getColor(android.R.color.black));
    }

    private void disableMessageEdit() {
        mMessageEdit.setClickable(false);
        mMessageEdit.setFocusable(false);
        mMessageEdit.setFocusableInTouchMode(false);
        mMessageEdit.setTextColor(getResources().getColor(R.color.edit_text_color_disabled));
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsVisible = true;
        // Notifications for this conversation are turned off while the screen is resumed; onPause
        // turns them back on.
        if (mConversationData.hasConversationId()) {
            mNotificationHandler.unregisterChat(mConversationData.conversationId());
        }
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mConversationData.title());
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        if (mConversationData.hasConversationId()) {
            mNotificationHandler.registerChat(mConversationData.conversationId());
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    private void requestConversationWithAdmin() {
        Logger.v(TAG, "requestConversationWithAdmin");
        mGetConversationWithAdminSubscriber = createGetConversationWithAdminSubscriber();
        mRequestManager.getConversationWithAdmin(mGetConversationWithAdminSubscriber);
    }

    private void requestMessagesList() {
        Logger.v(TAG, "requestMessagesList");
        // Any visible refresh spinner stops at once; the new load runs without one.
        mRefreshLayout.setRefreshing(false);
        if (mConversationData.hasConversationId()) {
            // A load that is still pending is cancelled, so only the latest response fills the
            // list.
            if (mGetConversationMessagesSubscriber != null && !mGetConversationMessagesSubscriber.isUnsubscribed()) {
                mGetConversationMessagesSubscriber.unsubscribe();
            }
            mGetConversationMessagesSubscriber = createGetConversationMessagesSubscriber();
            mRequestManager.getConversationMessages(mConversationData.conversationId(), mGetConversationMessagesSubscriber);
        } else {
            // With no conversation there is nothing to fetch, so the placeholder shows its text
            // instead.
            mPlaceholder.showText();
        }
    }

    private ResponseSubscriber<ChatConversation> createGetConversationWithAdminSubscriber() {
        return new ResponseSubscriber<ChatConversation>() {
            @Override
            public void onSuccess(ChatConversation conversation) {
                onConversationWithAdminReceived(conversation);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<ChatMessagesResponse> createGetConversationMessagesSubscriber() {
        return new ResponseSubscriber<ChatMessagesResponse>() {
            @Override
            public void onSuccess(ChatMessagesResponse response) {
                onMessagesReceived(response.messages());
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // An error keeps any messages already shown; the placeholder text appears only
                // when the list is empty.
                if (mMessages.isEmpty()) {
                    mPlaceholder.showText();
                }
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onConversationWithAdminReceived(ChatConversation conversation) {
        Logger.v(TAG, "onConversationWithAdminReceived, conversation " + conversation);
        if (null != conversation) {
            // The id is stored in the shared conversation data, so later loads, sends, unread
            // resets and notification calls use this conversation.
            mConversationData.setConversationId(conversation.id());
            requestMessagesList();
        } else {
            mRefreshLayout.setRefreshing(false);
            mPlaceholder.showText();
        }
    }

    private void onMessagesReceived(List<ChatMessage> messages) {
        // An empty response leaves the current list untouched and shows the placeholder text. A
        // non-empty response replaces the whole list in reversed order: a response of [a, b, c]
        // becomes mMessages [c, b, a], with c at index 0 at the bottom. The reverse also changes
        // the response's own list.
        if (messages.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mMessages.clear();
            Collections.reverse(messages);
            mMessages.addAll(messages);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.send_message)
    public void sendMessageClicked() {
        Logger.v(TAG, "sendMessageClicked");
        // mMessage is null until the first text change and is trimmed, so input made only of
        // spaces counts as no message.
        if (Utils.isEmpty(mMessage)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_MESSAGE, Toast.LENGTH_SHORT).show();
        } else {
            ChatCreateMessage message;
            // The message kind is chosen in this order: an existing conversation, then a pending
            // client user, then a pending admin; data that matches none of them throws.
            if (mConversationData.hasConversationId()) {
                message = ChatCreateMessage.conversationMessage(mConversationData.conversationId(), mMessage);
            } else if (mConversationData.hasPendingUserId()) {
                message = ChatCreateMessage.initialWithClients(Collections.singletonList(mConversationData.pendingUserId()), mMessage);
            } else if (mConversationData.isPendingUserAdmin()) {
                message = ChatCreateMessage.initialWithAdmin(mMessage);
            } else {
                throw new IllegalStateException("Incorrect ChatConversationData!");
            }
            // Input is locked before the request starts, and the new subscriber replaces the
            // previous one in the field.
            onMessageSent();
            mSendMessageSubscriber = createSendMessageSubscriber();
            mRequestManager.sendMessage(message, mSendMessageSubscriber);
        }
    }

    private ResponseSubscriber<ChatMessage> createSendMessageSubscriber() {
        return new ResponseSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                onMessageSentSuccess();
                // The first message of a new conversation returns the conversation id. It is
                // stored, and the notification state is set to match whether the fragment is
                // resumed right now, as onResume or onPause would have set it.
                if (!mConversationData.hasConversationId()) {
                    String conversationId = message.conversationId();
                    mConversationData.setConversationId(conversationId);
                    if (mIsVisible) {
                        mNotificationHandler.unregisterChat(conversationId);
                    } else {
                        mNotificationHandler.registerChat(conversationId);
                    }
                }
                // The sent message may already have arrived through the EventBus, so it is added
                // only if no message with its id is in the list yet.
                addMessageIfNotExist(message);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                onMessageSentError();
            }
        };
    }

    /**
     * Index 0 holds the latest message; the unread count is reset only while that message is still
     * marked new, so later touches send no request.
     */
    private void onUserInteraction() {
        if (!mMessages.isEmpty()) {
            ChatMessage lastMessage = mMessages.get(0);
            if (lastMessage.isNew()) {
                clearAmountOfMessages();
            }
        }
    }

    private void clearAmountOfMessages() {
        if (mConversationData.hasConversationId()) {
            ClearAmountOfMessagesRequest request = ClearAmountOfMessagesRequest.forConversation(mConversationData.conversationId());
            mClearAmountOfMessagesSubscriber = createClearAmountOfMessagesSubscriber();
            mRequestManager.clearAmountOfMessages(request, mClearAmountOfMessagesSubscriber);
        }
    }

    private ResponseSubscriber<ResponseBody> createClearAmountOfMessagesSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Clears the new flag from index 0 onward and stops at the first message that is
                // not new. Example: flags [new, new, old, new] become [old, old, old, new].
                for (ChatMessage message : mMessages) {
                    if (message.isNew()) {
                        message.setIsNew(false);
                    } else {
                        break;
                    }
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            }
        };
    }

    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }

    private void addMessageIfNotExist(ChatMessage message) {
        Logger.v(TAG, "addMessageIfNotExist, message " + message);
        boolean messageExists = false;
        // Linear scan over the whole list, comparing ids, to drop a message that was both returned
        // by the send call and delivered by the EventBus.
        for (ChatMessage m : mMessages) {
            if (m.id() == message.id()) {
                messageExists = true;
                break;
            }
        }
        if (!messageExists) {
            // Messages that belong to another conversation are dropped.
            if (message.conversationId().equals(mConversationData.conversationId())) {
                boolean shouldAnimate = false;
                // The first message into an empty list uses a full refresh so the list replaces
                // the placeholder; later messages get an insert animation at index 0 and may
                // scroll there.
                if (!mMessages.isEmpty()) {
                    shouldAnimate = true;
                }
                mMessages.add(0, message);
                if (shouldAnimate) {
                    mAdapter.notifyItemInserted(0);
                    scrollToFirstMessageIfNeeded();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each ChatMessageReceivedEvent posted while the
     * fragment is registered, that is between onViewCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        addMessageIfNotExist(e.chatMessage());
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestMessagesList();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group while this screen is shown; the setHasOptionsMenu call
        // in onCreate makes this method run.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means that typing " hi " sends "hi".
        mMessage = s.toString().trim();
    }
}
