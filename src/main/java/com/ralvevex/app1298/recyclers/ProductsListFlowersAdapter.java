/*
 * Shows shop products as flower-style rows with a photo, name, price, out-of-stock badge, an
 * add-to-cart button and a view-more link. The adapter builds each holder with the listeners, the
 * cart manager provider and an update callback. onBindViewHolder passes the product for the
 * position, the button text id and the settings, colour, image and currency providers to
 * ViewHolder.bind. Taps go to the photo gallery, the cart listener or the description listener.
 * Adding a product to the cart calls the update callback, which refreshes the rows so that stock
 * and button state are recomputed against the cart.
 */
package com.ralvevex.app1298.recyclers;

import android.content.Context;
import android.graphics.Color;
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

public class ProductsListFlowersAdapter extends FilteredProductsListAdapter<ProductsListFlowersAdapter.ViewHolder> {

    private static final String TAG = ProductsListFlowersAdapter.class.getSimpleName();

    /**
     * String resource id used as the text of every row's add-to-cart button; the caller of the
     * constructor chooses it.
     */
    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final MyCartManagerProvider mMyCartManagerProvider;

    // Refreshes the whole list after a product has been added to the cart
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        // notifyDataSetChanged rebinds every row instead of just the tapped one, so each row
        // re-evaluates canProductBeAdded and its button visibility.
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductsListFlowersAdapter(List<ShopProductModel> flowerList, int addToCartTextId,
                                      AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                                      ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                      CurrencyProvider currencyProvider,
                                      OnProductLongTapListener onProductLongTapListener,
                                      MyCartManagerProvider myCartManagerProvider) {
        super(flowerList);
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout parameters resolve.
        View rootView = inflater.inflate(R.layout.product_flowers_item, parent, false);
        return new ViewHolder(rootView, mOnProductLongTapListener, mOnOpenPhotoListener, mOnAddToCartClickedListener,
                mOnProductDescriptionClickListener, mMyCartManagerProvider, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        // Every input except the product is adapter-wide, so all rows share one button text id and
        // the same providers.
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mCurrencyProvider);
    }

    /**
     * Holds one flower row. The constructor binds the views, and bind must run before any handler,
     * since all of the handlers read mModel.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        View mRoot;

        @BindView(R.id.product_name)
        TextView mProductName;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.add_to_cart)
        TextView mAddToCartView;

        @BindView(R.id.price_label)
        TextView mPriceLabel;

        @BindView(R.id.price)
        TextView mPriceView;

        @BindView(R.id.old_price)
        TextView mOldPriceView;

        @BindView(R.id.view_more_info)
        TextView mViewMoreInfoView;

        private final OnProductLongTapListener mOnProductLongTapListener;
        private final OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
        private final OnProductAddedToCartListener mOnProductAddedToCartListener;
        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final MyCartManagerProvider mMyCartManagerProvider;
        /**
         * Points back at the adapter's refresh callback, letting a holder trigger a full list
         * redraw without holding a reference to the adapter.
         */
        private final OnUpdateListener mOnUpdateListener;
        private ShopProductModel mModel;

        public ViewHolder(View itemView, OnProductLongTapListener onProductLongTapListener,
                          OnOpenPhotoGalleryListener onOpenPhotoListener,
                          OnProductAddedToCartListener onAddToCartClickedListener,
                          OnProductDescriptionClickListener onProductDescription,
                          MyCartManagerProvider myCartManagerProvider,
                          OnUpdateListener onUpdateListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mOnProductLongTapListener = onProductLongTapListener;
            mOnOpenPhotoGalleryListener = onOpenPhotoListener;
            mOnProductAddedToCartListener = onAddToCartClickedListener;
            mOnProductDescriptionClickListener = onProductDescription;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        public void bind(ShopProductModel model, int addToCartTextId, AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                         CurrencyProvider currencyProvider) {
            mModel = model;

            imageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

            // A product counts as out of stock when the cart manager refuses it or the model
            // itself says so. For example, a product the cart will not accept shows the badge even
            // when isOutOfStock() is false.
            boolean isOutOfStock = !mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model)
                    || model.isOutOfStock();

            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);
            mProductName.setText(model.name());

            // The button background must be a GradientDrawable or this cast throws. Its fill is
            // set to the brand colour and its stroke width to zero, removing any border.
            GradientDrawable addToOrderBg = (GradientDrawable)mAddToCartView.getBackground();
            addToOrderBg.setColor(brandColorProvider.provideBrandColor());
            addToOrderBg.setStroke(0, 0);

            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            // The label is set on every bind, so it switches correctly when a recycled row is
            // rebound to a product with or without dimensions.
            mPriceLabel.setText(model.hasDimensions() ? R.string.START_FROM : R.string.PRICE);
            // The button is hidden when prices are hidden or the product is out of stock. For
            // example, with prices shown but the cart refusing the product, isCatalogue is false
            // and isOutOfStock is true, so the button is GONE.
            mAddToCartView.setVisibility(isCatalogue || isOutOfStock ? View.GONE : View.VISIBLE);
            mAddToCartView.setText(addToCartTextId);
            ProductListPriceHelper.showListProductPrices(isCatalogue, model, null,
                    currencyProvider, mPriceView, mOldPriceView);

            // The same cast rule as above applies. The view-more link gets a fixed colour, parsed
            // on each bind, rather than the brand colour.
            GradientDrawable viewMoreBg = (GradientDrawable)mViewMoreInfoView.getBackground();
            viewMoreBg.setColor(Color.parseColor("#f6f6f6"));
            viewMoreBg.setStroke(0, 0);
        }

        /**
         * Returns true to consume the long press, so no click follows it; a missing long-tap
         * listener is skipped.
         */
        @OnLongClick(R.id.root)
        boolean onProductLongClicked() {
            Logger.v(TAG, "onProductLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            return true;
        }

        /**
         * When Utils.isEmpty says the product has a picture, this opens a gallery of
         * mModel.files() starting at index 0. Otherwise it falls back to the description screen.
         */
        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String productPicture = mModel.productPicture();
            if (!Utils.isEmpty(productPicture)) {
                mOnOpenPhotoGalleryListener.onOpenFullscreenPhotoGallery(mProductPhotoView,
                        mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        /**
         * Products with extra shop items go to the description screen instead of straight into the
         * cart. Only when the listener is set is the product added and the list refreshed through
         * mOnUpdateListener.
         */
        @OnClick(R.id.add_to_cart)
        void onAddToCartClicked() {
            Logger.v(TAG, "onAddToCartClicked");
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else {
                if (mOnProductAddedToCartListener != null) {
                    mOnProductAddedToCartListener.onProductAddedToCart(mModel);
                    // Runs after the listener has been told, so the rows rebind against whatever
                    // cart state the listener left.
                    mOnUpdateListener.update();
                }
            }
        }

        @OnClick(R.id.view_more_info)
        void onViewMoreClicked() {
            Logger.v(TAG, "onViewMoreClicked");
            showDescription();
        }

        /**
         * Shared by three paths: a photo tap on a product without a picture, add-to-cart on a
         * product with extra items, and the view-more link. It passes the photo view, the product
         * and ADD_TO_CART_TYPE, and does nothing without a listener.
         */
        private void showDescription() {
            if (mOnProductDescriptionClickListener != null) {
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, ProductDetailsFragment.ADD_TO_CART_TYPE);
            }
        }
    }
}
