/*
 * Tests FeedAdapter rows that are attached to a live Activity window. Each test fills mFeeds from
 * JSON, builds an adapter over that same list, binds rows and clicks them. Every listener lambda
 * appends a string naming itself and its argument to mEvents, so the tests check both which
 * callbacks ran and their order. The tests cover like toggling, product posts, video focus
 * payloads and a profile header row.
 */
package com.ralvevex.app1298.recyclers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1298.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {

    private static final Gson GSON = new Gson();
    /**
     * A dynamic proxy whose every method returns null, so no image download ever runs.
     */
    private static final ImageDownloader NO_DOWNLOADS = (ImageDownloader) Proxy.newProxyInstance(
            ImageDownloader.class.getClassLoader(), new Class[]{ImageDownloader.class}, (proxy, method, args) -> null);

    /**
     * setup() takes the activity through its creation lifecycle, so the content view gets a
     * window.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Context mContext = mActivity;
    // Rows hang in a window, where the clicks' debouncing is lifted again after each click.
    private final FrameLayout mParent = new FrameLayout(mActivity);

    {
        // Instance initializers run in textual order, so this block runs after mActivity and
        // mParent are set.
        mActivity.setContentView(mParent);
    }
    /**
     * The adapter reads this list directly, so feeds added before adapter() is called become its
     * rows.
     */
    private final List<FeedModel> mFeeds = new ArrayList<>();
    private final List<Object> mEvents = new ArrayList<>();

    /**
     * A null profile gives no header row, and onSendMessage may be null when no header is used.
     */
    private FeedAdapter adapter(UserProfile userProfile, OnSendMessageClickedListener onSendMessage) {
        OnProductDescriptionClickListener onProduct = new OnProductDescriptionClickListener() {
            @Override
            public void onProductDescriptionClicked(int productId) {
                mEvents.add("product " + productId);
            }

            @Override
            public void onProductDescriptionClicked(ImageView image, ShopProductModel model, int type) {
            }
        };
        // Apart from the product listener, each callback only records an event string such as
        // "like true" or "comments 7".
        return new FeedAdapter(mContext, R.layout.feed_item, mFeeds, userProfile, () -> 5, onSendMessage,
                id -> mEvents.add("profile " + id), () -> 0xff336699, (v, model) -> mEvents.add("share"),
                (feed, adapter) -> mEvents.add("like " + feed.isLiked()), id -> mEvents.add("comments " + id),
                id -> mEvents.add("likes " + id), (image, feed) -> mEvents.add("photo"), id -> mEvents.add("report " + id),
                () -> NO_DOWNLOADS, onProduct);
    }

    /**
     * Creates a holder for the view type at the position and binds it. It then attaches the row to
     * mParent so the row sits in the window.
     */
    private View bound(FeedAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(mParent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        mParent.addView(holder.itemView);
        return holder.itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Runs the main-looper work that falls due within 100 ms, which includes what the click
        // posted, before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void addFeed(String json) {
        mFeeds.add(GSON.fromJson(json, FeedModel.class));
    }

    @Test
    public void likeTogglesTheCountThatShowsOnlyWhenNotZero() {
        addFeed("{\"id\":7,\"amountOfLikes\":0,\"amountOfComments\":3,\"owner\":{\"id\":9,\"userName\":\"Ann\"}}");
        View row = bound(adapter(null, null), 0);
        TextView likes = (TextView) row.findViewById(R.id.likes_button);
        // The likes count is hidden while it is zero.
        assertEquals(View.GONE, likes.getVisibility());
        assertEquals("3", ((TextView) row.findViewById(R.id.comments_button)).getText().toString());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        // The first click likes the post, so the listener sees isLiked true and the count shows "1
        // like".
        click(row.findViewById(R.id.like_button));
        assertEquals(View.VISIBLE, likes.getVisibility());
        assertEquals("1 like", likes.getText().toString());
        // Clicking the count records the feed id 7.
        click(likes);

        // The second click unlikes the post, so the count returns to 0 and is hidden again.
        click(row.findViewById(R.id.like_button));
        assertEquals(View.GONE, likes.getVisibility());
        assertEquals(0, mFeeds.get(0).likesCount());
        // The expected list fixes the order of the three callbacks.
        assertEquals(List.of("like true", "likes 7", "like false"), mEvents);
    }

    @Test
    public void productPostOffersTheProductInsteadOfLikesCommentsAndShare() {
        // A post with a productId binds as a product post.
        addFeed("{\"id\":8,\"productId\":42,\"amountOfLikes\":4}");
        View row = bound(adapter(null, null), 0);
        for (int id : new int[]{R.id.like_button, R.id.likes_button, R.id.comments_button, R.id.share_button}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
        View viewProduct = row.findViewById(R.id.view_shop_product);
        assertEquals(View.VISIBLE, viewProduct.getVisibility());

        click(viewProduct);
        // Only the product listener fires, with the product id.
        assertEquals(List.of("product 42"), mEvents);
    }

    @Test
    public void focusPayloadsStartAndStopOnlyAVideoRow() {
        // The first feed has only an image, and the second also has a videoName; mediaSize is
        // present but empty.
        addFeed("{\"id\":1,\"imageName\":\"p.jpg\",\"mediaSize\":{}}");
        addFeed("{\"id\":2,\"imageName\":\"v.jpg\",\"videoName\":\"v.mp4\",\"mediaSize\":{}}");
        FeedAdapter adapter = adapter(null, null);
        // Both holders are created with view type 1, so only the bound feed tells the rows apart.
        RecyclerView.ViewHolder photoRow = adapter.onCreateViewHolder(new FrameLayout(mContext), 1);
        RecyclerView.ViewHolder videoRow = adapter.onCreateViewHolder(new FrameLayout(mContext), 1);
        adapter.onBindViewHolder(photoRow, 0);
        adapter.onBindViewHolder(videoRow, 1);
        View loading = videoRow.itemView.findViewById(R.id.progress_bar);
        View preview = videoRow.itemView.findViewById(R.id.preview);

        // Focus on the photo row leaves its progress bar hidden.
        adapter.onBindViewHolder(photoRow, 0, Collections.singletonList(new FeedFocusReachedEvent()));
        assertEquals(View.GONE, photoRow.itemView.findViewById(R.id.progress_bar).getVisibility());

        // Focus on the video row shows its loading bar.
        adapter.onBindViewHolder(videoRow, 1, Collections.singletonList(new FeedFocusReachedEvent()));
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Losing focus hides the loading bar and brings the preview back.
        adapter.onBindViewHolder(videoRow, 1, Collections.singletonList(new FeedFocusLostEvent()));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void anotherUsersProfileHeadsTheListAndOffersAMessage() {
        addFeed("{\"id\":3}");
        UserProfile profile = GSON.fromJson("{\"id\":11,\"firstName\":\"Bo\",\"lastName\":\"Li\"}", UserProfile.class);
        List<UserProfile> messaged = new ArrayList<>();
        // Given a profile, the adapter puts a header row before the feeds.
        FeedAdapter adapter = adapter(profile, messaged::add);
        // The header plus one feed gives 2.
        assertEquals(2, adapter.getItemCount());

        View header = bound(adapter, 0);
        assertEquals("Bo Li", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        // Send-message hands over the same profile object, and it goes to messaged, not mEvents.
        click(header.findViewById(R.id.send_message_button));
        assertSame(profile, messaged.get(0));
        // Position 1 is feed id 3, so its comments button records "comments 3".
        click(bound(adapter, 1).findViewById(R.id.comments_button));
        assertEquals(List.of("comments 3"), mEvents);
    }
}
