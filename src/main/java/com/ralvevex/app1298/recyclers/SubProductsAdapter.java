/*
 * Lists a product's sub-products, each as a row with picture, name, price and either a quantity
 * counter or a fixed quantity. The adapter holds the list and the settings given at construction
 * and passes them all into ViewHolder.bind on each bind. The holder decides for each row whether
 * the price shows, which price to show and whether the counter is live. With editing on, counter
 * changes are written straight into the ShopSubProductModel objects of the given list, so the
 * caller's list holds the chosen quantities.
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

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.shop.ShopSubProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;
import com.ralvevex.app1298.views.BaseIntCounterView;
import com.ralvevex.app1298.views.IntCounterVerticalView;

import java.util.List;

/**
 * Sub-product rows of the product details: picture, name, price and quantity. Editable rows have a
 * counter that writes the quantity into the model (read when the product is added to the cart);
 * read-only rows show the picked quantity, or the purchased one for a past purchase.
 */
public class SubProductsAdapter extends RecyclerView.Adapter<SubProductsAdapter.ViewHolder> {

    private static final String TAG = SubProductsAdapter.class.getSimpleName();

    private final List<ShopSubProductModel> mSubProducts;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloader mImageDownloader;
    /**
     * Chooses for the whole adapter, not for each row, between the editable counter and the
     * read-only quantity text.
     */
    private final boolean mCanEditQuantities;
    private final CurrencyProvider mCurrencyProvider;
    /**
     * True when the rows describe a past purchase; price and quantity then come from the model's
     * purchased fields instead of the current ones.
     */
    private final boolean mIsPurchase;

    public SubProductsAdapter(List<ShopSubProductModel> subProducts, AppSettingsProvider appSettingsProvider,
                              BrandColorProvider brandColorProvider, ImageDownloader imageDownloader,
                              boolean canEditQuantities, CurrencyProvider currencyProvider, boolean isPurchase) {
        mSubProducts = subProducts;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEditQuantities = canEditQuantities;
        mCurrencyProvider = currencyProvider;
        mIsPurchase = isPurchase;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mSubProducts.get(position), mAppSettingsProvider, mBrandColorProvider, mImageDownloader,
                mCanEditQuantities, mCurrencyProvider, mIsPurchase);
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sub_product_photo)
        ImageView mPhotoView;
        @BindView(R.id.sub_product_name)
        TextView mNameView;
        @BindView(R.id.sub_product_price)
        TextView mPriceView;
        @BindView(R.id.sub_product_quantity)
        TextView mQuantityView;
        @BindView(R.id.sub_product_counter)
        IntCounterVerticalView mCounterView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(final ShopSubProductModel model, AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider, ImageDownloader imageDownloader,
                         boolean canEditQuantities, CurrencyProvider currencyProvider, boolean isPurchase) {
            imageDownloader.downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mPhotoView);
            mNameView.setText(model.name());

            // When the app settings hide prices, the price view is gone, but its text and colour
            // are still set below.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            mPriceView.setVisibility(isCatalogue ? View.GONE : View.VISIBLE);
            mPriceView.setTextColor(brandColorProvider.provideBrandColor());
            if (isPurchase) {
                // Purchase prices show the symbol followed by the stored price as it is, with no
                // formatting; other rows use PriceFormatter with the current currency.
                mPriceView.setText(model.purchasedCurrencySymbol() + model.purchasedPrice());
            } else {
                mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), model));
            }

            // Exactly one of the counter and the quantity text is visible.
            mCounterView.setVisibility(canEditQuantities ? View.VISIBLE : View.GONE);
            mQuantityView.setVisibility(canEditQuantities ? View.GONE : View.VISIBLE);
            if (canEditQuantities) {
                // The old listener is removed first, so that setValue on a recycled row does not
                // write this value into the model the row showed before.
                mCounterView.setOnValueChangedListener(null);
                mCounterView.setValue(model.quantityInCart());
                mCounterView.setOnValueChangedListener(new BaseIntCounterView.OnValueChangedListener() {
                    @Override
                    public void onValueChanged(int value) {
                        // Writes into the model object from the list, not into a copy, so the
                        // change outlives the row.
                        model.setQuantityInCart(value);
                    }
                });
            } else {
                // For example, a purchase row with purchasedAmount 3 reads x3; a non-editable
                // current row shows quantityInCart instead.
                int quantity = isPurchase ? model.purchasedAmount() : model.quantityInCart();
                mQuantityView.setText("x" + quantity);
            }
        }
    }
}
