/*
 * Turns the cart list into rows. Each holder gets the remove and description listeners when it is
 * created, and the image downloader and currency at each bind, when it also remembers the product
 * it shows. Each click reports that remembered product: the remove button reports it to the
 * removal listener, and the row reports it to the description listener together with the photo
 * view and the remove-from-cart mode. The cart is held by reference, so its owner must notify the
 * adapter after changing it.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app1298.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app1298.models.TotalPriceable;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.List;

/**
 * Cart rows: photo, name with the picked size, quantity and line total. The remove button takes one
 * piece out of the cart; a tap on the row opens the product in remove-from-cart mode.
 */
public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ViewHolder> {

    private static final String TAG = CartProductsAdapter.class.getSimpleName();

    /**
     * Not copied, so the row count and every bind read the caller's current cart.
     */
    private final List<ShopProductModel> mCart;
    private final OnProductRemovedFromCartListener mOnProductRemovedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;

    public CartProductsAdapter(List<ShopProductModel> cart, OnProductRemovedFromCartListener onProductRemovedListener,
                               ImageDownloaderProvider imageDownloaderProvider,
                               OnProductDescriptionClickListener onProductDescriptionClickListener,
                               CurrencyProvider currencyProvider) {
        mCart = cart;
        mOnProductRemovedListener = onProductRemovedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_product_item, parent, false);
        // The listeners go to the holder once; data-related helpers are passed at bind time
        // instead.
        return new ViewHolder(view, mOnProductRemovedListener, mOnProductDescriptionClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The providers are passed on every bind, so a holder keeps no reference to them.
        holder.bind(mCart.get(position), mImageDownloaderProvider, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mCart.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_photo)
        ImageView mPhotoView;
        @BindView(R.id.product_name)
        TextView mNameView;
        @BindView(R.id.quantity)
        TextView mQuantityView;
        @BindView(R.id.product_price)
        TextView mPriceView;

        private final OnProductRemovedFromCartListener mOnProductRemovedListener;
        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private ShopProductModel mModel;

        public ViewHolder(View root, OnProductRemovedFromCartListener onProductRemovedListener,
                          OnProductDescriptionClickListener onProductDescriptionClickListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnProductRemovedListener = onProductRemovedListener;
            mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        }

        public void bind(ShopProductModel model, ImageDownloaderProvider imageDownloaderProvider,
                         CurrencyProvider currencyProvider) {
            mModel = model;
            // Loads the product picture into the photo view and passes the product_default
            // drawable to the downloader along with it.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mPhotoView);
            String name = model.name();
            // A picked size is appended after a comma: a product "Shirt" with size "M" shows
            // "Shirt, M". Without a picked size the plain name is shown.
            if (model.pickedDimension() != null) {
                name += ", " + model.pickedDimension().name();
            }
            mNameView.setText(name);
            // Shown as "x" followed by the count; three pieces give "x3".
            mQuantityView.setText("x" + model.quantityInCart());
            // The model is cast to TotalPriceable for the formatter, so a model that does not
            // implement that interface throws ClassCastException here.
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), (TotalPriceable) model));
        }

        @OnClick(R.id.remove_button)
        void onRemoveClicked() {
            Logger.v(TAG, "onRemoveClicked, " + mModel);
            // The listener receives the model last bound to this holder.
            mOnProductRemovedListener.onProductRemovedFromCart(mModel);
        }

        @OnClick(R.id.cart_product_root)
        void onProductClicked() {
            // Passes the photo view and the remove-from-cart type along with the last bound model.
            mOnProductDescriptionClickListener.onProductDescriptionClicked(mPhotoView, mModel,
                    ProductDetailsFragment.REMOVE_FROM_CART_TYPE);
        }
    }
}
