/*
 * Robolectric tests of the app shell, where each test starts its own server and driver and
 * tearDown closes both. The long test walks one session in a set order, each step relying on the
 * state the earlier ones left: start and brand files, device token and location, the drawer, the
 * share popup, a push notification and finally a 401. The other two check that the block screen
 * wins: once on a bare server, and once when the block event comes during the splash, followed by
 * a logo that cannot be saved.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.BlockScreenActivity;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.activities.SplashActivity;
import com.ralvevex.app1298.fragments.AboutUsFragment;
import com.ralvevex.app1298.fragments.account.LoginFragment;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.gcm.IdListenerService;
import com.ralvevex.app1298.gcm.NotificationListenerService;
import com.ralvevex.app1298.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.CoreEndpoints;
import stubserver.DeviceEndpoints;
import stubserver.StubServer;

/** The start, the main screen and its drawer, pushes, location, 401 and the popups. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Assigned inside each test, because the tests set up their servers differently; tearDown
     * stops both after every test.
     */
    private StubServer mServer;
    private AppDriver mDriver;

    @After
    public void tearDown() {
        mDriver.close();
        mServer.stop();
    }

    @Test
    public void startDrawerPushLocationPopupsAndUnauthorized() throws Exception {
        mServer = PaidServer.startForApp();
        AppDriver driver = mDriver = new AppDriver().grantPermissions();
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.08);
        here.setLongitude(34.78);
        // A GPS fix at 32.08, 34.78 is set as the last known location, so the app's report can be
        // matched by latitude below.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Signing in before the start makes the app launch already logged in as this client, whose
        // id the device token is checked against.
        JsonObject client = driver.signIn(mServer.store(), "ann@example.com");

        // Config stored, brand files downloaded, the first navigation item's section shows.
        MenuActivity menu = driver.startUntil(MenuActivity.class);
        driver.fragment(NewsFeedFragment.class);
        File files = driver.app.getExternalFilesDir(null);
        // Both brand files must exist and be non-empty in the external files folder.
        assertTrue(new File(files, "logo.png").length() > 0 && new File(files, "watermark.png").length() > 0);

        // The device token (tied to the signed-in client) and the location reach the server;
        // a token refresh registers again.
        driver.pumpUntil(() -> DeviceEndpoints.devices(mServer.store()).values().stream().anyMatch(device ->
                device.has("token") && device.get("clientId").getAsInt() == client.get("id").getAsInt()));
        driver.pumpUntil(() -> DeviceEndpoints.devices(mServer.store()).values().stream().anyMatch(device ->
                device.has("coordinates") && device.getAsJsonObject("coordinates").get("latitude").getAsDouble() == 32.08));
        // Removing every token before onTokenRefresh shows that the token seen next was sent by
        // the refresh.
        DeviceEndpoints.devices(mServer.store()).values().forEach(device -> device.remove("token"));
        Robolectric.buildService(IdListenerService.class).create().get().onTokenRefresh();
        driver.pumpUntil(() -> DeviceEndpoints.devices(mServer.store()).values().stream().anyMatch(device -> device.has("token")));

        // The drawer lists the server's items in order; the header logo opens About us;
        // back pops it; the footer link opens the maker's page.
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        driver.drawFrames();
        // The rows that fit on the screen show the server's items in its order; all eight are there.
        List<String> titles = Arrays.asList("News", "Shop", "Booking", "Gallery", "Chat", "My profile", "Settings");
        // The driver's text list holds all texts on screen, so the seven titles are compared with
        // its end.
        List<String> texts = driver.texts();
        assertEquals(titles, texts.subList(texts.size() - titles.size(), texts.size()));
        assertEquals(8, ((RecyclerView) menu.findViewById(R.id.navigation_recycler)).getAdapter().getItemCount());
        menu.findViewById(R.id.drawer_brand_logo).performClick();
        driver.drawFrames();
        driver.fragment(AboutUsFragment.class);
        // The logo tap also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        drawer.openDrawer(GravityCompat.START);
        driver.drawFrames();
        // The first back only closes the open drawer and keeps About us; the second back returns
        // to the news feed.
        menu.onBackPressed();
        driver.drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        driver.fragment(AboutUsFragment.class);
        menu.onBackPressed();
        driver.fragment(NewsFeedFragment.class);
        drawer.openDrawer(GravityCompat.START);
        driver.drawFrames();
        menu.findViewById(R.id.arty_geek_logo).performClick();
        driver.settle();
        // The newest outside intent is the one from the footer link.
        assertEquals("https://www.appmaker.example/", driver.outsideIntents().get(driver.outsideIntents().size() - 1).getDataString());
        drawer.closeDrawer(GravityCompat.START);
        driver.drawFrames();

        // After an hour of use the share popup shows; OK shares the app's link.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        // The clock is moved 61 minutes, just past the hour, before the app is left and resumed;
        // the share dialog must then be showing.
        driver.leaveAndReturn();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The OK button is found by the text of its string resource.
        AppDriver.findText(share.getWindow().getDecorView(), menu.getString(R.string.SHARE_DIALOG_OK)).performClick();
        driver.settle();
        Intent shared = driver.outsideIntents().get(driver.outsideIntents().size() - 1);
        Intent chosen = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(chosen.getStringExtra(Intent.EXTRA_TEXT).contains("https://store.example/app1298"));

        // A purchase push posts a notification; tapping it opens the purchases tab.
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        Bundle data = new Bundle();
        // With type "2" the push is handled as a purchase, and the notification is then looked up
        // under id 2.
        data.putString("type", "2");
        data.putString("alert", "Your order was delivered");
        listener.onMessageReceived("gcm", data);
        driver.settle();
        Notification notification = shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("Your order was delivered", shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        MyProfileFragment profile = driver.fragment(MyProfileFragment.class);
        // Sending the content intent opens the profile, and the pager must move to index 1, the
        // purchases tab.
        driver.pumpUntil(() -> ((ViewPager) profile.getView().findViewById(R.id.viewpager)).getCurrentItem() == 1);

        // A 401 (the token revoked on the server) logs out and opens the login screen.
        mServer.store().revokeTokens(client.get("id").getAsInt());
        // Opening Chat sends a request with the revoked token; the 401 must leave the login nested
        // in the account screen and TOKEN_PREF gone from the default shared preferences.
        driver.clickDrawerItem("Chat");
        driver.fragment(MyAccountFragment.class);
        driver.nested(LoginFragment.class);
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(driver.app).contains("TOKEN_PREF"));
    }

    @Test
    public void unpaidFeeOpensTheBlockScreen() throws Exception {
        // The server's fee answer closes the screen and opens the block screen.
        mServer = new StubServer();
        // A bare server without the paid setup; the system property points the app at its base
        // URL.
        mServer.start(0);
        System.setProperty("app1298.server", mServer.baseUrl());
        mDriver = new AppDriver().grantPermissions();
        mDriver.startUntil(BlockScreenActivity.class);
    }

    @Test
    public void theSplashOpensTheMenuWithoutAnImageItCannotSaveButNeverOverTheBlockScreen() throws Exception {
        // The block screen comes while the splash waits out its minimum time: no menu opens over it.
        mServer = PaidServer.startForApp();
        mDriver = new AppDriver().grantPermissions().withoutServices();
        File watermark = new File(mDriver.app.getExternalFilesDir(null), "watermark.png");
        mDriver.launch(new Intent(mDriver.app, SplashActivity.class));
        // Polls at most 1000 times, advancing the main looper 1 ms and sleeping 10 ms each time,
        // until watermark.png exists, so the block event is posted while the splash is still
        // waiting.
        for (int i = 0; i < 1000 && !watermark.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(10);
        }
        // The block event goes through the default EventBus, and the final assertion prints the
        // driver's description if another screen ends up on top.
        EventBus.getDefault().post(new ShowBlockScreenEvent());
        mDriver.until(BlockScreenActivity.class);
        mDriver.settle();
        assertTrue(mDriver.describe(), mDriver.current() instanceof BlockScreenActivity);

        // A logo whose name the disk refuses is fetched once, and the menu opens without it.
        String name = new String(new char[300]).replace('\0', 'a') + ".png";
        CoreEndpoints.config(mServer.store()).getAsJsonObject("appBrand").addProperty("imageName", name);
        mServer.store().saveUpload("images", name, new byte[]{1});
        // The menu must still open after the failed save.
        mDriver.startUntil(MenuActivity.class);
    }
}
