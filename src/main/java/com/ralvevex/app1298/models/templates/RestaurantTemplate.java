/*
 * Styles the shared screens for the restaurant look: Rubik font, a full-width drawer on
 * translucent black with its own footer image and icons, and a solid brand-colored toolbar. The
 * category and product lists get a light grey background. Factory methods inflate the add-to-cart,
 * remove-from-cart and marketing-dialog buttons from restaurant layouts. The label id from
 * addToCartTextId() is used by both the product list adapter and createAddToCartButton, so
 * changing it changes both. Inflated buttons are returned unattached, and the caller must add them
 * to a parent.
 */
package com.ralvevex.app1298.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralvevex.app1298.recyclers.ProductsListRestaurantAdapter;
import com.ralvevex.app1298.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class RestaurantTemplate extends AbstractTemplate {

    /**
     * Parsed once when the class loads and shared by the categories and product-list recyclers, so
     * both use the same light grey.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");

    @Override
    public String getFontName() {
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * brandColor is not passed, so the restaurant drawer adapter receives only the items.
     */
    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new RestaurantDrawerAdapter(data);
    }

    /**
     * Drawer entry icons. As in the flowers template, drawerMyProfileIcon uses the my_account
     * image and drawerMyAccountIcon uses the settings image.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_restaurant_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_restaurant_booking;
    }

    /**
     * The background is set after the inherited setup runs. #E6000000 is black at alpha 0xE6 (230
     * of 255, about 90% opaque), the dark counterpart of the fashion drawer.
     */
    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    /**
     * Replaces the logo image instead of repositioning it, so the logo's layout params stay as
     * they were.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    /**
     * Sets only the background; no divider or layout manager is added here.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_restaurant_item;
    }

    /**
     * A single-column vertical list on the same grey as the categories list.
     */
    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    /**
     * Passes every input through. addToCartTextId() resolves to this class's override, so the
     * adapter receives RESTAURANT_ADD_TO_CART.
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
        return new ProductsListRestaurantAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider,
                imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener, onProductDescriptionClickListener,
                currencyProvider, onProductLongTapListener, myCartManagerProvider);
    }

    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    /**
     * Inflates with root so the button gets matching layout params, but with attachToRoot false,
     * so the caller must add the view. The layout's top element must be a TextView for the cast.
     * setBackgroundColor replaces the layout's own background with a flat brand color.
     */
    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_button_accept_restaurant, root, false);

        button.setBackgroundColor(brandColorProvider.provideBrandColor());
        button.setText(addToCartTextId());

        return button;
    }

    /**
     * Uses the same layout as the add button, so both share size and style. Only the grey #cfcfcf
     * fill and the REMOVE_FROM_CART text differ.
     */
    @Override
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_button_accept_restaurant, root, false);

        button.setBackgroundColor(Color.parseColor("#cfcfcf"));
        button.setText(R.string.REMOVE_FROM_CART);

        return button;
    }

    /**
     * The layout's background must be a shape drawable, because it is cast to GradientDrawable. It
     * is filled with the brand color, and setStroke(0, 0) sets the border width to zero so no
     * outline shows.
     */
    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        addToOrderDrawable.setStroke(0, 0);

        return button;
    }

    /**
     * Returned exactly as inflated, with no brand color applied.
     */
    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        return (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
    }
}
