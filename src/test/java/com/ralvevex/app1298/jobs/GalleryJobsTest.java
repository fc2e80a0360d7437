/*
 * Robolectric tests of the gallery section against the stub server's album store: the album list,
 * one album's item grid, and the item pager's like, swipe and share. Each step is checked in the
 * store.
 */
package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.gallery.GalleryItemPagerFragment;
import com.ralvevex.app1298.fragments.gallery.GalleryItemsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FeedEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest extends AppJobs {

    /**
     * Files of the first album, read again on every call so later checks see what the app changed.
     */
    private JsonArray files() {
        return FeedEndpoints.feed(server.store()).albums.get(0).getAsJsonArray("files");
    }

    @Test
    public void albumsListTheServersAlbums() {
        driver.clickDrawerItem("Gallery");
        driver.waitForText("The shop");
        driver.waitForText("Events");
    }

    @Test
    public void albumItemsShowInAGrid() {
        driver.clickDrawerItem("Gallery");
        driver.clickInRow("The shop", R.id.album_preview);
        driver.fragment(GalleryItemsFragment.class);
        android.support.v7.widget.RecyclerView grid = driver.view(R.id.recycler);
        // Waits until the grid's adapter exists and holds all three files of the first album.
        driver.pumpUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void itemPagerLikesSwipesAndShares() {
        logIn();
        driver.clickDrawerItem("Gallery");
        driver.clickInRow("The shop", R.id.album_preview);
        driver.fragment(GalleryItemsFragment.class);
        driver.click(R.id.gallery_item_image);
        driver.fragment(GalleryItemPagerFragment.class);
        driver.click(R.id.like_button);
        JsonObject first = files().get(0).getAsJsonObject();
        // The like lands on the first file, the one tapped in the grid, under the logged-in
        // client's id.
        assertTrue(first.getAsJsonArray("likedBy").contains(client.get("id")));
        ViewPager pager = driver.view(R.id.view_pager);
        // Moving the pager to index 1 makes the share act on the second file, whose share count
        // must then be 1.
        pager.setCurrentItem(1);
        driver.settle();
        driver.click(R.id.share_button);
        assertEquals(1, files().get(1).getAsJsonObject().get("amountOfShares").getAsInt());
    }
}
