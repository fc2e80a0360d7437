/*
 * Supplies the default look: a normal-width drawer, a toolbar filled with the brand colour, a
 * white cart badge with brand-coloured text, and divider-separated lists. It fills in only the
 * abstract hooks. Every other AbstractTemplate default, such as the feed adapter, the shop
 * categories adapter and the cart buttons, stays as inherited.
 */
package com.ralvevex.app1298.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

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
import com.ralvevex.app1298.recyclers.DefaultDrawerAdapter;
import com.ralvevex.app1298.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app1298.recyclers.ProductsListAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.views.BadgeView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    /**
     * Returning false makes initDrawerContainer leave the drawer container's layout params
     * untouched.
     */
    @Override
    public boolean isFullWidthDrawer() {
        return false;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The brand colour is not passed on; only the drawer items reach DefaultDrawerAdapter.
        return new DefaultDrawerAdapter(data);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // The brand colour fills the whole toolbar background, and the activity argument is not
        // used here.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // Only the badge is styled; cartIcon is not changed here.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Adds only a divider decoration and sets no layout manager on this recycler.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        // The row layout for each shop category, used through the inherited
        // getShopCategoriesAdapter.
        return R.layout.shop_category_item;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        // Adds the divider decoration first, then sets a LinearLayoutManager, so products appear
        // as a vertical list with that decoration between items.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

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
                                                             MyCartManagerProvider myCartManager) {
        // Builds a ProductsListAdapter with the inherited addToCartTextId label and passes null in
        // the slot between currencyProvider and onProductLongTapListener. All other providers and
        // listeners are forwarded unchanged.
        return new ProductsListAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider, imageDownloaderProvider,
                onAddToCartClickedListener, onOpenPhotoListener, onProductDescriptionClickListener, currencyProvider, null,
                onProductLongTapListener, myCartManager);
    }

}
