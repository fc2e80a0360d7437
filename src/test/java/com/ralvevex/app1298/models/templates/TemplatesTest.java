/*
 * Checks each template that TemplateFactory returns for a brand type number. It covers the
 * template class, how the drawer is laid out, row layouts, button texts, and that rows built by
 * its adapters show their data and run their click callbacks. One table row per type drives the
 * single test. The helpers build a row inside mParent, bind position 0 or 1, click it, then idle
 * the main looper before checking the recorded callbacks.
 */
package com.ralvevex.app1298.models.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.models.settings.AppSettings;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.MyCartManager;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.recyclers.ProductsListAdapter;
import com.ralvevex.app1298.recyclers.ProductsListFashionAdapter;
import com.ralvevex.app1298.recyclers.ProductsListFlowersAdapter;
import com.ralvevex.app1298.recyclers.ProductsListRestaurantAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JUnit creates a new instance for each test, so the fields below give each test its own activity
 * and parent.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * setup() runs the activity through its start-up, so it has a window for setContentView.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Context mContext = mActivity;
    // Rows hang in a window, where the clicks' debouncing is lifted again after each click.
    private final FrameLayout mParent = new FrameLayout(mActivity);

    {
        // This instance initializer attaches mParent to the activity's window before any row is
        // added to it.
        mActivity.setContentView(mParent);
    }

    /** The brand's template type picks the look: lists, drawer, buttons and icons. */
    @Test
    public void eachTemplateTypeChoosesItsOwnLook() {
        // Type 7 is expected to give DefaultTemplate, like type 0.
        Object[][] expected = {
                // type, template, full-width drawer, grid drawer, category row, add-to-cart text, product list, own icons
                {0, DefaultTemplate.class, false, false, R.layout.shop_category_item, R.string.ADD_TO_CART, ProductsListAdapter.class, false},
                {1, FashionTemplate.class, true, false, R.layout.shop_category_fashion_item, R.string.ADD_TO_CART, ProductsListFashionAdapter.class, false},
                {2, RestaurantTemplate.class, true, false, R.layout.shop_category_restaurant_item, R.string.RESTAURANT_ADD_TO_CART, ProductsListRestaurantAdapter.class, true},
                {3, FlowersTemplate.class, true, true, R.layout.shop_category_flowers_item, R.string.ADD_TO_CART, ProductsListFlowersAdapter.class, true},
                {7, DefaultTemplate.class, false, false, R.layout.shop_category_item, R.string.ADD_TO_CART, ProductsListAdapter.class, false},
        };
        for (Object[] row : expected) {
            AbstractTemplate template = TemplateFactory.create((Integer) row[0]);
            String type = "type " + row[0];
            assertEquals(type, row[1], template.getClass());
            assertEquals(type, row[2], isDrawerSpreadOverScreen(template));
            // GridLayoutManager is a subclass of LinearLayoutManager, so the check below holds for
            // grid and list drawers alike.
            RecyclerView.LayoutManager drawerLayout = template.getDrawerLayoutManager(mContext);
            assertEquals(type, row[3], drawerLayout instanceof GridLayoutManager);
            assertTrue(type, drawerLayout instanceof LinearLayoutManager);
            assertEquals(type, row[4], template.shopCategoryLayoutItemId());
            assertEquals(type, row[5], template.addToCartTextId());
            assertEquals(type, row[6], productRow(template).getClass());
            assertEquals(type, row[7], template.drawerFeedIcon() != null);
            // The button text must be the string behind the row's resource id, which is
            // RESTAURANT_ADD_TO_CART for type 2.
            assertEquals(type, mContext.getString((Integer) row[5]),
                    template.createAddToCartButton(mContext, new FrameLayout(mContext), () -> 0xff336699).getText().toString());
            assertEquals(type, mContext.getString(R.string.REMOVE_FROM_CART),
                    template.createRemoveFromCartButton(mContext, mParent).getText().toString());
            // The dialog buttons recolour their layouts' shape backgrounds.
            template.createMarketingDialogPositiveButton(mContext, mParent, () -> 0xff336699);
            // The return values are not kept; both calls only have to succeed for every template.
            template.createMarketingDialogNegativeButton(mContext, mParent);
            assertDrawerRowsRunTheirItems(template);
            assertCategoryRowPicksItsCategory(template);
        }
    }

    private static final Gson GSON = new Gson();
    /**
     * A dynamic proxy whose every method returns null, giving the adapters a downloader without a
     * real one behind it.
     */
    private static final ImageDownloader NO_DOWNLOADS = (ImageDownloader) Proxy.newProxyInstance(
            ImageDownloader.class.getClassLoader(), new Class[]{ImageDownloader.class}, (proxy, method, args) -> null);

    // The template's product list draws a row of its own layout.
    private RecyclerView.Adapter productRow(AbstractTemplate template) {
        // One product priced at 4 in currency 2. The currency supplier below also has id 2, so the
        // row finds a matching price.
        List<ShopProductModel> products = GSON.fromJson("[{\"name\":\"Tulip\",\"quantity\":3,"
                + "\"prices\":[{\"value\":4,\"currencyId\":2}]}]", new TypeToken<List<ShopProductModel>>() {}.getType());
        MyCartManager cart = new MyCartManager();
        RecyclerView.Adapter adapter = template.getProductListAdapter(products,
                () -> GSON.fromJson("{}", AppSettings.class), () -> 0xff336699, () -> NO_DOWNLOADS, null, null, null,
                () -> GSON.fromJson("{\"id\":2,\"symbolNative\":\"$\"}", Currency.class), null, () -> cart);
        // Builds and binds one view holder for position 0, using view type 0.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(mParent, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Tulip", ((TextView) holder.itemView.findViewById(R.id.product_name)).getText().toString());
        return adapter;
    }

    // A category row of the template's own layout reports its category.
    private void assertCategoryRowPicksItsCategory(AbstractTemplate template) {
        List<ShopCategoryModel> categories = GSON.fromJson("[{\"name\":\"Roses\"}]",
                new TypeToken<List<ShopCategoryModel>>() {}.getType());
        List<ShopCategoryModel> picked = new ArrayList<>();
        RecyclerView.Adapter adapter = template.getShopCategoriesAdapter(categories, () -> NO_DOWNLOADS, picked::add);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(mParent, 0);
        adapter.onBindViewHolder(holder, 0);
        // The row is added to mParent before the click, so it sits in the window as the note on
        // mParent needs.
        mParent.addView(holder.itemView);
        assertEquals("Roses", ((TextView) holder.itemView.findViewById(R.id.category_name)).getText().toString());
        holder.itemView.performClick();
        // Idles the main looper for 100 ms so the click work it posted runs before picked is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exactly the one category must have been reported, once.
        assertEquals(categories, picked);
    }

    /**
     * Starts from a 300-pixel start drawer. A template either leaves it as is, or stretches it to
     * MATCH_PARENT with a start margin of minus 64dp, which is -128 at density 2. Any other
     * outcome fails.
     */
    private boolean isDrawerSpreadOverScreen(AbstractTemplate template) {
        RelativeLayout drawer = new RelativeLayout(mContext);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START);
        drawer.setLayoutParams(params);
        template.initDrawerContainer(drawer);
        DrawerLayout.LayoutParams result = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
        int margin = -Math.round(64 * mContext.getResources().getDisplayMetrics().density);
        boolean spread = result.width == ViewGroup.LayoutParams.MATCH_PARENT && result.getMarginStart() == margin;
        assertTrue(spread || (result.width == 300 && result.getMarginStart() == 0));
        return spread;
    }

    /**
     * One item has the template's shop icon and one has none, which tests both icon states. The
     * titles, icon visibility and click order are all checked.
     */
    private void assertDrawerRowsRunTheirItems(AbstractTemplate template) {
        List<String> opened = new ArrayList<>();
        List<DrawerItem> items = Arrays.asList(
                new DrawerItem(template.drawerShopIcon(), "Shop", () -> opened.add("shop")),
                new DrawerItem(null, "About", () -> opened.add("about")));
        RecyclerView.Adapter adapter = template.getDrawerAdapter(items, 0xff336699);
        assertEquals(2, adapter.getItemCount());
        for (int position = 0; position < 2; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(mParent, 0);
            adapter.onBindViewHolder(holder, position);
            mParent.addView(holder.itemView);
            assertEquals(items.get(position).title(),
                    ((TextView) holder.itemView.findViewById(R.id.drawer_item_title)).getText().toString());
            View icon = holder.itemView.findViewById(R.id.drawer_item_icon);
            // A null iconId must hide the icon with GONE; any other value must leave it VISIBLE.
            assertEquals(items.get(position).iconId() == null ? View.GONE : View.VISIBLE, icon.getVisibility());
            holder.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Both clicks ran, in row order.
        assertEquals(Arrays.asList("shop", "about"), opened);
    }
}
