/*
 * Runs ChatService against a local PaidServer and two real accounts. Ann sends messages over the
 * REST API, and the service, logged in as Bob, receives them through the chat hub. This test
 * subscribes to the EventBus to collect each ChatMessageReceivedEvent. Notifications are read from
 * Robolectric's NotificationManager shadow. Start and stop go through the service intents that
 * tryConnect and disconnect issue.
 */
package com.ralvevex.app1298.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1298.testing.PaidServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A message that another client sends reaches the logged-in app through the server's chat hub:
 * as a bus event for an open room, and as a notification unless that room is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * One HTTP client serves all REST calls to the server.
     */
    private final OkHttpClient mHttp = new OkHttpClient();
    /**
     * The test polls this list while bus events add to it, so a thread-safe list is used.
     */
    private final List<ChatMessage> mReceived = new CopyOnWriteArrayList<>();
    private PaidServer mServer;

    @Before
    public void setUp() throws IOException {
        mServer = PaidServer.startForApp();
        // Registered here and unregistered in tearDown, so events never reach the instance of a
        // finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mServer.stop();
    }

    @Subscribe
    public void onChatMessageReceived(ChatMessageReceivedEvent event) {
        mReceived.add(event.chatMessage());
    }

    @Test
    public void anotherClientsMessageReachesTheAppLiveAndNotifiesUnlessTheRoomIsOpen() throws Exception {
        String ann = login("ann@example.org");
        String bob = login("bob@example.org");

        // The service is created but not started, so Bob's token can be stored before it connects.
        ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        ChatService service = controller.get();
        service.mAccountManager.storeToken(bob);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started service instead of running it. The intent is taken from
        // the shadow and passed to startCommand with startId 1.
        ChatService.tryConnect(app);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        // The first message creates the conversation; it is sent until the hub has connected.
        String first = "{\"body\":\"Hi Bob\",\"members\":[{\"id\":" + id(bob) + ",\"memberType\":\"1\"}]}";
        // The first message has members and no conversationId, so it creates the conversation. It
        // is resent until it arrives because the hub may not be connected yet.
        ChatMessage message = sendUntilReceived(ann, first);
        // Bob's side sees the message as not his own and owned by Ann.
        assertFalse(message.isOwn());
        assertEquals(id(ann), message.owner().id());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs work posted to the main looper so the notification is shown.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hi Bob", shadowOf(shown).getContentText().toString());

        // An open room unregisters its conversation: its messages arrive without a notification.
        notifications.cancelAll();
        // Unregistering the conversation marks its room as open.
        service.mNotificationHandler.unregisterChat(message.conversationId());
        sendUntilReceived(ann, "{\"body\":\"Are you there?\",\"conversationId\":\"" + message.conversationId() + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Stopping also goes through the next recorded service intent, with startId 2.
        ChatService.disconnect(app);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    /**
     * Makes up to 20 sends, each waiting up to ten 100 ms steps for a new event, and returns the
     * newest one received.
     */
    private ChatMessage sendUntilReceived(String token, String json) throws Exception {
        int before = mReceived.size();
        for (int attempt = 0; attempt < 20 && mReceived.size() == before; attempt++) {
            call(token, "Chat/App", json);
            for (int wait = 0; wait < 10 && mReceived.size() == before; wait++) {
                Thread.sleep(100);
            }
        }
        // A null is passed when nothing new arrived, so the assertion fails with the message.
        assertNotNull("no message came through the hub", mReceived.size() > before ? mReceived.get(before) : null);
        return mReceived.get(mReceived.size() - 1);
    }

    private int id(String token) throws IOException {
        // GetMe is called with no body and returns the account as JSON with its id.
        return new JsonParser().parse(call(token, "Client/GetMe", null)).getAsJsonObject().get("id").getAsInt();
    }

    private String login(String email) throws IOException {
        // The register response is not read, and the token request then logs in with the same
        // password.
        post("account/register", new FormBody.Builder().add("email", email).add("Password", "secret1").add("AppId", "1298").build(), null);
        String answer = post("Token", new FormBody.Builder().add("username", email).add("password", "secret1")
                .add("grant_type", "password").add("role", "1").add("appId", "1298").build(), null);
        return new JsonParser().parse(answer).getAsJsonObject().get("access_token").getAsString();
    }

    private String call(String token, String path, String json) throws IOException {
        // A null json leaves the body null, so post() sends a GET, which is the builder's default
        // method.
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        return post(path, body, token);
    }

    private String post(String path, RequestBody body, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(mServer.baseUrl() + "/api/" + path);
        if (body != null) request.post(body);
        if (token != null) request.header("Authorization", "bearer " + token);
        // try-with-resources closes the response after its body is read.
        try (Response response = mHttp.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
