package com.ralvevex.app1298.gcm;

import android.os.Bundle;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.components.notifications.NotificationHandler;
import com.ralvevex.app1298.utils.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

/**
 * Used for receiving, prepare and post local notifications.
 */
public class NotificationListenerService extends GcmListenerService {
    private static final String TAG = NotificationListenerService.class.getSimpleName();

    @Inject
    NotificationHandler mNotificationHandler;

    @Override
    public void onCreate() {
        // Injection runs in onCreate, after super.onCreate(), so mNotificationHandler is set
        // before any message is delivered.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    /**
     * Called when a message is received, logs the message
     * details and asks the NotificationHandler to process
     * and post the message as a local notification.
     * @param from SenderId/project number of the sender.
     * @param data Message body
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.v(TAG, "onMessageReceived");
        // The full bundle is logged before it is handed on.
        Logger.dumpBundle(TAG, data);
        Logger.v(TAG, "From: " + from);
        // Building and posting the notification is left entirely to NotificationHandler. Nothing
        // here filters by sender.
        mNotificationHandler.post(data);
    }
}
