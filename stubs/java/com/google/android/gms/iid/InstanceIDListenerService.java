/*
 * Stand-in for Google Play Services' com.google.android.gms.iid.InstanceIDListenerService, which
 * no registry serves. Starting the service (as the system does when tokens must be refreshed)
 * runs onTokenRefresh(), and the service stops itself.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
