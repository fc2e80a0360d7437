/*
 * Feeds a RecyclerView with restaurant-style product rows. onCreateViewHolder inflates a row and
 * gives each holder the click listeners, the cart manager provider and one shared update listener.
 * onBindViewHolder takes the product for a position from the filtered base adapter and has the
 * holder fill the row using settings, brand colour, image loading and currency. The holder keeps
 * the bound model so its click handlers can act on it. After a direct add-to-cart, the shared
 * update listener redraws the whole list so every row re-checks whether its product can still be
 * added.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import java.util.List;

public class ProductsListRestaurantAdapter extends FilteredProductsListAdapter<ProductsListRestaurantAdapter.ViewHolder> {

    private static final String TAG = ProductsListRestaurantAdapter.class.getSimpleName();

    private final MyCartManagerProvider mMyCartManagerProvider;
    private final AppSettingsProvider mAppSettingsProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final CurrencyProvider mCurrencyProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;

    /**
     * String resource used as the add-to-cart label, except for products with dimensions, which
     * show START_FROM instead.
     */
    private final int mAddToCartTextId;

    public ProductsListRestaurantAdapter(List<ShopProductModel> products,
                                         int addToCartTextId,
                                         AppSettingsProvider appSettingsProvider,
                                         BrandColorProvider brandColorProvider,
                                         ImageDownloaderProvider imageDownloaderProvider,
                                         OnProductAddedToCartListener onAddToCartClickedListener,
                                         OnOpenPhotoGalleryListener onOpenPhotoListener,
                                         OnProductDescriptionClickListener onProductDescriptionClickListener,
                                         CurrencyProvider currencyProvider,
                                         OnProductLongTapListener onProductLongTapListener,
                                         MyCartManagerProvider myCartManagerProvider) {
        // The base adapter keeps the product list, and getProductByPosition later resolves
        // positions against it.
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
        mOnProductLongTapListener = onProductLongTapListener;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    /**
     * A single instance is shared by every holder. notifyDataSetChanged rebinds all visible rows,
     * so canProductBeAdded and the out-of-stock overlay are re-evaluated after the cart changes.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because the RecyclerView attaches the row itself, and parent is
        // still passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_restaurant_item, parent, false);
        return new ProductsListRestaurantAdapter.ViewHolder(view,
                mOnProductLongTapListener,
                mOnOpenPhotoListener,
                mOnProductDescriptionClickListener,
                mOnAddToCartClickedListener,
                mMyCartManagerProvider,
                mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        // Settings, colour, image and currency providers are passed on each bind rather than
        // stored in the holder, so every rebind reads their current values.
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider, mCurrencyProvider);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        View mRoot;

        @BindView(R.id.product_name)
        TextView mProductName;

        @BindView(R.id.product_description)
        TextView mProductDescription;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.add_to_cart)
        View mAddToCartView;

        @BindView(R.id.add_to_cart_label)
        TextView mAddToCartLabel;

        @BindView(R.id.price)
        TextView mPriceView;

        @BindView(R.id.old_price)
        TextView mOldPriceView;

        private final OnProductLongTapListener mOnProductLongTapListener;
        private final OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final OnProductAddedToCartListener mOnProductAddedToCartListener;
        private final MyCartManagerProvider mMyCartManagerProvider;
        private final OnUpdateListener mOnUpdateListener;

        /**
         * Set by bind and read by every click handler, so handlers depend on bind having run at
         * least once for this holder.
         */
        private ShopProductModel mModel;

        public ViewHolder(View view,
                          OnProductLongTapListener onProductLongTapListener,
                          OnOpenPhotoGalleryListener onOpenPhotoListener,
                          OnProductDescriptionClickListener descriptionListener,
                          OnProductAddedToCartListener onAddToCartClickedListener,
                          MyCartManagerProvider myCartManagerProvider,
                          OnUpdateListener onUpdateListener) {
            super(view);
            // Fills the @BindView fields and attaches the click listeners. It must run before
            // bind, which uses those fields.
            ButterKnife.bind(this, view);
            mOnProductLongTapListener = onProductLongTapListener;
            mOnOpenPhotoGalleryListener = onOpenPhotoListener;
            mOnProductDescriptionClickListener = descriptionListener;
            mOnProductAddedToCartListener = onAddToCartClickedListener;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        public void bind(ShopProductModel model,
                         int addToCartTextId,
                         AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider,
                         CurrencyProvider currencyProvider) {
            mModel = model;
            boolean canAddToCart = mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model);
            // A product counts as out of stock if the cart refuses it or the model flags it. For
            // example, canAddToCart false and isOutOfStock() false give true: the overlay is shown
            // and the add-to-cart button is hidden.
            boolean isOutOfStock = !canAddToCart || model.isOutOfStock();
            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);
            imageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

            mProductName.setText(model.name());

            mProductDescription.setText(model.description());
            // The cast requires the add-to-cart background to be a GradientDrawable. It is
            // recoloured with the brand colour on each bind.
            GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
            addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());

            // Hidden prices put the row in catalogue mode, which hides the add-to-cart button and
            // is passed on to the price helper.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            mAddToCartLabel.setText(model.hasDimensions() ? R.string.START_FROM : addToCartTextId);
            // The button is visible only when prices are shown and the product is in stock. For
            // example, isCatalogue false and isOutOfStock false give VISIBLE, and either one true
            // gives GONE.
            mAddToCartView.setVisibility(isCatalogue || isOutOfStock ? View.GONE : View.VISIBLE);

            // The helper fills the price and old-price views, with the catalogue flag and currency
            // provider deciding what appears.
            ProductListPriceHelper.showListProductPrices(isCatalogue, model, null, currencyProvider, mPriceView, mOldPriceView);
        }

        @OnLongClick(R.id.root)
        boolean onRootLongClicked() {
            Logger.v(TAG, "onRootLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            // Returns true even with no listener, so the long press is always consumed.
            return true;
        }

        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String productPicture = mModel.productPicture();
            // With a picture, the gallery opens on the model's files starting at index 0 and
            // animates from the row photo. Without one, the tap falls back to the description
            // screen.
            if (!Utils.isEmpty(productPicture)) {
                mOnOpenPhotoGalleryListener.onOpenFullscreenPhotoGallery(mProductPhotoView, mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        @OnClick(R.id.add_to_cart)
        void onAddToCartClicked() {
            Logger.v(TAG, "onAddToCartClicked");
            // Products with extra shop items are sent to the details screen instead of being added
            // straight to the cart.
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else if (mOnProductAddedToCartListener != null) {
                mOnProductAddedToCartListener.onProductAddedToCart(mModel);
                // Redraws every row after an add, because cart contents can change whether other
                // products may still be added.
                mOnUpdateListener.update();
            }
        }

        @OnClick(R.id.view_more_info)
        void onViewMoreClicked() {
            Logger.v(TAG, "onViewMoreClicked");
            showDescription();
        }

        private void showDescription() {
            if (mOnProductDescriptionClickListener != null) {
                // The photo view and ADD_TO_CART_TYPE are passed with the model. With no listener
                // set, the tap does nothing.
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, ProductDetailsFragment.ADD_TO_CART_TYPE);
            }
        }
    }
}
