/*
 * Drives the push listener service under Robolectric by starting it with push extras, then reads
 * back the notifications it posts through the shadow notification manager. setUp builds a driver
 * with permissions granted and services left out, and keeps the shadow manager that both tests
 * read; tearDown closes the driver. Profile pushes are checked by replaying each notification's
 * saved tap intent into a freshly built menu activity and seeing which fragment lands in its
 * container. Chat pushes are checked through the action and message extra of the notification's
 * saved intent.
 */
package com.ralvevex.app1298.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceTest {
    /**
     * Shared by the helpers: push() starts the service and settles through it, and tearDown closes
     * it after each test.
     */
    private AppDriver mDriver;
    /**
     * Shadow of the application's notification manager, so posted notifications can be read back
     * by their id.
     */
    private ShadowNotificationManager mNotifications;

    @Before
    public void setUp() {
        mDriver = new AppDriver().grantPermissions().withoutServices();
        mNotifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        mDriver.close();
    }

    @Test
    public void tappedPushOpensItsProfileTab() throws Exception {
        // Only this test starts a server, so it is started here rather than in setUp; the finally
        // block stops it even when an assertion fails.
        PaidServer server = PaidServer.startForApp();
        try {
            mDriver.startUntil(MenuActivity.class);
            // Each of these pushes has a type and an alert but no chat message; openedProfileTab
            // later finds its notification by using the type as the id.
            push("2", "Your order is delivered", null);
            push("5", "Your booking is cancelled", null);
            push("7", "New post", null);

            // Type 2 opens the profile on tab 1 and type 5 on tab 2, while type 7 leaves something
            // other than the profile in the container, so the helper gives null.
            assertEquals(Integer.valueOf(1), openedProfileTab(2));
            assertEquals(Integer.valueOf(2), openedProfileTab(5));
            assertNull(openedProfileTab(7));
        } finally {
            server.stop();
        }
    }

    @Test
    public void chatPushOpensItsRoomButNotForOwnMessages() {
        // A chat message flagged as the user's own posts nothing under id 100, the same id the
        // next push is read from.
        push("11", null, message(5, true));
        assertNull(mNotifications.getNotification(100));

        // A message that is not the user's own does post one, and its tap intent carries the
        // opened-chat action and the message with id 6 as a serializable extra.
        push("11", null, message(6, false));
        Intent open = shadowOf(mNotifications.getNotification(100).contentIntent).getSavedIntent();
        assertEquals("ACTION_CHAT_NOTIFICATION_OPENED", open.getAction());
        assertEquals(6, ((ChatMessage) open.getSerializableExtra("CHAT_MESSAGE_EXTRA")).id());
    }

    /** Delivers a push the way the Play Services stand-in does: the listener service is started with its data. */
    private void push(String type, String alert, String chatMessage) {
        // A null alert or chat message is still put, as a null string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationListenerService.class)
                .putExtra("from", "1298")
                .putExtra("type", type)
                .putExtra("alert", alert)
                .putExtra("chatMessage", chatMessage);
        // Settling after the start lets the notification be posted before the caller looks for it.
        mDriver.runService(intent);
        mDriver.settle();
    }

    private static String message(int id, boolean own) {
        // Only the id and own flag vary; the conversation, body and owner are fixed for every
        // message.
        return "{\"id\":" + id + ",\"isOwn\":" + own + ",\"conversationId\":\"c1\",\"body\":\"Hello\","
                + "\"owner\":{\"id\":3,\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"memberType\":\"1\"}}";
    }

    /** Taps the push's notification: the profile tab that the menu then shows, or null for none. */
    private Integer openedProfileTab(int type) {
        Intent tap = shadowOf(mNotifications.getNotification(type).contentIntent).getSavedIntent();
        // A new menu activity is created with the tap intent, as launching it would; only create
        // runs.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, tap).create();
        FragmentManager fragments = menu.get().getSupportFragmentManager();
        // Pending transactions are run so the fragment the intent chose is in the container before
        // it is read.
        fragments.executePendingTransactions();
        Fragment shown = fragments.findFragmentById(R.id.fragment_container);
        // Destroyed before returning, so successive calls in one test do not leave several menus
        // alive.
        menu.destroy();
        // Only a profile fragment yields a tab, read from its arguments; any other fragment or an
        // empty container yields null.
        return shown instanceof MyProfileFragment ? shown.getArguments().getInt("FOCUS_TAB_EXTRA") : null;
    }
}
