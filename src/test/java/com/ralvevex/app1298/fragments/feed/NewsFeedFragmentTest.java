/*
 * Drives the news feed inside MenuActivity under Robolectric against a local PaidServer, and
 * checks each result both on screen and in the server's feed store. setUp starts the server,
 * registers and signs in a client, then starts MenuActivity and pumps until the feed list matches
 * the stored posts. Each test taps views through click and reads posts, likes, comments and
 * reports back through FeedEndpoints. tearDown closes the driver before it stops the server.
 */
package com.ralvevex.app1298.fragments.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.modules.AccountManagerModule;
import com.ralvevex.app1298.components.modules.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.FeedEndpoints;

/**
 * The news feed's rules against the stand-in server, in MenuActivity as the app starts it: a post
 * needs text and is stored as the client's, a like toggles and counts, only one's own comment can be
 * deleted, a report needs a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedFragmentTest {

    private PaidServer mServer;
    private AppDriver mDriver;
    private MenuActivity mMenu;
    /**
     * The id the server gave the signed-in client, which the ownership check on a new post
     * compares against.
     */
    private int mClientId;

    @Before
    public void setUp() throws Exception {
        mServer = PaidServer.startForApp();
        mDriver = new AppDriver().grantPermissions().withoutServices();
        // Signing in before the activity starts means the app finds the token and account already
        // stored.
        signIn();
        mMenu = mDriver.startUntil(MenuActivity.class);
        // feed() is null until NewsFeedFragment fills the container, so the null test guards
        // getAdapter; matching the stored count ensures rows exist before tests pick positions.
        settle(() -> feed() != null && feed().getAdapter().getItemCount() == posts().size());
    }

    @After
    public void tearDown() {
        mDriver.close();
        mServer.stop();
    }

    @Test
    public void postNeedsTextAndIsStoredAsTheClients() {
        // With the text box empty the tap only shows a toast, and the store keeps its four posts.
        click(mMenu.findViewById(R.id.send_button));
        assertEquals(mMenu.getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());
        assertEquals(4, posts().size());

        ((EditText) mMenu.findViewById(R.id.comment_text)).setText("  New arrivals today  ");
        click(mMenu.findViewById(R.id.send_button));
        // Five is the four posts already stored plus the new one.
        settle(() -> feed().getAdapter().getItemCount() == 5);

        // The new post is read from index 0, so the store puts it at the front, and the leading
        // and trailing spaces of the typed text are gone.
        JsonObject post = posts().get(0);
        assertEquals("New arrivals today", post.get("text").getAsString());
        assertEquals(mClientId, post.getAsJsonObject("owner").get("id").getAsInt());
        assertEquals(mMenu.getString(R.string.COMMENT_WAS_POSTED), ShadowToast.getTextOfLatestToast());
        // After a successful post the text box is cleared.
        assertEquals("", ((EditText) mMenu.findViewById(R.id.comment_text)).getText().toString());
    }

    @Test
    public void likeTogglesAndCounts() {
        // The row view is kept and checked after both taps, so the row's labels update in place.
        View row = row(3);
        click(row.findViewById(R.id.like_button));
        // One like from this client; the label then shows the LIKE plural for a quantity of 1.
        settle(() -> likes(3) == 1);
        assertEquals(mMenu.getResources().getQuantityString(R.plurals.LIKE, 1, 1),
                ((TextView) row.findViewById(R.id.likes_button)).getText().toString());

        click(row.findViewById(R.id.like_button));
        settle(() -> likes(3) == 0);
        // The second tap removes the like, and at zero likes the count label is hidden instead of
        // showing zero.
        assertEquals(View.GONE, row.findViewById(R.id.likes_button).getVisibility());
    }

    @Test
    public void onlyOwnCommentCanBeDeleted() {
        // Post 2 starts with one comment, so CommentsFragment first lists a single row.
        click(row(2).findViewById(R.id.comments_button));
        settle(() -> comments() != null && comments().getAdapter().getItemCount() == 1);
        ((EditText) mMenu.findViewById(R.id.comment_text)).setText("Lovely");
        click(mMenu.findViewById(R.id.post_comment));
        // Both the adapter count and the attached child count are awaited, since getChildAt only
        // sees rows that are laid out.
        settle(() -> comments().getAdapter().getItemCount() == 2 && comments().getChildCount() == 2);

        // A long press on the first comment, which this client did not write, opens no dialog; the
        // second row is the comment just posted.
        comments().getChildAt(0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        comments().getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first dialog entry deletes the comment, leaving one row on screen and one comment on
        // the stored post.
        settle(() -> comments().getAdapter().getItemCount() == 1);
        assertEquals(1, posts().get(2).getAsJsonArray("comments").size());
    }

    @Test
    public void reportNeedsAReason() {
        // Opens the report screen for feed id 2 directly; report_button exists only while that
        // screen is shown.
        mMenu.onFeedReportClicked(2);
        settle(() -> mMenu.findViewById(R.id.report_button) != null);
        click(mMenu.findViewById(R.id.report_button));
        assertEquals(mMenu.getString(R.string.REPORT_PLEASE_CHOOSE), ShadowToast.getTextOfLatestToast());

        ((AppCompatRadioButton) mMenu.findViewById(R.id.report_option_2)).setChecked(true);
        // With the second option checked the stored reason is 1, and the screen closes, so
        // report_button disappears.
        click(mMenu.findViewById(R.id.report_button));
        settle(() -> mMenu.findViewById(R.id.report_button) == null);
        JsonObject report = FeedEndpoints.feed(mServer.store()).reports.get(0);
        assertEquals(2, report.get("feedId").getAsInt());
        assertEquals(1, report.get("reason").getAsInt());
        assertEquals(mMenu.getString(R.string.FEED_WAS_REPORTED), ShadowToast.getTextOfLatestToast());
    }

    /** A client registered on the server whose token and account the app stored, as a login does. */
    private void signIn() throws Exception {
        // Registration goes through the real HTTP endpoint with a form body; the response is
        // closed unread.
        OkHttpClient http = new OkHttpClient();
        String api = mServer.baseUrl() + "/api/";
        http.newCall(new Request.Builder().url(api + "account/register").post(new FormBody.Builder()
                .add("email", "dana@example.com").add("Password", "secret1").add("AppId", "1298").build()).build())
                .execute().close();
        // The first name is written into the stored client so the account built below carries it.
        JsonObject client = mServer.store().clientByEmail("dana@example.com");
        client.addProperty("firstName", "Dana");
        mClientId = client.get("id").getAsInt();
        // The AccountManager comes from its generated factory, backed by the Robolectric
        // application's default shared preferences.
        AccountManager accountManager = AccountManagerModule_ProvideAccountManagerFactory.create(new AccountManagerModule(),
                () -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).get();
        // The token is issued by the store directly, with no login request.
        accountManager.storeToken(mServer.store().issueToken(client));
        // The store's public view of the client is turned into an Account with Gson.
        accountManager.storeAccount(new Gson().fromJson(mServer.store().publicClient(client), Account.class));
    }

    /** A tap, then a frame passes (the binders' taps are debounced until then). */
    private void click(View view) {
        view.performClick();
        settle(() -> true);
    }

    private RecyclerView feed() {
        Fragment fragment = mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Returns null while another fragment is shown, so callers must wait or test for null.
        return fragment instanceof NewsFeedFragment ? (RecyclerView) fragment.getView().findViewById(R.id.recycler) : null;
    }

    private RecyclerView comments() {
        Fragment fragment = mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's view is also checked, since the fragment can be attached before its view
        // exists.
        return fragment instanceof CommentsFragment && fragment.getView() != null
                ? (RecyclerView) fragment.getView().findViewById(R.id.recycler) : null;
    }

    /** The feed row at a position, laid out. */
    private View row(int position) {
        // Only laid-out positions have a view holder, so the list scrolls first and the pump waits
        // for the holder.
        feed().scrollToPosition(position);
        settle(() -> feed().findViewHolderForAdapterPosition(position) != null);
        return feed().findViewHolderForAdapterPosition(position).itemView;
    }

    private List<JsonObject> posts() {
        return FeedEndpoints.feed(mServer.store()).posts;
    }

    private int likes(int position) {
        // The like count is the size of the post's likes array.
        return posts().get(position).getAsJsonArray("likes").size();
    }

    private void settle(BooleanSupplier condition) {
        mDriver.pumpUntil(condition);
    }
}
