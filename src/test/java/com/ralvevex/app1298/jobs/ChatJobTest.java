/*
 * Exercises chat and the about-us screen through the menu activity against the server. Clients are
 * registered through the server's API, and other clients' messages are sent through it too. Each
 * chat test registers clients, may have one of them write first, logs in with logIn and opens
 * screens through openFromDrawer, then waits with pumpUntil until the recycler views or the
 * server's conversation list reach the expected counts. The driver and menu fields are set only by
 * logIn or by the about-us test, so they stay null until then, and stopServer closes the driver
 * only when one exists. Reads and edits of the server's store from the test are synchronized on
 * the store object.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.fragments.AboutUsFragment;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment;
import com.ralvevex.app1298.service.ChatService;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Chat and about us from the drawer, for a user who logged in on the account
 * screen, against another client who writes through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    /**
     * Started before each test and stopped after it; every API call builds its URL from this
     * server's base URL.
     */
    private PaidServer mServer;
    private AppDriver mDriver;
    /**
     * The running menu activity, used to find views, read the title and press back.
     */
    private MenuActivity mMenu;

    @Before
    public void startServer() throws Exception {
        mServer = PaidServer.startForApp();
    }

    @After
    public void stopServer() {
        // The driver exists only once a test has started the app, hence the null check.
        if (mDriver != null) mDriver.close();
        mServer.stop();
    }

    @Test
    public void historyCountsUnreadLiveAndTheRoomShowsMessagesLiveAndSendsReplies() throws Exception {
        // The other client's token is used for all its API calls; that client writes to the
        // logged-in one before the app starts.
        String dana = token(client("dana@example.com", "Dana"));
        JsonObject me = client("me@example.com", "Ann");
        // Starts a conversation whose member is the client who will log in, so the history shows
        // one row with one unread message.
        api("POST", "Chat/App", dana, "{\"body\":\"Hello Ann\",\"members\":[{\"id\":" + me.get("id") + ",\"memberType\":\"1\"}]}");
        logIn("me@example.com");
        // Only this test runs the chat service, and it is the only test that waits for messages to
        // arrive while a screen is open.
        runChatService();

        openFromDrawer("Chat");
        RecyclerView history = recycler(ChatHistoryFragment.class);
        mDriver.pumpUntil(() -> history.getChildCount() == 1);
        View row = history.getChildAt(0);
        assertEquals("Dana Lee", text(row, R.id.user_name));
        assertEquals("1", text(row, R.id.new_messages_count));
        // The conversation id is read from the server as the logged-in client, so the later
        // messages go to the same conversation.
        String conversationId = conversations(token(me)).get(0).getAsJsonObject().get("conversationId").getAsString();
        send(dana, conversationId, "Still there?");
        // The second message raises the unread count to 2 while the history is on screen, and it
        // becomes the row's last comment.
        mDriver.pumpUntil(() -> "2".equals(text(history.getChildAt(0), R.id.new_messages_count)));
        assertEquals("Still there?", text(history.getChildAt(0), R.id.user_comment));

        history.getChildAt(0).performClick();
        RecyclerView room = recycler(ChatRoomFragment.class);
        // Opening the row titles the activity with the other member's full name.
        assertEquals("Dana Lee", mMenu.getTitle().toString());
        mDriver.pumpUntil(() -> room.getChildCount() == 2);
        // Opening the room marks its messages read on the server.
        mDriver.pumpUntil(() -> unread(token(me)) == 0);
        send(dana, conversationId, "Lunch?");
        // The newest message sits at child 0, so the count of 3 together with the top row's text
        // shows the new message arrived.
        mDriver.pumpUntil(() -> room.getChildCount() == 3 && "Lunch?".equals(text(room.getChildAt(0), R.id.message_body)));

        ((EditText) mMenu.findViewById(R.id.message_text)).setText("Yes");
        mMenu.findViewById(R.id.send_message).performClick();
        mDriver.pumpUntil(() -> room.getChildCount() == 4);
        // The reply is now the newest message, so it is at the top too.
        assertEquals("Yes", text(room.getChildAt(0), R.id.message_body));
        // Own messages sit on the right, the others' on the left.
        assertTrue(bubbleLeft(room.getChildAt(0)) > bubbleLeft(room.getChildAt(1)));
        // The reply is unread for the other client, whose count becomes 1.
        assertEquals(1, unread(dana));
    }

    @Test
    public void searchOpensTheExistingConversationOrStartsOneWithTheFirstMessage() throws Exception {
        String dana = token(client("dana@example.com", "Dana"));
        // A third client who writes nothing, so the search has two users to list before filtering.
        client("bert@example.com", "Bert");
        JsonObject me = client("me@example.com", "Ann");
        api("POST", "Chat/App", dana, "{\"body\":\"Hi\",\"members\":[{\"id\":" + me.get("id") + ",\"memberType\":\"1\"}]}");
        logIn("me@example.com");

        openFromDrawer("Chat");
        mDriver.pumpUntil(() -> recycler(ChatHistoryFragment.class).getChildCount() == 1);
        mMenu.findViewById(R.id.menu_item_search).performClick();
        RecyclerView users = recycler(ChatSearchFragment.class);
        // Of three registered clients, two are listed, so the search leaves out the logged-in one.
        mDriver.pumpUntil(() -> users.getChildCount() == 2);
        ((EditText) mMenu.findViewById(R.id.edit_search)).setText("dana");
        // Typing filters the list down to the one matching user.
        mDriver.pumpUntil(() -> users.getChildCount() == 1 && "Dana Lee".equals(text(users.getChildAt(0), R.id.user_name)));
        // Messaging a user who already shares a conversation opens that conversation with its
        // single message.
        users.getChildAt(0).findViewById(R.id.send_message_button).performClick();
        RecyclerView room = recycler(ChatRoomFragment.class);
        mDriver.pumpUntil(() -> room.getChildCount() == 1);
        assertEquals("Hi", text(room.getChildAt(0), R.id.message_body));

        // Back returns to the search screen, whose list is then used for a second search.
        mMenu.onBackPressed();
        RecyclerView found = recycler(ChatSearchFragment.class);
        mDriver.settle();
        ((EditText) mMenu.findViewById(R.id.edit_search)).setText("bert");
        mDriver.pumpUntil(() -> found.getChildCount() == 1 && "Bert Lee".equals(text(found.getChildAt(0), R.id.user_name)));
        // This user has no conversation yet; the room still opens, titled with the user's name.
        found.getChildAt(0).findViewById(R.id.send_message_button).performClick();
        recycler(ChatRoomFragment.class);
        assertEquals("Bert Lee", mMenu.getTitle().toString());
        ((EditText) mMenu.findViewById(R.id.message_text)).setText("Hello Bert");
        mMenu.findViewById(R.id.send_message).performClick();
        // The conversation appears on the server only once the first message is sent, and it is
        // then listed first.
        mDriver.pumpUntil(() -> conversations(token(me)).size() == 2);
        assertEquals("Hello Bert", conversations(token(me)).get(0).getAsJsonObject().getAsJsonObject("lastMessage").get("body").getAsString());
    }

    @Test
    public void theFirstMessageToSupportStartsTheSupportConversation() throws Exception {
        // With no other clients, the support conversation is the client's only one once the first
        // message is sent.
        JsonObject me = client("me@example.com", "Ann");
        logIn("me@example.com");

        openFromDrawer("Chat");
        recycler(ChatHistoryFragment.class);
        // The admin-chat menu item opens a room titled with the support string.
        mMenu.findViewById(R.id.menu_item_chat_admin).performClick();
        recycler(ChatRoomFragment.class);
        assertEquals(mMenu.getString(R.string.SUPPORT), mMenu.getTitle().toString());
        ((EditText) mMenu.findViewById(R.id.message_text)).setText("Where is my order?");
        mMenu.findViewById(R.id.send_message).performClick();
        mDriver.pumpUntil(() -> conversations(token(me)).size() == 1);
        // The support conversation, fetched through its own endpoint, has to have type "2" and the
        // message just sent as its last one.
        JsonObject support = new JsonParser().parse(api("GET", "Chat/App/Support", token(me), null)).getAsJsonObject();
        assertEquals("2", support.get("type").getAsString());
        assertEquals("Where is my order?", support.getAsJsonObject("lastMessage").get("body").getAsString());
    }

    @Test
    public void aboutUsShowsTheDetailsTheMapMarkersAndWhetherTheShopIsOpenNow() {
        // This test needs no log-in, so it starts the app itself.
        mDriver = new AppDriver().grantPermissions().withoutServices();
        mMenu = mDriver.startUntil(MenuActivity.class);
        openFromDrawer("About us");
        mDriver.fragment(AboutUsFragment.class);
        // The details load from the server, so the test waits until their holder is shown.
        mDriver.pumpUntil(() -> mMenu.findViewById(R.id.content_holder).isShown());
        assertTrue(text(mMenu.getWindow().getDecorView(), R.id.description).startsWith("Corner Shop"));
        // describe() is the failure message, so the screen's texts are printed if any expected
        // detail is missing.
        assertTrue(mDriver.describe(), mDriver.texts().containsAll(java.util.Arrays.asList("hello@cornershop.example",
                "12 Market Street, Springfield", "+1 555 0100", "+1 555 0101")));
        // The seed's Sunday and Saturday are days off: they are listed, and get no row in the table.
        assertEquals(mMenu.getString(R.string.SUN) + ", " + mMenu.getString(R.string.SAT), text(mMenu.getWindow().getDecorView(), R.id.day_off));
        // The table has one row beyond the five days left after the two days off.
        assertEquals(1 + 5, ((ViewGroup) mMenu.findViewById(R.id.time_table)).getChildCount());
        String status = text(mMenu.getWindow().getDecorView(), R.id.open_status);
        // Either status passes, since which one shows depends on the current time.
        assertTrue(status.equals(mMenu.getString(R.string.NOW_OPEN)) || status.equals(mMenu.getString(R.string.NOW_CLOSE)));
        // The map's first child holds a text view whose text lists the marker positions, and both
        // coordinates have to appear in it.
        String map = ((TextView) ((ViewGroup) ((ViewGroup) mMenu.findViewById(R.id.map)).getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(map, map.contains("52.52, 13.405") && map.contains("52.517, 13.3889"));
    }

    /** Taps the drawer's row that shows this title. */
    private void openFromDrawer(String item) {
        ((DrawerLayout) mMenu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Each position is scrolled into view and settled first, because a view holder exists only
        // for a row that has been laid out.
        RecyclerView drawer = (RecyclerView) mMenu.findViewById(R.id.navigation_recycler);
        for (int position = 0; position < drawer.getAdapter().getItemCount(); position++) {
            drawer.scrollToPosition(position);
            mDriver.settle();
            View row = drawer.findViewHolderForAdapterPosition(position).itemView;
            if (item.equals(text(row, R.id.drawer_item_title))) {
                // The click goes to the row's root view inside the item.
                row.findViewById(R.id.drawer_item_root).performClick();
                mDriver.settle();
                return;
            }
        }
        // Reaching the end without a matching title fails the test.
        throw new AssertionError("no drawer item " + item);
    }

    private RecyclerView recycler(Class<? extends Fragment> screen) {
        return (RecyclerView) mDriver.fragment(screen).getView().findViewById(R.id.recycler);
    }

    /** The app's chat service, as Android runs it: one instance that gets every start. */
    private void runChatService() {
        // One service instance is created and every recorded ChatService start is replayed on it,
        // each with start id 1.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        for (Intent intent : mDriver.startedServices) {
            // Starts aimed at other services are skipped by comparing the component's class name.
            if (ChatService.class.getName().equals(intent.getComponent().getClassName())) service.withIntent(intent).startCommand(0, 1);
        }
    }

    private static float bubbleLeft(View row) {
        // The bubble is the message body's parent; its left edge inside the row plus the row's own
        // left gives its position in the list.
        View bubble = (View) row.findViewById(R.id.message_body).getParent();
        return row.getLeft() + bubble.getLeft();
    }

    private void send(String token, String conversationId, String body) throws Exception {
        // The body is placed in the JSON unescaped, so it must hold no quotes or backslashes.
        api("POST", "Chat/App", token, "{\"body\":\"" + body + "\",\"conversationId\":\"" + conversationId + "\"}");
    }

    private int unread(String token) {
        // Reads only the first conversation the server lists, so the caller must have at least
        // one.
        return conversations(token).get(0).getAsJsonObject().get("amountOfNewMessages").getAsInt();
    }

    private JsonArray conversations(String token) {
        // Any failure becomes an AssertionError, so the method can run inside pumpUntil lambdas.
        try {
            return new JsonParser().parse(api("GET", "Chat/App", token, null)).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String token(JsonObject client) {
        // Locked on the store object, the same lock client() takes while it edits stored clients.
        synchronized (mServer.store()) {
            return mServer.store().issueToken(client);
        }
    }

    /** A client with the password "secret1". */
    private JsonObject client(String email, String firstName) throws Exception {
        // Registers through the form-encoded endpoint without a token, then names the client the
        // store now holds; the lock keeps that lookup and the edits together.
        api("POST", "account/register", null, "email=" + email + "&Password=secret1&AppId=1298");
        synchronized (mServer.store()) {
            JsonObject client = mServer.store().clientByEmail(email);
            client.addProperty("firstName", firstName);
            client.addProperty("lastName", "Lee");
            return client;
        }
    }

    /** Starts the app and logs in on the account screen. */
    private void logIn(String email) {
        mDriver = new AppDriver().grantPermissions().withoutServices();
        mMenu = mDriver.startUntil(MenuActivity.class);
        // Opens the account screen straight from the activity rather than through the drawer.
        mMenu.onEditProfileClicked();
        mDriver.settle();
        ((EditText) mMenu.findViewById(R.id.email_edit)).setText(email);
        ((EditText) mMenu.findViewById(R.id.password_edit)).setText("secret1");
        mMenu.findViewById(R.id.main_button).performClick();
        // Log-in counts as done once the activity reports a logged-in user id; back then leaves
        // the account screen.
        mDriver.pumpUntil(() -> mMenu.provideLoggedUserId() != null);
        mMenu.onBackPressed();
        mDriver.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String api(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.baseUrl() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        // The token is optional, since registration sends none.
        if (token != null) connection.setRequestProperty("Authorization", "bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            // Bodies that start with a brace are sent as JSON and anything else as form data, as
            // the register call is.
            connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any answer other than 200 fails the test at the call that made it.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
