/*
 * Styles the app's shared screens for the fashion look by overriding hooks of AbstractTemplate. It
 * sets the font, a full-width translucent white drawer, a toolbar with a separator background and
 * a brand-colored back button, the cart icon and badge, tinted menu icons and a two-column product
 * grid. Each hook takes the view to change and the brand color from its caller and changes that
 * view in place. No state is kept between calls. All four menu items go through one private
 * helper, so they share one tint rule.
 */
package com.ralvevex.app1298.models.templates;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.ralvevex.app1298.recyclers.FashionDrawerAdapter;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.ProductsListFashionAdapter;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ToolbarColorizeHelper;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FashionTemplate extends AbstractTemplate {

    /**
     * Relative path of the Heebo font file used for this template's text.
     */
    @Override
    public String getFontName() {
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * The brand color is not passed on, so the fashion drawer adapter receives only the item list.
     */
    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new FashionDrawerAdapter(data);
    }

    /**
     * The background is set after the inherited setup runs, so it takes precedence over any
     * background that setup sets. #E6ffffff is white at alpha 0xE6 (230 of 255, about 90% opaque).
     */
    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    /**
     * The cast requires the logo's parent to be a RelativeLayout, otherwise a ClassCastException
     * is thrown. The logo is centered in that parent, and setLayoutParams is called again so the
     * added rule takes effect.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }

    /**
     * The activity must already have a support action bar, because getSupportActionBar() is
     * dereferenced without a check. The toolbar_back resource must be a layer-list whose
     * toolbar_back_bg layer is a shape, since both casts depend on that. The background layer is
     * filled with the brand color, and the whole layered drawable becomes the up indicator.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);
        LayerDrawable backButtonDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.toolbar_back);
        GradientDrawable bg = (GradientDrawable) backButtonDrawable.findDrawableByLayerId(R.id.toolbar_back_bg);
        bg.setColor(brandColor);
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    /**
     * The brand color fills the icon background and the badge, and the badge text is white. The
     * flowers and restaurant templates do the reverse: a white badge with brand-colored text.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.cart_icon);
        cartIcon.setBackgroundColor(brandColor);
        cartBadge.setBadgeBackgroundColor(brandColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    /**
     * The search, logout, chat-admin and done items all get the same brand-color tint through
     * tintMenuIcon.
     */
    @Override
    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initLogoutMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
        tintMenuIcon(doneItem, brandColor);
    }

    /**
     * Adds nothing, so the categories recycler keeps whatever layout and decorations it already
     * has.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_fashion_item;
    }

    /**
     * Two columns, so 5 products fill three rows and the last row holds one item.
     */
    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * Only seven of the ten arguments reach ProductsListFashionAdapter, in a different order from
     * the parameter list. brandColorProvider, onAddToCartClickedListener and onOpenPhotoListener
     * are not passed.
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
        return new ProductsListFashionAdapter(products, imageDownloaderProvider, onProductDescriptionClickListener,
                currencyProvider, onProductLongTapListener, appSettingsProvider, myCartManagerProvider);
    }

    /**
     * The share button gets a fixed grey background and black text instead of the brand color.
     */
    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        return true;
    }

    /**
     * Applies the color filter to the item's current icon, then sets that icon back on the item so
     * the menu shows the tinted drawable.
     */
    private static void tintMenuIcon(MenuItem menuItem, int brandColor) {
        Drawable icon = menuItem.getIcon();
        ColorFilterHelper.colorifyDrawable(icon, brandColor);
        menuItem.setIcon(icon);
    }
}
