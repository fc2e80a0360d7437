package com.ralvevex.app1298;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.DeviceEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UserLocationServiceTest {
    private PaidServer mServer;
    private AppDriver mDriver;
    private LocationManager mLocationManager;

    @Before
    public void setUp() throws Exception {
        // A fresh server and driver for each test; tearDown closes the driver and stops the
        // server.
        mServer = PaidServer.startForApp();
        mDriver = new AppDriver();
        Application app = RuntimeEnvironment.getApplication();
        // The grant and the enabled provider are in place before each test builds the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mLocationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        mDriver.close();
        mServer.stop();
    }

    @Test
    public void sendsTheLastKnownLocationAndStops() throws Exception {
        shadowOf(mLocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(32.08, 34.78));
        // Robolectric's startCommand(flags, startId) is called with flags 0 and start id 1.
        UserLocationService service = Robolectric.buildService(UserLocationService.class).create().startCommand(0, 1).get();

        mDriver.pumpUntil(() -> coordinates() != null);
        // The 1e-9 delta allows only double rounding, so the server must hold exactly the values
        // that were set.
        assertEquals(32.08, coordinates().get("latitude").getAsDouble(), 1e-9);
        assertEquals(34.78, coordinates().get("longitude").getAsDouble(), 1e-9);
        // After sending, the service has to call stopSelf for this wait to end.
        mDriver.pumpUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutAFixSendsTheNextOne() throws Exception {
        Robolectric.buildService(UserLocationService.class).create().startCommand(0, 1);
        // No last known location was set, and this fix comes after startCommand, so it reaches the
        // service only through a listener registered while the command started.
        shadowOf(mLocationManager).simulateLocation(location(48.85, 2.35));

        mDriver.pumpUntil(() -> coordinates() != null);
        assertEquals(48.85, coordinates().get("latitude").getAsDouble(), 1e-9);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix's time and elapsed-realtime values are both set to now, so the location reads as
        // current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The coordinates that the server holds for the device, or null. */
    private JsonObject coordinates() {
        // The store is shared with the server's request threads, so it is read under its own lock,
        // as the other tests do.
        synchronized (mServer.store()) {
            for (JsonObject device : DeviceEndpoints.devices(mServer.store()).values()) {
                // The first device holding coordinates is returned; each test starts its own
                // server, so that device is this service's.
                if (device.has("coordinates")) return device.getAsJsonObject("coordinates");
            }
        }
        return null;
    }
}
