/*
 * Defines the hooks that set the look of the app's screens: the drawer, toolbar, cart badge, shop
 * and product lists, feed, cart buttons and dialog buttons. Subclasses must supply the abstract
 * parts. The remaining methods are defaults that return null, do nothing, or build standard
 * adapters and buttons. Several defaults read other overridable methods, so overriding one small
 * method changes what they build.
 */
package com.ralvevex.app1298.models.templates;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app1298.models.DrawerItem;
import com.ralvevex.app1298.models.account.UserProfile;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.shop.ShopCategoryModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.recyclers.FeedAdapter;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.ShopCategoriesAdapter;
import com.ralvevex.app1298.utils.AddToCartStyleHelper;
import com.ralvevex.app1298.utils.MeasureUtils;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.FeedView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    /**
     * Builds a new LinearLayoutManager on each call, and that manager lays items out vertically by
     * default.
     */
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Each drawer icon hook returns null here, and a subclass may return a resource id in its
     * place.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerChatIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    /**
     * 0 is never a valid Android resource id, so this default names no drawer icon.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * Acts only when isFullWidthDrawer is true. The cast requires the container to be a direct
     * child of a DrawerLayout; otherwise it throws ClassCastException.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Converts 64dp to pixels for the container's resources and negates it. The start
            // margin then pulls the container's start edge outward by that amount while its width
            // fills the parent.
            int marginForFullWidth = -MeasureUtils.dp2px(drawerContainer.getResources(), 64f);
            params.setMarginStart(marginForFullWidth);
            // Setting the params again makes the view take on the changed width and margin.
            drawerContainer.setLayoutParams(params);
        }
    }

    /**
     * No-op hooks like this one and the menu item hooks below leave the view as its layout defines
     * it unless a subclass overrides them.
     */
    public void initFooterLogo(ImageView footerLogo) {
    }

    /**
     * initDrawerContainer reads this to decide whether to widen the drawer.
     */
    public abstract boolean isFullWidthDrawer();

    /**
     * Receives the brand colour so a subclass can tint drawer rows, though it may ignore it.
     */
    public abstract RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor);

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);

    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    /**
     * The layout resource for each shop category row, which getShopCategoriesAdapter uses.
     */
    public abstract int shopCategoryLayoutItemId();

    public abstract void initProductListRecycler(RecyclerView recycler);

    /**
     * Each subclass decides which concrete product list adapter fills the product list, wired with
     * these providers and listeners.
     */
    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                                      AppSettingsProvider appSettings,
                                                                      BrandColorProvider brandColor,
                                                                      ImageDownloaderProvider imageDownloader,
                                                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                                      CurrencyProvider currencyProvider,
                                                                      OnProductLongTapListener onProductLongTapListener,
                                                                      MyCartManagerProvider myCartManager);

    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initLogoutMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
    }

    public FeedAdapter getFeedAdapter(Context context, List<FeedModel> modelsList, UserProfile userProfile, LoggedUserIdProvider loggedUserIdProvider,
                                      OnSendMessageClickedListener onSendMessageClickedListener,
                                      OnOpenProfileClickedListener onOpenProfileClickedListener,
                                      BrandColorProvider brandColorProvider, FeedView.OnShareClickedListener onShareClickedListener,
                                      OnFeedLikeToggledListener onFeedLikeToggledListener,
                                      OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                                      OnFeedLikesClickedListener onFeedLikesClickedListener,
                                      OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                                      OnFeedReportClickedListener onFeedReportClickedListener,
                                      ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener) {
        // Passes feedItemId() as the row layout, so overriding that method alone changes the feed
        // rows. The other arguments are handed on unchanged.
        return new FeedAdapter(context, feedItemId(), modelsList, userProfile, loggedUserIdProvider, onSendMessageClickedListener,
                onOpenProfileClickedListener, brandColorProvider, onShareClickedListener, onFeedLikeToggledListener, onFeedCommentsClickedListener,
                onFeedLikesClickedListener, onFeedPhotoClickedListener, onFeedReportClickedListener, imageDownloaderProvider, onProductDescriptionClickListener);
    }

    public int feedItemId() {
        return R.layout.feed_item;
    }

    /**
     * Returns an immutable empty list, so callers must not add to it. A subclass returns its own
     * list to add decorations.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    public RecyclerView.Adapter getShopCategoriesAdapter(List<ShopCategoryModel> categories,
                                                         ImageDownloaderProvider networkUtilProvider,
                                                         OnCategoryPickedListener itemClickListener) {
        // Uses the abstract shopCategoryLayoutItemId, so each subclass picks the row layout while
        // the adapter class stays the same.
        return new ShopCategoriesAdapter(categories, shopCategoryLayoutItemId(), networkUtilProvider, itemClickListener);
    }

    public int addToCartTextId() {
        return R.string.ADD_TO_CART;
    }

    public void initAboutUsToolbarShareButton(TextView shareButton) {
    }

    /**
     * False by default, and a subclass overrides it to return true.
     */
    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        // Inflated with attachToRoot false, so root only supplies layout params and the caller
        // must add the button itself.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        Resources resources = context.getResources();
        // AddToCartStyleHelper derives the background, text colour and start icon, each from the
        // same brand colour provider.
        button.setBackground(AddToCartStyleHelper.addButtonBackground(resources, brandColorProvider));
        button.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
        button.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(resources, brandColorProvider), null, null, null);
        // The label comes from addToCartTextId, which subclasses may override.
        button.setText(addToCartTextId());
        return button;
    }

    /**
     * Unlike the add button, this button uses fixed grey styling with black text and takes no
     * brand colour.
     */
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        button.setBackgroundResource(R.drawable.grey_button);
        button.setTextColor(Color.BLACK);
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_cart_btn, 0, 0, 0);
        button.setText(R.string.REMOVE_FROM_CART);
        return button;
    }

    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_positive_button, root, false);
        // The layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException. The drawable is then recoloured in place with the brand colour.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        // A zero stroke width removes any border the drawable had.
        addToOrderDrawable.setStroke(0, 0);
        return button;
    }

    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_negative_button, root, false);
        GradientDrawable viewMoreDrawable = (GradientDrawable) button.getBackground();
        // Has the same GradientDrawable requirement as the positive button, but uses a fixed fill
        // instead of the brand colour.
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);
        return button;
    }

    /**
     * The null default means no font name is given.
     */
    public String getFontName() {
        return null;
    }

}
