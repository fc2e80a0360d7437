/*
 * Sends the device's position to the server once, together with its Android ID, and then stops
 * itself. onStartCommand checks for fine or coarse location permission, then takes the newest last
 * known fix over all enabled providers. Only when no provider has a fix does the service register
 * itself for a single update from the first enabled non-passive provider. sendLocation keeps its
 * subscriber in a field so that onDestroy can cancel an unanswered request and drop any pending
 * location listener.
 */
package com.ralvevex.app1298;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.models.DeviceLocationModel;
import com.ralvevex.app1298.models.about.Coordinates;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Started from the splash screen. Sends the device's location once to the server, taken from the
 * newest last known fix or, when there is none, from the next fix of an enabled provider, then
 * stops itself.
 */
public class UserLocationService extends Service implements LocationListener {
    private static final String TAG = UserLocationService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;

    private LocationManager mLocationManager;
    /**
     * Null until sendLocation runs. It is kept only so that onDestroy can unsubscribe a request
     * that has not answered yet.
     */
    private ResponseSubscriber<ResponseBody> mSendLocationSubscriber;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand");
        if (!isLocationGranted()) {
            Logger.v(TAG, "onStartCommand, location permission not granted");
            stopSelf();
            // START_NOT_STICKY stops the system from recreating the service after it is killed, so
            // a missed send is dropped.
            return START_NOT_STICKY;
        }
        // Passing true limits the list to enabled providers, which can include the passive one.
        List<String> providers = mLocationManager.getProviders(true);
        Location lastLocation = null;
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest getTime. For example, gps at 1000 and network at 2000
            // gives the network fix. Providers with no cached fix return null and are skipped.
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
        // The passive provider is removed only after the loop, so its cached fix still counts. It
        // is not asked for a fresh fix, because it only passes on fixes that others request.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (lastLocation != null) {
            sendLocation(lastLocation);
        } else if (!providers.isEmpty()) {
            // A null Looper delivers the callback on the calling thread's looper.
            // onLocationChanged then sends the fix, and the subscriber stops the service.
            mLocationManager.requestSingleUpdate(providers.get(0), this, null);
        } else {
            Logger.v(TAG, "onStartCommand, no location provider enabled");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void sendLocation(Location location) {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceLocationModel model = new DeviceLocationModel(
                new Coordinates(location.getLongitude(), location.getLatitude()), deviceId);
        Logger.v(TAG, "sendLocation, " + location.getLatitude() + ", " + location.getLongitude());
        mSendLocationSubscriber = createSendLocationSubscriber();
        mRequestManager.sendLocation(model, mSendLocationSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createSendLocationSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "sendLocation, onSuccess");
                stopSelf();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "sendLocation, onError " + exception);
                stopSelf();
            }
        };
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.v(TAG, "onLocationChanged");
        // Unregisters before sending, so that a further fix cannot start a second request.
        mLocationManager.removeUpdates(this);
        sendLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        mLocationManager.removeUpdates(this);
        // Cancels a send still in flight, so that its callbacks do not run after the service is
        // gone.
        if (mSendLocationSubscriber != null && !mSendLocationSubscriber.isUnsubscribed()) {
            mSendLocationSubscriber.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
