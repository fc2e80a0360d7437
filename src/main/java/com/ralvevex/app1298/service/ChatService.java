/*
 * Keeps a SignalR hub connection to the chat server in a started service and turns incoming chat
 * messages into bus events and notifications. Callers use the static helpers, which send connect
 * or disconnect intents; onStartCommand drops a connection that is not connected and builds a new
 * one, or tears it down and stops the service. Each time the connection reaches the connected
 * state, a handler for the hub's add-message call is registered, and every handler shares one set
 * of seen message ids so a message is delivered once. The account and notification dependencies
 * are injected in onCreate.
 */
package com.ralvevex.app1298.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1298.utils.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    public static final String TAG = ChatService.class.getName();

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";

    /**
     * Starts the service if needed and asks it to connect, or to replace a connection that is not
     * in the connected state.
     */
    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    /**
     * Goes through startService as well, so the request is handled even when the service is not
     * yet running; the service then stops itself.
     */
    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Inject
    AccountManager mAccountManager;
    @Inject
    NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Ids of messages already handled, kept for the life of this service instance and shared by
     * every handler across reconnects.
     */
    private Set<Integer> mReceivedMessagesPool;

    public ChatService() {
        mReceivedMessagesPool = new HashSet<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand, intent " + intent);
        // A null intent is possible when the system restarts the service, and is ignored.
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_TRY_CONNECT");
                    // A connection that exists but is not connected is discarded so a new one is
                    // built with the current token.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }

                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }

                    // Stopping ends the service, so a later connect request starts a fresh
                    // instance with an empty id set.
                    stopSelf();
                    break;
            }
        }
        // The default return value from Service decides how the system restarts the service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private void startSignalR() {
        // The Android platform component is loaded before a connection is created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            String serverUrl = Configuration.hostUrl("https://chat-server.example/api/signalr");
            System.out.println(serverUrl);
            // The stored bearer token is sent as the connection query string; true lets the client
            // use its default SignalR URL path.
            mHubConnection = new HubConnection(serverUrl, "bearer_token=" + mAccountManager.restoreToken(),
                    true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the connection stays null, so the next connect request tries again.
            return;
        }

        // The credentials hook leaves each request unchanged.
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });
        // The proxy must exist before start so the state callback can subscribe on it.
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        // The automatic transport lets the client pick a transport the server supports.
        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());
        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Logger.v(TAG, "State changed: " + newState.name());
                if (newState == ConnectionState.Connected) {
                    // A new handler is added on every transition to connected, but all of them
                    // share the id set.
                    ChatMessageHandler handler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, handler, ChatMessage.class);
                }
            }
        });
        // Starts the connection asynchronously; subscriptions happen later in the state callback.
        mHubConnection.start(clientTransport);
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Logger.v(TAG, "Receiving: " + chatMessage);
            // Skips messages that were already received.
            if (!mReceivedMessagesPool.contains(chatMessage.id())) {
                // The id is recorded before posting, so a repeat delivery of the same message is
                // skipped.
                mReceivedMessagesPool.add(chatMessage.id());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * Discards all SignalR client log output.
     */
    private static class SignalRLogger implements microsoft.aspnet.signalr.client.Logger {

        @Override
        public void log(String s, LogLevel logLevel) {
            // Do nothing
        }
    }
}
