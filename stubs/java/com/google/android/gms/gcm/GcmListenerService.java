/*
 * Stand-in for Google Play Services' com.google.android.gms.gcm.GcmListenerService, which no
 * registry serves. No push service runs here: a push reaches the app as the real service hands it
 * over, by starting the app's listener service with an intent whose extras are the message's data
 * (plus "from", the sender). onMessageReceived(from, data) then runs, on the thread that delivers
 * onStartCommand, and the service stops itself.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public static final String EXTRA_FROM = "from";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
