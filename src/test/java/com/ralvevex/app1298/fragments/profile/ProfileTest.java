/*
 * Exercises the profile screens as a user reaches them: SplashActivity runs until it asks for
 * MenuActivity, the test starts MenuActivity itself, and logIn fills in the login form on the
 * account screen. Clients are registered over HTTP against PaidServer and then edited in its
 * store, and each direct store access is synchronized on the store. idle advances the main looper
 * by 100 ms, while waitUntil alternates real sleeps with idle so answers from the server can
 * arrive. Started activities are collected in mStarted and torn down after each test before the
 * server stops.
 */
package com.ralvevex.app1298.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.activities.SplashActivity;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.account.UserAccountFragment;
import com.ralvevex.app1298.fragments.feed.UserFeedFragment;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.CoreEndpoints;

/**
 * The profiles as MenuActivity opens them, after the splash screen stored the server's app
 * config and the user logged in on the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private PaidServer mServer;
    /**
     * Set by logIn; the tests use it only after logging in.
     */
    private MenuActivity mMenu;
    /** The started activities, closed after each test so that none stays registered for events. */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Frames wait for the clock instead of advancing it, so endless progress animations let
        // the looper go idle.
        ShadowChoreographer.setPaused(true);
        mServer = PaidServer.startForApp();
    }

    @After
    public void stopServer() {
        // Each activity goes through pause, stop and destroy in that order, then the server stops.
        for (ActivityController<?> started : mStarted) started.pause().stop().destroy();
        mServer.stop();
    }

    @Test
    public void myProfileCountsThePostsShowsTheTabsTheSettingsAllowAndOpensTheEditingAndAnotherProfileShowsTheirFeed() throws Exception {
        // Both clients are registered before the login, but only the first logs in.
        JsonObject me = client("me@example.com", "Ann");
        JsonObject other = client("other@example.com", "Dana");
        logIn("me@example.com");
        String token;
        synchronized (mServer.store()) {
            // A token issued straight from the store lets the test post as this client without the
            // app.
            token = mServer.store().issueToken(me);
        }
        // The JSON body makes api send application/json; this single post is what the counter
        // later shows as 1.
        api("POST", "Feed/App", token, "{\"text\":\"Hello\"}");

        mMenu.onOpenProfileClickedListener(me.get("id").getAsInt());
        idle();
        View profile = shown().getView();
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // The tabs are added once the profile loads, so the test waits for all four while prices
        // are shown.
        waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("1", ((TextView) profile.findViewById(R.id.posts_counter)).getText().toString());
        // The full name joins the first name with the last name "Lee" that client() sets.
        assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        String[] titles = {string(R.string.MY_POSTS), string(R.string.PURCHASES), string(R.string.BOOKINGS), string(R.string.WISHES)};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        // Editing opens MyAccountFragment holding UserAccountFragment in its child container.
        profile.findViewById(R.id.edit_profile_button).performClick();
        idle();
        Fragment account = shown();
        assertTrue(account instanceof MyAccountFragment);
        assertTrue(account.getChildFragmentManager().findFragmentById(R.id.account_fragment_container) instanceof UserAccountFragment);

        // Another client's id opens UserProfileFragment, whose feed child fragment appears later,
        // hence the wait.
        mMenu.onOpenProfileClickedListener(other.get("id").getAsInt());
        idle();
        Fragment otherProfile = shown();
        assertTrue(otherProfile instanceof UserProfileFragment);
        waitUntil(() -> otherProfile.getChildFragmentManager().findFragmentById(R.id.user_feed_fragment) instanceof UserFeedFragment);
        assertEquals(string(R.string.USER_PROFILE), mMenu.getTitle().toString());
    }

    @Test
    public void purchasesTabIsLeftOutWhilePricesAreHidden() throws Exception {
        synchronized (mServer.store()) {
            // The setting must change before logIn, because the splash screen reads and stores the
            // config during the login flow.
            CoreEndpoints.config(mServer.store()).getAsJsonObject("settings").addProperty("isPricesHidden", true);
        }
        JsonObject me = client("hidden@example.com", "Ann");
        logIn("hidden@example.com");

        mMenu.onOpenProfileClickedListener(me.get("id").getAsInt());
        idle();
        View profile = shown().getView();
        TabLayout tabs = profile.findViewById(R.id.tabs);
        // With purchases left out only three tabs remain, so BOOKINGS moves from index 2 to index
        // 1.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals(string(R.string.BOOKINGS), tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.purchases_counter_container).getVisibility());
    }

    @Test
    public void anUnauthorizedAnswerDropsTheAccountAndOpensTheLogin() throws Exception {
        JsonObject me = client("expired@example.com", "Ann");
        logIn("expired@example.com");
        synchronized (mServer.store()) {
            // Revoking after the login makes the token the app stored be refused on its next
            // request.
            mServer.store().revokeTokens(me.get("id").getAsInt());
        }

        mMenu.onOpenProfileClickedListener(me.get("id").getAsInt());
        idle();
        // The refused request leads the app to show MyAccountFragment with its login form.
        waitUntil(() -> shown() instanceof MyAccountFragment);
        Fragment login = shown().getChildFragmentManager().findFragmentById(R.id.account_fragment_container);
        assertTrue(login.getView().findViewById(R.id.forget_password).isShown());
        // The logged user id is gone, so the account was dropped.
        assertNull(mMenu.provideLoggedUserId());
    }

    /** A client with the password "secret1". */
    private JsonObject client(String email, String firstName) throws Exception {
        // The body does not start with "{", so api sends it form-encoded, with no token.
        api("POST", "account/register", null, "email=" + email + "&Password=secret1&AppId=1298");
        synchronized (mServer.store()) {
            JsonObject client = mServer.store().clientByEmail(email);
            client.addProperty("firstName", firstName);
            client.addProperty("lastName", "Lee");
            return client;
        }
    }

    /** Starts the app through the splash screen and logs in on the account screen. */
    private void logIn(String email) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splashRun = Robolectric.buildActivity(SplashActivity.class).setup();
        mStarted.add(splashRun);
        SplashActivity splash = splashRun.get();
        // Robolectric records the splash's request to start MenuActivity but does not start it, so
        // the test waits for that intent and then builds MenuActivity itself.
        waitUntil(() -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && MenuActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ActivityController<MenuActivity> menuRun = Robolectric.buildActivity(MenuActivity.class).setup();
        mStarted.add(menuRun);
        mMenu = menuRun.get();
        idle();
        // While logged out, the account screen nests the login form two levels down:
        // account_fragment_container, then user_login_container.
        mMenu.onEditProfileClicked();
        idle();
        Fragment userLogin = shown().getChildFragmentManager().findFragmentById(R.id.account_fragment_container);
        View login = userLogin.getChildFragmentManager().findFragmentById(R.id.user_login_container).getView();
        ((EditText) login.findViewById(R.id.email_edit)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
        login.findViewById(R.id.main_button).performClick();
        // The login answer arrives asynchronously, so the test waits until the activity reports a
        // logged user id.
        waitUntil(() -> mMenu.provideLoggedUserId() != null);
        // Back leaves the account screen, which the assertion below confirms.
        mMenu.onBackPressed();
        idle();
        assertFalse(shown() instanceof MyAccountFragment);
    }

    private Fragment shown() {
        return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void api(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.baseUrl() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        // The content type is chosen from the body's first character: "{" means JSON, anything
        // else form data.
        connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        // The token is sent with the "bearer " prefix.
        if (token != null) connection.setRequestProperty("Authorization", "bearer " + token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request, and any status other than 200 fails the
        // test.
        assertEquals(200, connection.getResponseCode());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void idle() {
        // Runs the main looper tasks that fall due within the next 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep plus one idle: about 5 s of real time and 25 s of
        // looper time before giving up.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked once more after the loop, so one that holds on the last round
        // still passes.
        if (!condition.getAsBoolean()) fail("condition never held");
    }
}
