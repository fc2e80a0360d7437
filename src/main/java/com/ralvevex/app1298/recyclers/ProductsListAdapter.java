/*
 * Lists products in a RecyclerView. Each row either offers an add-to-cart button or, when a
 * purchased-currency symbol is given, shows the purchased quantity instead. The adapter gathers
 * its providers and listeners once in the constructor. It passes them to each holder either at
 * creation or on every bind. Taps on a row go back out through those listeners: photo taps open
 * the gallery, description taps and some button taps open product details, and long presses go to
 * the long-tap listener. A completed add-to-cart refreshes the whole list through
 * mOnUpdateListener, so stock and cart state are redrawn on every row.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ProductsListAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private final static String TAG = ProductsListAdapter.class.getSimpleName();

    /**
     * Handed to every holder, so an add-to-cart on one row redraws all rows, whose cart-dependent
     * visibility may have changed.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    /**
     * When this is non-null the list is in purchase mode: rows show quantities and hide both the
     * cart button and the out-of-stock marker.
     */
    private final String mPurchasedCurrencySymbol;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final MyCartManagerProvider mMyCartManagerProvider;

    public ProductsListAdapter(List<ShopProductModel> products, int addToCartTextId,
                               AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                               ImageDownloaderProvider imageDownloaderProvider,
                               OnProductAddedToCartListener onAddToCartClickedListener,
                               OnOpenPhotoGalleryListener onOpenPhotoListener,
                               OnProductDescriptionClickListener onProductDescriptionClickListener,
                               CurrencyProvider currencyProvider, String purchasedCurrencySymbol,
                               OnProductLongTapListener onProductLongTapListener,
                               MyCartManagerProvider myCartManagerProvider) {
        super(products);

        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
        mOnProductLongTapListener = onProductLongTapListener;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ProductsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item, parent, false);
        // Listeners and the purchase mode are fixed per holder at creation. The values that differ
        // per row are passed on each bind instead.
        return new ProductsListAdapter.ViewHolder(view, mOnProductLongTapListener, mOnAddToCartClickedListener,
                mOnOpenPhotoListener, mOnProductDescriptionClickListener, mPurchasedCurrencySymbol,
                mMyCartManagerProvider, mOnUpdateListener);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The model is fetched through getProductByPosition, not by indexing the constructor's
        // list directly.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mCurrencyProvider);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;
        @BindView(R.id.add_to_cart_button)
        RelativeLayout mButtonView;
        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;
        @BindView(R.id.quantity)
        TextView mQuantityView;
        @BindView(R.id.product_name)
        TextView mTitleView;
        @BindView(R.id.product_price)
        TextView mPriceView;
        @BindView(R.id.old_price)
        TextView mOldPrice;
        @BindView(R.id.add_icon)
        ImageView mAddIcon;
        @BindView(R.id.add_text)
        TextView mAddText;

        private final OnProductLongTapListener mOnProductLongTapListener;
        private final OnProductAddedToCartListener mOnAddToCartClickedListener;
        private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
        private final OnProductDescriptionClickListener mDescriptionListener;
        private final String mPurchasedCurrencySymbol;
        private final OnUpdateListener mOnUpdateListener;

        private final MyCartManagerProvider mMyCartManagerProvider;

        /**
         * Set on every bind and read by all click handlers, so they act on whichever product the
         * holder last showed.
         */
        private ShopProductModel mModel;

        public ViewHolder(View root, OnProductLongTapListener onProductLongTapListener,
                          OnProductAddedToCartListener onAddToCartClickedListener,
                          OnOpenPhotoGalleryListener onOpenPhotoListener,
                          OnProductDescriptionClickListener descriptionListener,
                          String purchasedCurrencySymbol,
                          MyCartManagerProvider myCartManagerProvider,
                          OnUpdateListener onUpdateListener) {
            super(root);
            ButterKnife.bind(this, root);

            mOnProductLongTapListener = onProductLongTapListener;
            mOnAddToCartClickedListener = onAddToCartClickedListener;
            mOnOpenPhotoListener = onOpenPhotoListener;
            mDescriptionListener = descriptionListener;
            mPurchasedCurrencySymbol = purchasedCurrencySymbol;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        public void bind(ShopProductModel model, int addToCartTextId,
                         AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider, CurrencyProvider currencyProvider) {
            mModel = model;

            // The brand color is read from the provider again on each bind.
            mAddIcon.setBackgroundColor(brandColorProvider.provideBrandColor());
            mAddText.setText(addToCartTextId);
            mAddText.setTextColor(brandColorProvider.provideBrandColor());

            // product_default is given as the fallback drawable for the photo.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    model.productPicture(), R.drawable.product_default, mProductPhotoView);

            boolean isPurchase = mPurchasedCurrencySymbol != null;
            boolean canAddToCart = mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model);
            // A row is marked out of stock only outside purchase mode, when the cart manager
            // refuses the product or the model itself reports it out of stock. For example,
            // outside purchase mode with canAddToCart true but the model out of stock, the marker
            // shows and the button is hidden.
            boolean isOutOfStock = !isPurchase && (!canAddToCart || model.isOutOfStock());
            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);
            mQuantityView.setVisibility(isPurchase ? View.VISIBLE : View.GONE);
            // Quantity text is written only in purchase mode. Otherwise the hidden view keeps
            // whatever text it had.
            if (isPurchase)
                mQuantityView.setText(String.valueOf(model.purchasedAmount()));
            mTitleView.setText(model.name());
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            ProductListPriceHelper.showListProductPrices(isCatalogue, model, mPurchasedCurrencySymbol,
                    currencyProvider, mPriceView, mOldPrice);
            // The button shows only when prices are visible, the product is in stock and the list
            // is not in purchase mode. A catalogue with hidden prices therefore never shows it.
            mButtonView.setVisibility(!isCatalogue && !isOutOfStock && !isPurchase ? View.VISIBLE : View.GONE);
        }

        /**
         * Returning true consumes the long press, so Android does not also fire the view's click.
         * This happens even when no long-tap listener is set.
         */
        @OnLongClick({R.id.add_to_cart_button, R.id.description_container, R.id.product_photo})
        boolean onDescriptionLongClicked() {
            Logger.v(TAG, "onDescriptionLongClicked");
            if (mOnProductLongTapListener != null)
                mOnProductLongTapListener.onProductLongTap(mModel);
            return true;
        }

        @OnClick(R.id.description_container)
        void onDescriptionClicked() {
            Logger.v(TAG, "onDescriptionClicked");
            showDescription();
        }

        /**
         * Products with extra shop items go to the details view instead of the cart. Otherwise the
         * listener adds the product and the whole list is refreshed. Without a listener nothing
         * happens, and the list is not refreshed either.
         */
        @OnClick(R.id.add_to_cart_button)
        void onAddToCartClicked() {
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else {
                if (mOnAddToCartClickedListener != null) {
                    mOnAddToCartClickedListener.onProductAddedToCart(mModel);
                    mOnUpdateListener.update();
                }
            }
        }

        /**
         * If the picture is not empty according to Utils.isEmpty, the gallery opens at index 0 of
         * the model's files, anchored on the photo view. Otherwise the tap falls back to the
         * details view.
         */
        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String productPicture = mModel.productPicture();
            if (!Utils.isEmpty(productPicture)) {
                mOnOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        /**
         * Used by the description, add-to-cart and photo paths. It does nothing when no
         * description listener was given.
         */
        private void showDescription() {
            if (mDescriptionListener != null)
                mDescriptionListener.onProductDescriptionClicked(mProductPhotoView, mModel, descriptionType());
        }

        /**
         * Chooses the details screen type from the mode: in purchase mode products open as
         * PURCHASED_PRODUCT_TYPE, otherwise as ADD_TO_CART_TYPE.
         */
        private int descriptionType() {
            return mPurchasedCurrencySymbol != null ? ProductDetailsFragment.PURCHASED_PRODUCT_TYPE : ProductDetailsFragment.ADD_TO_CART_TYPE;
        }
    }
}
