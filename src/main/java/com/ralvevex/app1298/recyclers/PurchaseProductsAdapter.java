/*
 * Renders each product in the cart as a read-only line. bind builds the label from the product
 * name plus any picked dimension, prefixes the cart quantity with an x, and formats the line
 * total. The currency comes from the provider and is read again on each bind.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.TotalPriceable;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.List;

/**
 * Read-only checkout lines: name with the picked size, quantity and line total.
 */
public class PurchaseProductsAdapter extends RecyclerView.Adapter<PurchaseProductsAdapter.ViewHolder> {

    private static final String TAG = PurchaseProductsAdapter.class.getSimpleName();

    private final List<ShopProductModel> mProducts;
    private final CurrencyProvider mCurrencyProvider;

    public PurchaseProductsAdapter(List<ShopProductModel> products, CurrencyProvider currencyProvider) {
        mProducts = products;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The provider is passed on each bind, so the holder stores no currency.
        holder.bind(mProducts.get(position), mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TextView mNameView;
        @BindView(R.id.quantity)
        TextView mQuantityView;
        @BindView(R.id.product_price)
        TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(ShopProductModel model, CurrencyProvider currencyProvider) {
            String name = model.name();
            // Without a picked dimension the name stands alone. For example, name "Rose" with
            // dimension "Large" shows "Rose, Large".
            if (model.pickedDimension() != null) {
                name += ", " + model.pickedDimension().name();
            }
            mNameView.setText(name);
            // A quantity of 3 shows as "x3".
            mQuantityView.setText("x" + model.quantityInCart());
            // The cast picks the format overload that takes a TotalPriceable, which gives the line
            // total shown here rather than the overload used for other models.
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), (TotalPriceable) model));
        }
    }
}
