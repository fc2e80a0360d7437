/*
 * Shows shop products as fashion-style rows in a RecyclerView, built on
 * FilteredProductsListAdapter, which supplies the product for each position. onCreateViewHolder
 * inflates a row and gives the holder the description-click listener, the long-tap listener and
 * the cart manager provider. onBindViewHolder fetches the product and passes it, with the image,
 * currency and settings providers, to ViewHolder.bind. Holders are reused, so bind rewrites every
 * view it touches and remembers the current product, which the tap handlers then report to the
 * listeners.
 */
package com.ralvevex.app1298.recyclers;

import android.content.Context;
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
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.models.tools.MyCartManagerProvider;
import com.ralvevex.app1298.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class ProductsListFashionAdapter extends FilteredProductsListAdapter<ProductsListFashionAdapter.ViewHolder> {

    private static final String TAG = ProductsListFashionAdapter.class.getSimpleName();

    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final AppSettingsProvider mAppSettingsProvider;
    private final MyCartManagerProvider mMyCartManagerProvider;

    public ProductsListFashionAdapter(List<ShopProductModel> products, ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener, CurrencyProvider currencyProvider,
                                      OnProductLongTapListener onProductLongTapListener, AppSettingsProvider appSettingsProvider,
                                      MyCartManagerProvider myCartManagerProvider) {
        super(products);
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
        mOnProductLongTapListener = onProductLongTapListener;
        mAppSettingsProvider = appSettingsProvider;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's parameters are resolved against it.
        View rootView = inflater.inflate(R.layout.product_fashion_item, parent, false);
        return new ViewHolder(rootView, mOnProductDescriptionClickListener,
                mOnProductLongTapListener, mMyCartManagerProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The product lookup is delegated to the base class, which received the product list in
        // the constructor.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mImageDownloaderProvider, mCurrencyProvider, mAppSettingsProvider);
    }

    /**
     * Holds one row's views and the product last bound to it. ButterKnife fills the annotated
     * fields in the constructor, and bind must run before any tap handler reads mModel.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_root)
        View mRoot;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.product_name)
        TextView mTitleView;

        @BindView(R.id.product_price)
        TextView mPriceView;

        @BindView(R.id.old_price)
        TextView mOldPrice;

        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final OnProductLongTapListener mOnProductLongTapListener;
        private final MyCartManagerProvider mMyCartManagerProvider;
        /**
         * Replaced on every bind, so the handlers act on the product currently shown in this
         * recycled row.
         */
        private ShopProductModel mModel;

        public ViewHolder(View itemView, OnProductDescriptionClickListener onProductDescriptionClickListener,
                          OnProductLongTapListener onProductLongTapListener, MyCartManagerProvider myCartManagerProvider) {
            super(itemView);
            // Must run before any annotated field is used: it sets the @BindView fields and hooks
            // the root's click and long-click handlers.
            ButterKnife.bind(this, itemView);
            mOnProductDescriptionClickListener = onProductDescriptionClickListener;
            mOnProductLongTapListener = onProductLongTapListener;
            mMyCartManagerProvider = myCartManagerProvider;
        }

        public void bind(ShopProductModel model, ImageDownloaderProvider imageDownloaderProvider,
                         CurrencyProvider currencyProvider, AppSettingsProvider appSettingsProvider) {
            mModel = model;

            mTitleView.setText(model.name());

            // The hidden-prices setting is read again on every bind and passed as the catalogue
            // flag to ProductListPriceHelper, together with both price views.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            ProductListPriceHelper.showListProductPrices(isCatalogue, model, null,
                    currencyProvider, mPriceView, mOldPrice);

            // Shown as out of stock when the cart refuses the product or the product itself is out of stock
            boolean isOutOfStock = !mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model)
                    || model.isOutOfStock();
            // Both branches set visibility because a recycled row may still show the overlay from
            // its previous product; GONE also frees the overlay's space in the layout.
            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);

            // Runs last, after the text and the badge are set; the downloader receives the
            // picture, a default drawable id and the photo view of this row.
            imageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
        }

        /**
         * Returning true marks the long press as consumed, so Android does not also deliver a
         * click on release. The listener is optional, and a null one is skipped.
         */
        @OnLongClick(R.id.product_root)
        boolean onProductLongClicked() {
            Logger.v(TAG, "onProductLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            return true;
        }

        /**
         * Opens the product description through the listener, passing the photo view, the bound
         * product and ADD_TO_CART_TYPE. Without a listener the tap is only logged.
         */
        @OnClick(R.id.product_root)
        void onProductClicked() {
            Logger.v(TAG, "onProductClicked");
            if (mOnProductDescriptionClickListener != null) {
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, ProductDetailsFragment.ADD_TO_CART_TYPE);
            }
        }
    }
}
