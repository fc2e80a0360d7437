package com.ralvevex.app1298.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.models.chat.ChatMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceTest {
    private ShadowNotificationManager mNotifications;

    @Before
    public void setUp() {
        mNotifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void eachGenericPushOpensTheMenuWithItsOwnType() {
        push("1", "Your order is on its way", null);
        push("4", "Your booking is tomorrow", null);

        for (int type : new int[]{1, 4}) {
            Intent open = shadowOf(mNotifications.getNotification(type).contentIntent).getSavedIntent();
            assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(type, open.getIntExtra("NOTIFICATION_ID_EXTRA", -1));
        }
    }

    @Test
    public void chatPushOpensItsRoomButNotForOwnMessages() {
        push("11", null, message(5, true));
        assertNull(mNotifications.getNotification(100));

        push("11", null, message(6, false));
        Notification notification = mNotifications.getNotification(100);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("ACTION_CHAT_NOTIFICATION_OPENED", open.getAction());
        assertEquals(6, ((ChatMessage) open.getSerializableExtra("CHAT_MESSAGE_EXTRA")).id());
    }

    /** Delivers a push the way the Play Services stand-in does: the listener service is started with its data. */
    private void push(String type, String alert, String chatMessage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationListenerService.class)
                .putExtra("from", "1298")
                .putExtra("type", type)
                .putExtra("alert", alert)
                .putExtra("chatMessage", chatMessage);
        Robolectric.buildService(NotificationListenerService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(int id, boolean own) {
        return "{\"id\":" + id + ",\"isOwn\":" + own + ",\"conversationId\":\"c1\",\"body\":\"Hello\","
                + "\"owner\":{\"id\":3,\"firstName\":\"Dana\",\"lastName\":\"Levi\",\"memberType\":\"1\"}}";
    }
}
