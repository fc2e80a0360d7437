/*
 * Runs account flows end to end through the app's screens against the server and registered client
 * that AppJobs sets up: log-in, sign-up, password reset, log-out, profile views, editing personal
 * details, social sign-in and settings. Each test drives the screens through the driver and then
 * waits with pumpUntil for the server's store or the client's JSON object to change, so the checks
 * read what the server kept rather than only what the screen shows. deviceOfClient ties device
 * registration to the logged-in client and is polled both ways, after log-in and after log-out.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.account.LoginFragment;
import com.ralvevex.app1298.fragments.account.MyAccountFragment;
import com.ralvevex.app1298.fragments.account.UserAccountFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.profile.MyProfileFragment;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeviceEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppJobs {

    /**
     * Scans every device the server stores for one whose clientId equals the test client's id;
     * devices with no clientId are skipped, and no match gives false.
     */
    private boolean deviceOfClient() {
        for (JsonObject device : DeviceEndpoints.devices(server.store()).values()) {
            // JsonElement equality compares values, so the stored id matches the client's id
            // element even when the two are different objects.
            if (device.has("clientId") && device.get("clientId").equals(client.get("id"))) return true;
        }
        return false;
    }

    @Test
    public void logInShowsTheAccountAndRegistersTheDevice() {
        logIn();
        driver.waitForText("Ann");
        // Device registration can lag behind the account screen, so the store is polled rather
        // than checked once.
        driver.pumpUntil(this::deviceOfClient);
    }

    @Test
    public void signUpStoresTheClient() {
        driver.clickDrawerItem("Settings");
        // The account screen's additional button opens sign-up, where the email, the password
        // twice and the terms box are filled in.
        driver.click(R.id.additional_button);
        driver.type(R.id.email_edit, "new@example.com");
        driver.type(R.id.password_edit, "secret2");
        driver.type(R.id.confirm_password_edit, "secret2");
        ((CheckBox) driver.view(R.id.terms_check)).setChecked(true);
        driver.click(R.id.main_button);
        driver.pumpUntil(() -> server.store().clientByEmail("new@example.com") != null);
        // The password is stored as it was sent, so it can be compared directly.
        assertEquals("secret2", server.store().clientByEmail("new@example.com").get("password").getAsString());
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        driver.clickDrawerItem("Settings");
        driver.click(R.id.forget_password);
        driver.type(R.id.email_edit, EMAIL);
        driver.click(R.id.main_button);
        // The toast appears only once the server has answered, so the test waits for any toast and
        // then checks that its text is the reset-link message.
        driver.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(driver.app.getString(R.string.WE_SEND_YOU_PASSWORD_RESET_LINK), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutForgetsTheDevicesClient() {
        logIn();
        // The device has to be linked first, or the later wait for it to be unlinked would pass at
        // once.
        driver.pumpUntil(this::deviceOfClient);
        driver.clickMenuItem(R.id.menu_item_logout);
        driver.pumpUntil(() -> !deviceOfClient());
        // Looking up the password field shows that the log-in form is on screen again.
        driver.view(R.id.password_edit);
    }

    @Test
    public void myProfileShowsCountersAndEdits() throws Exception {
        logIn();
        // The post is made through the API as this same client, so the profile's post counter is
        // expected to read 1.
        api("POST", "Feed/App", client, "{\"text\":\"My first post\"}");
        driver.clickDrawerItem("My profile");
        driver.fragment(MyProfileFragment.class);
        driver.waitForText("Ann Lee");
        driver.waitForText("My first post");
        assertEquals("1", ((android.widget.TextView) driver.view(R.id.posts_counter)).getText().toString());
        driver.click(R.id.edit_profile_button);
        driver.waitForText(EMAIL);

        // The account screen left before its account came back opens again on return.
        driver.back();
        // With the server stopped, the account screen opened next cannot load its account, so it
        // is left before its data arrives.
        server.stop();
        driver.click(R.id.edit_profile_button);
        // Leaving the app and coming back has to restore the account fragment even though its load
        // never finished.
        driver.leaveAndReturn();
        driver.fragment(MyAccountFragment.class);
    }

    @Test
    public void otherUsersProfileShowsPostsAndSendsAMessage() throws Exception {
        // A second client makes the post, so the news row belongs to someone other than the
        // logged-in user.
        JsonObject bob = addClient("bob@example.com", "Bob", "Stone");
        api("POST", "Feed/App", bob, "{\"text\":\"Bob was here\"}");
        logIn();
        driver.clickDrawerItem("News");
        // Tapping the author's name in that row opens that user's profile, and its message button
        // then opens a chat room.
        driver.clickInRow("Bob was here", R.id.user_name);
        driver.fragment(UserProfileFragment.class);
        driver.waitForText("Bob Stone");
        driver.click(R.id.send_message_button);
        driver.fragment(ChatRoomFragment.class);
    }

    @Test
    public void editPersonalInfoSavesTheNames() {
        logIn();
        // After logIn the account screen is still showing, so its personal-info fields are filled
        // in place.
        driver.type(R.id.first_name, "Annie");
        driver.type(R.id.phone_number, "+15550123");
        driver.type(R.id.country_edit, "Utopia");
        driver.type(R.id.city_edit, "Springfield");
        driver.type(R.id.address_edit, "1 Elm Street");
        driver.type(R.id.zip_code_edit, "12345");
        driver.click(R.id.save_account);
        // The test's own client object is polled, so the server's save is expected to update that
        // same stored object.
        driver.pumpUntil(() -> "Annie".equals(client.get("firstName").getAsString()));
        assertEquals("Springfield", client.getAsJsonObject("address").get("city").getAsString());
    }

    @Test
    public void facebookLoginSignsTheSocialUserIn() throws Exception {
        driver.clickDrawerItem("Settings");
        driver.click(R.id.login_with_facebook);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebView web = driver.view(R.id.web_view);
        driver.pumpUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The sign-in page's form sent with the user's name, as the web view would; its answer
        // goes on to the redirect that carries the token.
        java.net.URL form = new java.net.URL(shadowOf(web).getLastLoadedUrl() + "&name=Sam+Fox");
        String page = new String(form.openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // Cuts the target out of the page's url= attribute up to the next quote and unescapes
        // ampersands, e.g. url=a?x=1&amp;y=2" gives a?x=1&y=2.
        String redirect = page.substring(page.indexOf("url=") + 4, page.indexOf('"', page.indexOf("url="))).replace("&amp;", "&");
        // The app's web view client has to claim this redirect, which is where it takes the token.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        driver.settle();
        assertEquals("Sam", ((android.widget.TextView) driver.view(R.id.first_name)).getText().toString());
        // The token the app saved is looked up in the store to find the client it signed in, and
        // that client has to carry the social identity.
        String token = android.preference.PreferenceManager.getDefaultSharedPreferences(driver.app).getString("TOKEN_PREF", null);
        assertEquals("Facebook:sam fox", server.store().clientByToken(token).get("social").getAsString());
    }

    @Test
    public void mySettingsSavesNotificationsAndCurrency() {
        logIn();
        driver.clickDrawerItem("News");
        driver.clickDrawerItem("Settings");
        // Toggling the switch turns notifications off, which the wait below expects, and the
        // spinner's second entry is expected to be stored as currency id 2.
        driver.tap(driver.view(R.id.notification_switcher));
        ((Spinner) driver.view(R.id.currency_spinner)).setSelection(1);
        driver.click(R.id.save_account);
        driver.pumpUntil(() -> !client.getAsJsonObject("settings").get("showNotifications").getAsBoolean());
        assertEquals(2, client.getAsJsonObject("settings").get("currencyId").getAsInt());
        assertEquals(driver.app.getString(R.string.YOUR_SETTINGS_ARE_SAVED), ShadowToast.getTextOfLatestToast());
        // Reopening settings shows the saved values were read back: the currency label and the
        // switch left off.
        driver.clickDrawerItem("Settings");
        driver.waitForText("EUR");
        assertFalse(((SwitchCompat) driver.view(R.id.notification_switcher)).isChecked());

        // Its tokens revoked, the client is sent to log in again.
        server.store().revokeTokens(client.get("id").getAsInt());
        // This save is the request that meets the revoked tokens, and the result is checked
        // through the log-in fragment nested in the account fragment.
        driver.click(R.id.save_account);
        driver.fragment(MyAccountFragment.class);
        driver.nested(LoginFragment.class);
    }
}
