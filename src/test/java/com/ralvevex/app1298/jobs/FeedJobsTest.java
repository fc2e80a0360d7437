/*
 * Robolectric tests that drive the news feed through the app's driver against a stub server, whose
 * feed store each test reads or changes directly. A test either seeds the store and refreshes the
 * list, or acts through the UI and then checks what the store recorded: posts with picked, trimmed
 * or recorded media, likes, comments, reports, sharing, and opening media or products. The helpers
 * chain together. openComposerChooser logs in, opens News and registers a fake gallery so the
 * composer sends its chooser. The test then delivers a media result, and sendPost types the text,
 * sends it and returns the newest stored post.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.VideoTrimmerActivity;
import com.ralvevex.app1298.fragments.feed.CommentsFragment;
import com.ralvevex.app1298.fragments.feed.FeedLikesFragment;
import com.ralvevex.app1298.fragments.feed.NewsFeedFragment;
import com.ralvevex.app1298.fragments.feed.ReportFeedFragment;
import com.ralvevex.app1298.fragments.profile.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;


import stubserver.FeedEndpoints;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppJobs {
    /**
     * Text of the seeded post with id 2, as the like and comment tests show by acting on this row
     * and reading post(2); waiting for it means the feed list has loaded.
     */
    private static final String FLOWERS = "Fresh flowers arrived this morning.";

    /**
     * Scans the server's live post list on every call, so changes the app made are seen; fails the
     * test with the id as its message when no post matches.
     */
    private JsonObject post(int id) {
        for (JsonObject post : FeedEndpoints.feed(server.store()).posts) {
            if (post.get("id").getAsInt() == id) return post;
        }
        throw new AssertionError(id);
    }

    /**
     * Blocks until the seeded post renders, so later row lookups by its text find it.
     */
    private void openNews() {
        driver.clickDrawerItem("News");
        driver.waitForText(FLOWERS);
    }

    @Test
    public void feedListShowsPostsAndRefreshes() {
        // No login here: the first screen shows the feed as it starts.
        driver.waitForText(FLOWERS);
        // Reparsing post 1's JSON gives a separate copy, so setting id 50 and new text leaves post
        // 1 untouched; index 0 puts the copy first as the newest post.
        JsonObject fresh = new com.google.gson.JsonParser().parse(post(1).toString()).getAsJsonObject();
        fresh.addProperty("id", 50);
        fresh.addProperty("text", "Open late on Friday.");
        FeedEndpoints.feed(server.store()).posts.add(0, fresh);
        // Calls the fragment's refresh callback directly, as a pull-to-refresh would, so the list
        // reloads from the changed store.
        driver.fragment(NewsFeedFragment.class).onRefresh();
        driver.waitForText("Open late on Friday.");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postTextWithAPickedPhoto() throws Exception {
        Intent chooser = openComposerChooser(R.id.pick_gallery_photo_btn,
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // A real 40 by 30 PNG is written into the app's files; the NATIVE graphics mode on this
        // test lets the bitmap be encoded and decoded with real pixels.
        File picked = new File(driver.app.getFilesDir(), "window.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the gallery's answer back against the chooser intent, as if the user picked this
        // file.
        shadowOf(driver.current()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JsonObject stored = sendPost("Our new window display");
        assertEquals("Ann Lee", stored.getAsJsonObject("owner").get("userName").getAsString());
        // A width of 40 matches the bitmap written above, so the app measured the picked image and
        // sent its size with the post.
        assertEquals(40, stored.getAsJsonObject("mediaSize").get("width").getAsInt());
        // The picked image must also be stored as a non-empty upload under the name the post
        // records.
        assertTrue(server.store().upload("images", stored.get("imageName").getAsString()).length > 0);
        assertTrue(driver.row("Our new window display").findViewById(R.id.photo).isShown());
    }

    /** Once the picked media shows, types the text and sends; the post the server stored first. */
    private JsonObject sendPost(String text) {
        driver.view(R.id.comment_pic);
        driver.type(R.id.comment_text, text);
        driver.click(R.id.send_button);
        driver.waitForText(text);
        // Index 0 is read as the new post, the same newest-first order the refresh test relies on.
        JsonObject stored = FeedEndpoints.feed(server.store()).posts.get(0);
        assertEquals(text, stored.get("text").getAsString());
        return stored;
    }

    /** Logged in on News, taps a composer button whose chooser offers a gallery for this intent. */
    private Intent openComposerChooser(int button, Intent pickIntent) {
        logIn();
        openNews();
        // Registering this activity for exactly the pick intent makes the package manager report a
        // handler for it when the button is tapped.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(pickIntent, gallery);
        driver.click(button);
        // The first intent the app sent outside is the chooser; the intent it wraps must carry the
        // registered pick action.
        Intent chooser = driver.outsideIntents().get(0);
        assertEquals(pickIntent.getAction(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        return chooser;
    }

    @Test
    public void postTextWithALongVideoTrimmedFirst() throws Exception {
        Intent chooser = openComposerChooser(R.id.pick_gallery_video_btn, new Intent(Intent.ACTION_GET_CONTENT)
                .setType("video/*").addCategory(Intent.CATEGORY_OPENABLE));
        File picked = new File(driver.app.getFilesDir(), "walk.mp4");
        // The bytes are only compared with the upload later; the shadow retriever reports a
        // duration of 40000 ms for this path, after which the test waits for the trimmer screen.
        Files.write(picked.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(picked.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        // Kept because both the chooser's and the trimmer's results go back to this menu activity.
        Activity menu = driver.current();
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Activity trimmer = driver.until(VideoTrimmerActivity.class);
        driver.clickText("Save");
        // The trimmer's result names the trimmed file; a frame is registered for that path before
        // the result reaches the menu with the trimmer's own request intent and result code, so a
        // thumbnail can be read from it.
        Intent trimmed = shadowOf(trimmer).getResultIntent();
        ShadowMediaMetadataRetriever.addFrame(trimmed.getData().getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(menu).receiveResult(trimmer.getIntent(), shadowOf(trimmer).getResultCode(), trimmed);
        JsonObject stored = sendPost("A walk through the shop");
        // The uploaded video must equal the picked file byte for byte, and a thumbnail image must
        // be uploaded too.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.store().upload("videos", stored.get("videoName").getAsString()));
        assertTrue(server.store().upload("images", stored.get("imageName").getAsString()).length > 0);
        assertTrue(driver.row("A walk through the shop").findViewById(R.id.video_view).isShown());
    }

    @Test
    public void postARecordedVideoAndOnePickedInANewFragment() throws Exception {
        Intent chooser = openComposerChooser(R.id.pick_gallery_video_btn, new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        // The capture intent carries the output URI the app chose, and the test writes the video
        // there itself.
        Uri output = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File recorded = shortVideo(new File(output.getPath()));
        // The camera app writes to the output it was given and returns no result intent.
        shadowOf(driver.current()).receiveResult(chooser, Activity.RESULT_OK, null);
        JsonObject stored = sendPost("Recorded at the counter");
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), server.store().upload("videos", stored.get("videoName").getAsString()));
        // A new News fragment, as after a recreation while the chooser is open, gets the pick.
        driver.clickDrawerItem("Settings");
        openNews();
        File picked = shortVideo(new File(driver.app.getFilesDir(), "short.mp4"));
        // Request code 1 with a file URI goes straight to the new fragment's onActivityResult.
        driver.fragment(NewsFeedFragment.class).onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        stored = sendPost("A short look at the counter");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.store().upload("videos", stored.get("videoName").getAsString()));
    }

    /** Writes a 5 s video with a frame at this path. */
    private static File shortVideo(File file) throws java.io.IOException {
        // Creates parent folders because a camera output path may point into a folder that does
        // not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // 5000 ms is far under the 40000 ms of the trimmed case, and after this pick the test goes
        // straight to sending with no trimmer step; the frame at time 0 is there for the
        // thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return file;
    }

    @Test
    public void likeAndUnlike() {
        logIn();
        openNews();
        // The first tap adds one like to post 2 in the store and the row shows "1 like"; the
        // second tap removes it.
        driver.clickInRow(FLOWERS, R.id.like_button);
        driver.waitForText("1 like");
        assertEquals(1, post(2).getAsJsonArray("likes").size());
        driver.clickInRow(FLOWERS, R.id.like_button);
        // Settles the pending work before the store is read, since no text is awaited after the
        // unlike.
        driver.settle();
        assertEquals(0, post(2).getAsJsonArray("likes").size());
    }

    @Test
    public void whoLikedOpensTheLikersProfile() throws Exception {
        // Another client likes post 2 through the API rather than the UI; the app shows the like
        // only after the refresh.
        JsonObject bob = addClient("bob@example.com", "Bob", "Stone");
        api("POST", "Feed/App/Like", bob, "{\"feedId\":2}");
        driver.fragment(NewsFeedFragment.class).onRefresh();
        driver.waitForText("1 like");
        driver.clickInRow(FLOWERS, R.id.likes_button);
        driver.fragment(FeedLikesFragment.class);
        driver.clickInRow("Bob Stone", R.id.view_profile_button);
        driver.fragment(UserProfileFragment.class);
        driver.waitForText("Bob Stone");
    }

    @Test
    public void commentAddAndDeleteOwn() {
        logIn();
        openNews();
        driver.clickInRow(FLOWERS, R.id.comments_button);
        driver.fragment(CommentsFragment.class);
        driver.waitForText("Come and see them before noon!");
        driver.type(R.id.comment_text, "Lovely tulips");
        // The second tap comes while the first comment is pending.
        synchronized (server.store()) {
            driver.click(R.id.post_comment);
            driver.click(R.id.post_comment);
        }
        driver.settle();
        driver.waitForText("Lovely tulips");
        // The new comment must be the second entry after the one seeded comment, and the count of
        // 2 shows the double tap stored it once.
        JsonArray comments = post(2).getAsJsonArray("comments");
        assertEquals("Lovely tulips", comments.get(1).getAsJsonObject().get("text").getAsString());
        assertEquals(2, comments.size());
        // Walks up from the comment's text view to the first long-clickable ancestor, the row that
        // owns the long-press menu.
        android.view.View mine = com.ralvevex.app1298.testing.AppDriver.findText(driver.view(R.id.recycler), "Lovely tulips");
        while (!mine.isLongClickable()) mine = (android.view.View) mine.getParent();
        mine.performLongClick();
        driver.settle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        driver.settle();
        assertEquals(1, post(2).getAsJsonArray("comments").size());
        assertEquals("Comment was successfully deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportPost() {
        logIn();
        openNews();
        driver.clickInRow(FLOWERS, R.id.menu_button);
        // Looks the popup's list up by the platform list id, and falls back to a tree search when
        // the popup's list has another id.
        android.widget.ListView menu = (android.widget.ListView) shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(android.R.id.list);
        if (menu == null) menu = findList(shadowOf(driver.app).getLatestPopupWindow().getContentView());
        // The first menu entry opens the report screen.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        driver.settle();
        driver.fragment(ReportFeedFragment.class);
        driver.click(R.id.report_option_2);
        // The second tap comes while the first report is pending.
        synchronized (server.store()) {
            driver.click(R.id.report_button);
            driver.click(R.id.report_button);
        }
        driver.settle();
        JsonObject report = FeedEndpoints.feed(server.store()).reports.get(0);
        assertEquals(2, report.get("feedId").getAsInt());
        // The second report option is stored as reason 1 on post 2, and the single report shows
        // the double tap counted once.
        assertEquals(1, report.get("reason").getAsInt());
        assertEquals(1, FeedEndpoints.feed(server.store()).reports.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePhotoPostWithTheBrandWatermark() throws Exception {
        // No login: sharing works for a guest.
        driver.clickInRow(FLOWERS, R.id.share_button);
        // Sharing finishes off the main flow, so the test pumps until the chooser has been sent.
        driver.pumpUntil(() -> !driver.outsideIntents().isEmpty());
        Intent shared = driver.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(FLOWERS, shared.getStringExtra(Intent.EXTRA_TEXT));
        // Decodes the image that the app shared through EXTRA_STREAM; NATIVE graphics mode gives
        // it real pixels to read.
        Bitmap image = BitmapFactory.decodeStream(driver.app.getContentResolver().openInputStream((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The brand's watermark (white, from the server) at the photo's bottom left corner.
        assertEquals(Color.WHITE, image.getPixel(5, image.getHeight() - 5));
    }

    @Test
    public void postMediaOpensFullScreen() {
        driver.clickInRow(FLOWERS, R.id.photo);
        driver.until(com.ralvevex.app1298.activities.FullscreenImageActivity.class);
        driver.back();
        driver.clickInRow("A short look around the shop.", R.id.video_view);
        Activity player = driver.until(com.ralvevex.app1298.activities.FullscreenVideoPlayerActivity.class);
        // The player gets the post's video file name as an extra.
        assertEquals("feed_video_1.mp4", player.getIntent().getStringExtra("VIDEO_NAME_EXTRA"));
    }

    @Test
    public void productPostOpensProductDetails() {
        driver.clickInRow("Our basic T-shirt is back in the shop.", R.id.view_shop_product);
        driver.fragment(com.ralvevex.app1298.fragments.shop.ProductDetailsFragment.class);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, the view itself included, or
     * null when there is none.
     */
    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
