package com.ralvevex.app1298.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.models.network.DeviceTokenModel;
import com.ralvevex.app1298.utils.Logger;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * IntentService responsible for handling GCM token
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Created again with a count of 1 for each handled intent, because after a countDown it
     * stays open and a later await on it would return at once.
     */
    private CountDownLatch mLatch;
    private ResponseSubscriber<ResponseBody> mRegisterDeviceSubscriber;

    public RegistrationIntentService() {
        super(TAG);
        mLatch = new CountDownLatch(1);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    /**
     * Handle action GCM token
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        try {
            // Initially this call goes out to the network to retrieve the token, subsequent calls
            // are local.
            // R.string.gcm_defaultSenderId (the Sender ID) is typically derived from google-services.json.
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // The "GCM" scope asks for a messaging token for this sender. Null passes no extra
            // options.
            String token = instanceID.getToken(senderId, "GCM", null);
            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");
            // The registration request finishes asynchronously. The await below holds
            // onHandleIntent until a subscriber callback counts the latch down, because the
            // service stops once its intents are handled.
            mLatch = new CountDownLatch(1);
            sendRegistrationToServer(token);
            // Keep the service alive until the server request has finished
            mLatch.await();
        } catch (Exception e) {
            // Any failure is only logged and not retried here. This includes token errors and an
            // interrupted wait.
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    /**
     * Both outcomes count the latch down. A path that skipped countDown would leave the worker
     * thread waiting indefinitely.
     */
    private ResponseSubscriber<ResponseBody> createRegisterDeviceSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerDevice, onSuccess");
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorStringId, String message) {
                Logger.v(TAG, "registerDevice, onError");
                mLatch.countDown();
            }
        };
    }

    /**
     * Method sends token to server for registration.
     * @param token New or updated GCM registration token
     */
    private void sendRegistrationToServer(String token) {
        final DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " + deviceToken);
        // Kept in a field so that onDestroy can unsubscribe from a request that is still pending.
        mRegisterDeviceSubscriber = createRegisterDeviceSubscriber();
        mRequestManager.registerDevice(deviceToken, mRegisterDeviceSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        // Unsubscribe only when a request was started and is still subscribed.
        if ((mRegisterDeviceSubscriber != null) && !mRegisterDeviceSubscriber.isUnsubscribed()) {
            mRegisterDeviceSubscriber.unsubscribe();
        }
    }
}
