/*
 * Starts one PaidServer for the whole class. Each test builds a fresh Host activity, adds
 * MyAccountFragment with a screen argument, and drives the screens it shows. The tests type into
 * EditTexts, click, and then read field errors, toasts, Host's counters and the server's store.
 * Requests answer on other threads, so waitUntil alternates sleeping with idling the main looper
 * until a condition holds. Server state is arranged directly in the store with newClient and
 * signIn; signIn also writes the token and account into the app's AccountManager, which is reached
 * by injecting a throwaway LoginFragment. Clients added by one test stay in the shared store, so
 * each test uses its own email.
 */
package com.ralvevex.app1298.fragments.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.BaseActivity;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app1298.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app1298.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.account.AccountSettings;
import com.ralvevex.app1298.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1298.models.templates.AbstractTemplate;
import com.ralvevex.app1298.models.templates.TemplateFactory;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.testing.PaidServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.AccountEndpoints;

/**
 * The account screens (MyAccountFragment and the screens it shows) against the stand-in server,
 * hosted by an activity that counts what they ask of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static PaidServer sServer;
    private ActivityController<Host> mHostController;
    private Host mHost;

    /**
     * Counts how often the account screens ask their activity to register or unregister the device
     * token or to go to the feed, so tests can check that each happened once.
     */
    public static class Host extends BaseActivity implements TemplateProvider, OnRegisterDeviceTokenListener,
            OnUnregisterDeviceTokenListener, OnNavigateToFeedListener {
        int registered;
        int unregistered;
        int navigatedToFeed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place before any view or fragment
            // is inflated.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public AbstractTemplate provideTemplate() {
            return TemplateFactory.create(0);
        }

        @Override
        public void onRegisterDeviceToken() {
            registered++;
        }

        @Override
        public void onUnregisterDeviceToken() {
            unregistered++;
        }

        @Override
        public void navigateToFeed() {
            navigatedToFeed++;
        }
    }

    /**
     * Counts unauthorized events; the counter is atomic because the event may be posted from a
     * request thread.
     */
    public static class UnauthorizedCounter {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onUnauthorized(UnauthorizedReceivedEvent event) {
            count.incrementAndGet();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = PaidServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void theScreenShownFollowsTheArgumentAndTheStoredToken() throws Exception {
        // Without a stored token, MY_SETTINGS and SIGN_IN show their screens one level down,
        // inside the login container. After signIn stores a token, the same arguments put the
        // settings or account screen directly in the outer container, while SHOW_LOGIN still shows
        // the login.
        assertTrue(loginChild(open(AccountShowBehavior.SHOW_MY_SETTINGS)) instanceof LoginFragment);
        assertTrue(loginChild(open(AccountShowBehavior.SHOW_SIGN_IN)) instanceof SignInFragment);

        signIn(newClient("screens@example.com", "secret1"));
        assertTrue(child(open(AccountShowBehavior.SHOW_MY_SETTINGS)) instanceof MySettingsFragment);
        assertTrue(child(open(AccountShowBehavior.SHOW_USER_ACCOUNT)) instanceof UserAccountFragment);
        assertTrue(loginChild(open(AccountShowBehavior.SHOW_LOGIN)) instanceof LoginFragment);
    }

    @Test
    public void loginChecksTheEmailThenThePasswordThenSignsInWithTheServer() throws Exception {
        JsonObject client = newClient("login@example.com", "secret1");
        MyAccountFragment account = open(AccountShowBehavior.SHOW_MY_SETTINGS);
        View login = loginChild(account).getView();

        // The email is checked first: "login@" is flagged while the password field stays without
        // an error, although "x" is rejected as soon as the email passes.
        type(login, R.id.email_edit, "login@");
        type(login, R.id.password_edit, "x");
        click(login, R.id.main_button);
        assertEquals(string(R.string.WRONG_EMAIL_VALIDATION), error(login, R.id.email_edit));
        assertNull(error(login, R.id.password_edit));

        type(login, R.id.email_edit, "login@example.com");
        click(login, R.id.main_button);
        assertEquals(string(R.string.WRONG_PASSWORD_VALIDATION), error(login, R.id.password_edit));

        // A well-formed but wrong password reaches the server, and its invalid-credentials answer
        // shows as a toast with no token stored.
        type(login, R.id.password_edit, "secret2");
        click(login, R.id.main_button);
        waitUntil(() -> string(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(accountManager().isTokenExist());

        type(login, R.id.password_edit, "secret1");
        click(login, R.id.main_button);
        // On success the outer container switches to UserAccountFragment, the stored account has
        // the server's id, and the host is asked once to register the device token.
        waitUntil(() -> child(account) instanceof UserAccountFragment);
        assertEquals(client.get("id").getAsInt(), accountManager().restoreAccount().id());
        assertEquals(1, mHost.registered);
    }

    @Test
    public void aLoginRestoredAfterRotationKeepsItsInputAndCompletes() throws Exception {
        newClient("rotated@example.com", "secret1");
        // The email is typed before the rotation, and the restored login fragment must show it
        // again. Finishing the sign-in then reaches the recreated Host, because rotate() replaces
        // mHost.
        type(loginChild(open(AccountShowBehavior.SHOW_LOGIN)).getView(), R.id.email_edit, "rotated@example.com");
        View login = loginChild(rotate()).getView();
        assertEquals("rotated@example.com", text(login, R.id.email_edit));
        type(login, R.id.password_edit, "secret1");
        click(login, R.id.main_button);
        waitUntil(() -> mHost.registered == 1);
    }

    @Test
    public void signUpNeedsMatchingPasswordsAndTheTermsThenFillsInTheLogin() throws Exception {
        MyAccountFragment account = open(AccountShowBehavior.SHOW_SIGN_IN);
        View signUp = loginChild(account).getView();
        type(signUp, R.id.email_edit, "new@example.com");
        type(signUp, R.id.password_edit, "secret1");
        type(signUp, R.id.confirm_password_edit, "secret2");
        click(signUp, R.id.main_button);
        // The mismatch is flagged on the confirm field before anything is sent.
        assertEquals(string(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION), error(signUp, R.id.confirm_password_edit));

        type(signUp, R.id.confirm_password_edit, "secret1");
        click(signUp, R.id.main_button);
        assertEquals(string(R.string.WRONG_TERMS_VALIDATION), ShadowToast.getTextOfLatestToast());
        // With the terms unchecked only a toast appears, and the store has no client for that
        // email, so no sign-up request went through.
        assertNull(sServer.store().clientByEmail("new@example.com"));

        ((CompoundButton) signUp.findViewById(R.id.terms_check)).setChecked(true);
        click(signUp, R.id.main_button);
        // After sign-up the inner screen goes back to login with the email filled in. Clicking at
        // once signs in, so the login also receives the password.
        waitUntil(() -> loginChild(account) instanceof LoginFragment);
        assertEquals(string(R.string.WE_SEND_YOU_CONFIRMATION_LINK), ShadowToast.getTextOfLatestToast());
        View login = loginChild(account).getView();
        assertEquals("new@example.com", text(login, R.id.email_edit));

        click(login, R.id.main_button);
        waitUntil(() -> mHost.registered == 1);
        assertEquals("new@example.com", accountManager().restoreAccount().email());
    }

    @Test
    public void forgotPasswordMailsAKnownClientAndReturnsToTheLogin() throws Exception {
        newClient("forgot@example.com", "secret1");
        MyAccountFragment account = open(AccountShowBehavior.SHOW_MY_SETTINGS);
        // The forgot-password link swaps the inner screen for ForgetPasswordFragment.
        click(loginChild(account).getView(), R.id.forget_password);
        assertTrue(loginChild(account) instanceof ForgetPasswordFragment);
        View forgot = loginChild(account).getView();

        type(forgot, R.id.email_edit, "nobody@example.com");
        click(forgot, R.id.main_button);
        // An unknown email answers with a toast and the screen stays. A known one returns to the
        // login and leaves a mail to that address; the last mail is read because mails pile up in
        // the shared store.
        waitUntil(() -> string(R.string.ERROR_CLIENT_ID_IS_INCORRECT).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loginChild(account) instanceof ForgetPasswordFragment);

        type(forgot, R.id.email_edit, "forgot@example.com");
        click(forgot, R.id.main_button);
        waitUntil(() -> loginChild(account) instanceof LoginFragment);
        List<JsonObject> mails = AccountEndpoints.mails(sServer.store());
        assertEquals("forgot@example.com", mails.get(mails.size() - 1).get("to").getAsString());
    }

    @Test
    public void socialLoginStoresTheTokenThatTheSignInPageHandsBack() throws Exception {
        MyAccountFragment account = open(AccountShowBehavior.SHOW_MY_SETTINGS);
        click(loginChild(account).getView(), R.id.login_with_instagram);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        WebView webView = ((WebSocialLoginFragment) loginChild(account)).mWebView;
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page.startsWith(sServer.baseUrl() + "/api/Account/ExternalLogin?provider=Instagram"));

        // Robolectric's WebView loads nothing, so the test fetches the page itself and adds a name
        // for the new client.
        String signedIn = get(page + "&name=Ann+Lee");
        // Takes the text from after "url=" up to the next quote and unescapes the ampersands. For
        // example, a reply holding url=/x?a=1&amp;b=2" yields /x?a=1&b=2.
        String redirect = signedIn.substring(signedIn.indexOf("url=") + 4, signedIn.indexOf('"', signedIn.indexOf("url="))).replace("&amp;", "&");
        // Hands the redirect to the WebView's client as the page would; true means the client took
        // the URL instead of loading it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        waitUntil(() -> child(account) instanceof UserAccountFragment);
        // The stored token must belong to the client the server created, whose first name comes
        // from the name parameter.
        JsonObject client = sServer.store().clientByToken(accountManager().restoreToken());
        assertEquals("Ann", client.get("firstName").getAsString());
        assertEquals(1, mHost.registered);
    }

    @Test
    public void settingsSaveNotificationsIntervalAndLanguage() throws Exception {
        JsonObject client = newClient("settings@example.com", "secret1");
        signIn(client);
        MySettingsFragment settings = (MySettingsFragment) child(open(AccountShowBehavior.SHOW_MY_SETTINGS));
        // The settings content shows once the account is loaded. The newClient default interval of
        // 60 is shown at spinner position 2.
        waitUntil(() -> settings.mContentContainer.getVisibility() == View.VISIBLE);
        assertEquals(2, settings.mIntervalSpinner.getSelectedItemPosition());

        settings.mNotificationSwitcher.setChecked(false);
        settings.mIntervalSpinner.setSelection(4);
        settings.mLanguageSpinner.setSelection(3);
        // The new language recreates the activity, which Robolectric does only with running frames.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        click(settings.getView(), R.id.save_account);
        waitUntil(() -> mHost.navigatedToFeed == 1);

        // newClient returned the same JsonObject the store holds, so the server's updates to it
        // can be read here directly.
        JsonObject saved = client.getAsJsonObject("settings");
        assertFalse(saved.get("showNotifications").getAsBoolean());
        // As asserted, spinner position 4 is saved as 1440, and language position 3 is saved as 3
        // and read back as the code "de".
        assertEquals(1440, saved.get("notificationInterval").getAsInt());
        assertEquals(3, saved.get("language").getAsInt());
        assertEquals("de", accountManager().restoreAccount().settings().getLanguageCode());
        assertEquals("de", AccountSettings.getDefaultLanguageCode("de"));
        // A code with no language of its own falls back to "en", while "de" is kept.
        assertEquals("en", AccountSettings.getDefaultLanguageCode("nl"));
    }

    @Test
    public void personalInfoIsCheckedAndSavedAndThePasswordChangesOnlyWithTheRightOldOne() throws Exception {
        JsonObject client = newClient("personal@example.com", "secret1");
        signIn(client);
        UserAccountFragment user = (UserAccountFragment) child(open(AccountShowBehavior.SHOW_USER_ACCOUNT));
        waitUntil(() -> user.mContentContainer.getVisibility() == View.VISIBLE);
        View view = user.getView();

        // A single space counts as a missing first name.
        type(view, R.id.first_name, " ");
        click(view, R.id.save_account);
        assertEquals(string(R.string.WRONG_FIRST_NAME_VALIDATION), error(view, R.id.first_name));
        type(view, R.id.first_name, "Ann");
        type(view, R.id.last_name, "Lee");
        // "12" fails the phone check before any request.
        type(view, R.id.phone_number, "12");
        click(view, R.id.save_account);
        assertEquals(string(R.string.WRONG_PHONE_NUMBER_VALIDATION), error(view, R.id.phone_number));

        type(view, R.id.phone_number, "+15551234567");
        user.mAddressContainer.setCountry("Spain");
        user.mAddressContainer.setCity("Madrid");
        user.mAddressContainer.setAddress("Gran Via 1");
        user.mChangePasswordSwitcher.setChecked(true);
        // With a wrong old password the personal details are still saved (first name and city) but
        // the password stays unchanged. The details and the password change therefore succeed or
        // fail separately.
        type(view, R.id.current_password, "wrong12");
        type(view, R.id.new_password, "secret9");
        type(view, R.id.confirm_new_password, "secret9");
        click(view, R.id.save_account);
        waitUntil(() -> string(R.string.ERROR_PASSWORD_IS_INVALID).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ann", client.get("firstName").getAsString());
        assertEquals("Madrid", client.getAsJsonObject("address").get("city").getAsString());
        assertEquals("secret1", client.get("password").getAsString());

        type(view, R.id.current_password, "secret1");
        click(view, R.id.save_account);
        // The right old password completes the save, the host is sent to the feed once, and both
        // the server and the local account have the new values.
        waitUntil(() -> mHost.navigatedToFeed == 1);
        assertEquals("secret9", client.get("password").getAsString());
        assertEquals("+15551234567", accountManager().restoreAccount().phoneNumber());
    }

    @Test
    public void aBirthdayPickedInTheDialogRestoredAfterRotationReachesTheShownAccountScreen() throws Exception {
        signIn(newClient("birthday@example.com", "secret1"));
        UserAccountFragment user = (UserAccountFragment) child(open(AccountShowBehavior.SHOW_USER_ACCOUNT));
        waitUntil(() -> user.mContentContainer.getVisibility() == View.VISIBLE);
        click(user.getView(), R.id.birthday_text);
        MyAccountFragment account = rotate();
        // distinct() counts each dialog once however often it was recorded. Exactly one showing
        // date picker means the restored dialog replaced the old one rather than adding a second.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().distinct().filter(d -> d.isShowing() && d instanceof DatePickerDialog).count());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May.
        dialog.updateDate(1990, 4, 17);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // The date must reach the fragment restored after rotation, not the destroyed one.
        assertEquals("17 May 1990", ((UserAccountFragment) child(account)).mBirthdayView.getText().toString());
    }

    @Test
    public void contactInfoAsksForWhatIsMissingAndConfirmsTheEmailWithTheMailedCode() throws Exception {
        // Null email and password leave the client without contact details, because newClient
        // skips nulls; the names are set, so the dialog hides the name block.
        JsonObject client = newClient(null, null);
        client.addProperty("firstName", "Ann");
        client.addProperty("lastName", "Lee");
        signIn(client);
        startHost();
        PersonalInfoSetterFragment dialog = PersonalInfoSetterFragment.newInstance();
        dialog.show(mHost.getSupportFragmentManager(), PersonalInfoSetterFragment.TAG);
        idle();
        assertEquals(View.GONE, dialog.mUserNameBlock.getVisibility());
        assertEquals(View.VISIBLE, dialog.mPhoneBlock.getVisibility());
        assertEquals(View.VISIBLE, dialog.mVerificationBlock.getVisibility());

        dialog.mPhoneEdit.setText("+15550001111");
        dialog.mEmailEdit.setText("contact@example.com");
        dialog.mDoneView.performClick();
        // Done saves the phone at once and mails a confirmation code for the email; the code is
        // read from the last mail in the store.
        waitUntil(() -> string(R.string.WE_SEND_YOU_CONFIRMATION_CODE).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+15550001111", client.get("phoneNumber").getAsString());
        assertEquals("+15550001111", accountManager().restoreAccount().phoneNumber());
        List<JsonObject> mails = AccountEndpoints.mails(sServer.store());
        String code = mails.get(mails.size() - 1).get("code").getAsString();

        // The appended digit makes the code wrong. Idling after setText lets posted work run
        // before the click.
        dialog.mVerificationCodeEdit.setText(code + "1");
        idle();
        dialog.mDoneView.performClick();
        waitUntil(() -> string(R.string.ERROR_CONFIRMATION_CODE_IS_INVALID).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(client.has("email"));

        dialog.mVerificationCodeEdit.setText(code);
        idle();
        dialog.mDoneView.performClick();
        // With the right code the email is saved and the dialog dismisses itself.
        waitUntil(() -> !dialog.isAdded());
        assertEquals("contact@example.com", client.get("email").getAsString());
        assertEquals("contact@example.com", accountManager().restoreAccount().email());
    }

    @Test
    public void anUnknownTokenIsAnsweredUnauthorizedAndReported() throws Exception {
        UnauthorizedCounter counter = new UnauthorizedCounter();
        EventBus.getDefault().register(counter);
        try {
            // The server knows no token called "expired", so opening the settings fetches the
            // account and is answered with 401. This shows a toast and posts exactly one event.
            accountManager().storeToken("expired");
            open(AccountShowBehavior.SHOW_MY_SETTINGS);
            waitUntil(() -> string(R.string.ERROR_USER_IS_UNAUTHORIZED).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, counter.count.get());
        } finally {
            // The default EventBus outlives the test, so the counter is unregistered even when an
            // assertion fails.
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void logoutShowsTheLoginAndUnregistersTheDevice() throws Exception {
        signIn(newClient("logout@example.com", "secret1"));
        MyAccountFragment account = open(AccountShowBehavior.SHOW_MY_SETTINGS);
        // Logout goes through the options menu handler; the RoboMenuItem carries only the item id.
        account.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_logout));
        idle();
        assertTrue(loginChild(account) instanceof LoginFragment);
        assertEquals(1, mHost.unregistered);
    }

    @Test
    public void contactDetailsWithoutAStoredAccountStoreNoAccount() {
        AccountManager accountManager = accountManager();
        accountManager.setAccountEmail("none@example.com");
        accountManager.setAccountPhoneNumber("+15550002222");
        accountManager.setAccountUserName("Ann", "Lee");
        // Setting contact details with no stored account does not create one.
        assertFalse(accountManager.isAccountExist());
    }

    private void startHost() {
        // setup() takes the activity through create, start, resume and visible.
        mHostController = Robolectric.buildActivity(Host.class).setup();
        mHost = mHostController.get();
    }

    /** Destroys the host and builds it again from its saved state, as a rotation does. */
    private MyAccountFragment rotate() {
        Bundle state = new Bundle();
        // The saved Bundle carries the fragments' state into the new host. The fragment is looked
        // up again by tag because the old instance is destroyed.
        mHostController.pause().saveInstanceState(state).stop().destroy();
        mHostController = Robolectric.buildActivity(Host.class).setup(state);
        mHost = mHostController.get();
        idle();
        return (MyAccountFragment) mHost.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.TAG);
    }

    private MyAccountFragment open(int screen) {
        startHost();
        MyAccountFragment fragment = MyAccountFragment.newInstance(screen);
        // commitNow adds the fragment synchronously, and idle() then runs the child transactions
        // and work it posted.
        mHost.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, MyAccountFragment.TAG).commitNow();
        idle();
        return fragment;
    }

    private static Fragment child(MyAccountFragment account) {
        // The outer container inside MyAccountFragment holds the settings, account or login-holder
        // screen.
        return account.getChildFragmentManager().findFragmentById(R.id.account_fragment_container);
    }

    private static Fragment loginChild(MyAccountFragment account) {
        // Login, sign-up, forgot-password and web screens sit one level deeper, inside the outer
        // child; if the outer container is empty this throws a NullPointerException.
        return child(account).getChildFragmentManager().findFragmentById(R.id.user_login_container);
    }

    private static JsonObject newClient(String email, String password) {
        // A client template with empty names, settings holding an interval of 60, and an empty
        // address, to which the id and credentials are added.
        JsonObject client = new Gson().fromJson("{\"firstName\":\"\",\"lastName\":\"\",\"gender\":0,\"birthday\":0,"
                + "\"settings\":{\"showNotifications\":true,\"notificationInterval\":60,\"language\":0,\"currencyId\":1},"
                + "\"address\":{}}", JsonObject.class);
        // Added under the store's lock because the server's threads read the client list.
        synchronized (sServer.store()) {
            client.addProperty("id", sServer.store().nextId());
            if (email != null) client.addProperty("email", email);
            if (password != null) client.addProperty("password", password);
            sServer.store().clients().add(client);
        }
        return client;
    }

    private static void signIn(JsonObject client) {
        AccountManager accountManager = accountManager();
        synchronized (sServer.store()) {
            // The token is issued by the store, and the account is built from the server's public
            // form of the client. App and server then agree as after a login, without any request.
            accountManager.storeToken(sServer.store().issueToken(client));
            accountManager.storeAccount(new Gson().fromJson(sServer.store().publicClient(client), Account.class));
        }
    }

    private static AccountManager accountManager() {
        // The fragment is never attached; it serves only as an injection target whose
        // mAccountManager the injector fills with the app's instance.
        LoginFragment holder = new LoginFragment();
        ((MainApplication) RuntimeEnvironment.getApplication()).getInjector().inject(holder);
        return holder.mAccountManager;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    private static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Advancing the clock by 50 ms also runs delayed work due in that time; it is needed
        // because frames run only when the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the requests' threads answer and the main looper deliver, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms real sleep and 50 ms of looper time, about 5 s in all; the
        // final assertion reports a condition that never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String get(String url) throws Exception {
        // A plain GET through URL.openStream, read whole and decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
