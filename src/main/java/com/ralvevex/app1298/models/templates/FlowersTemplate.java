/*
 * Styles the shared screens for the flowers look. It uses a full-width drawer laid out as a
 * two-column grid with flower-specific icons, a solid brand-colored toolbar, and a white cart
 * badge with brand-colored text. Product and category lists are separated by dividers. Unlike the
 * fashion and restaurant templates, it does not override the font and it passes the brand color to
 * its drawer adapter. Each hook either changes the view it receives or returns a new object, and
 * nothing is stored between calls.
 */
package com.ralvevex.app1298.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app1298.recyclers.ProductsListFlowersAdapter;
import com.ralvevex.app1298.recyclers.decorations.GridDividerItemDecoration;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * Two columns, so a drawer with 7 items lays out in four rows and the last row holds one item.
     */
    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    /**
     * The brand color is passed to the drawer adapter here, unlike in the fashion and restaurant
     * templates.
     */
    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new FlowersDrawerAdapter(data, brandColor);
    }

    /**
     * Each drawer*Icon method returns the drawable resource id for one drawer entry.
     * drawerMyProfileIcon maps to the my_account image and drawerMyAccountIcon to the settings
     * image.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_flowers_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }

    /**
     * As in the fashion template, the logo's parent must be a RelativeLayout for the cast to
     * succeed. The logo is centered in it, and the params are set again so the rule applies.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }

    /**
     * Only the background color changes; the toolbar's icons and up indicator are left as they
     * are.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    /**
     * Each call adds another divider decoration, so call it once per recycler or the dividers will
     * be drawn twice.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_flowers_item;
    }

    /**
     * Builds a single-column vertical list with a divider between rows. As with the categories
     * recycler, call it once per recycler, since each call adds another divider.
     */
    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Double-brace initialization builds an anonymous ArrayList subclass whose initializer adds
     * one grid divider. context must be final so that initializer can read it. Each call returns a
     * new list holding a new decoration.
     */
    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        return new ArrayList<RecyclerView.ItemDecoration>() {{
            add(new GridDividerItemDecoration(context));
        }};
    }

    /**
     * All the inputs reach ProductsListFlowersAdapter except myCartManagerProvider's position,
     * which follows the listeners. The add-to-cart label comes from addToCartTextId(), which this
     * class does not override, so the inherited value is used.
     */
    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                             AppSettingsProvider appSettingsProvider,
                                                             BrandColorProvider brandColorProvider,
                                                             ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener,
                                                             OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                             CurrencyProvider currencyProvider,
                                                             OnProductLongTapListener onProductLongTapListener,
                                                             MyCartManagerProvider myCartManagerProvider) {
        return new ProductsListFlowersAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider,
                imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener, onProductDescriptionClickListener,
                currencyProvider, onProductLongTapListener, myCartManagerProvider);
    }

}
