package com.ralvevex.app1298.gcm;

import android.content.Intent;

import com.ralvevex.app1298.utils.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Used to get the Instance ID and extend the functionality of the same.
 * This service "listens" for events related to the Instance ID lifecycle.
 */
public class IdListenerService extends InstanceIDListenerService {
    private static final String TAG = IdListenerService.class.getSimpleName();

    /**
     * Called if the Instance ID token needs to be refreshed.
     * When the token is being refresh, this call will be
     * redirect to the RegistrationIntentService to retrive
     * new token and update the server.
     */
    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        // The new token is fetched and sent to the server by RegistrationIntentService, which does
        // that work in onHandleIntent rather than in this callback.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
