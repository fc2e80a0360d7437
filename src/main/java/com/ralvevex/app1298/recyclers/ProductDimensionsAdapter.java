/*
 * Shows a product's dimension options as a single-choice list, one row per ShopDimensionModel, and
 * tracks which row is checked. onBindViewHolder gives each holder a listener that captures its row
 * position. A tap reaches that listener through onDimensionClicked, which stores the new position
 * and asks the RecyclerView to redraw, so the old and new rows swap their checked styling.
 * pickedDimension reads the stored position back for the caller. Price, discount settings and
 * brand color come from the constructor's providers and are read again on every bind.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.Color;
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
import com.ralvevex.app1298.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.shop.ShopDimensionModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

public class ProductDimensionsAdapter extends RecyclerView.Adapter<ProductDimensionsAdapter.ViewHolder> {

    private final static String TAG = ProductDimensionsAdapter.class.getSimpleName();

    private final List<ShopDimensionModel> mDimensions;
    private final CurrencyProvider mCurrencyProvider;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;

    /**
     * Index into mDimensions of the checked row. It starts at defaultPosition and changes only
     * when a row is tapped, so it must stay inside the list for pickedDimension to work.
     */
    private int mCheckedPosition;

    public ProductDimensionsAdapter(List<ShopDimensionModel> dimensions, CurrencyProvider currencyProvider,
                                    AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                                    int defaultPosition) {
        mDimensions = dimensions;
        mCurrencyProvider = currencyProvider;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mCheckedPosition = defaultPosition;
    }

    /**
     * The listener ignores the dimension it receives and compares only the captured position, so
     * tapping the row that is already checked does nothing. notifyDataSetChanged is called before
     * the field is updated. This works because rows are rebound on a later layout pass, when
     * mCheckedPosition already holds the new value. For example, with row 0 checked, tapping row 2
     * rebinds every row with row 2 chosen.
     */
    private OnDimensionChangedListener dimensionChangedListener(final int itemPosition) {
        return new OnDimensionChangedListener() {
            @Override
            public void onDimensionChanged(ShopDimensionModel dimension) {
                if (mCheckedPosition != itemPosition) {
                    notifyDataSetChanged();
                    mCheckedPosition = itemPosition;
                    Logger.v(TAG, "onDimensionChanged mCheckedPosition " +  mCheckedPosition);
                }
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dimension, parent, false);
        return new ProductDimensionsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopDimensionModel dimension = mDimensions.get(position);
        // A new listener is built on every bind so that it carries this row's current position.
        // The last argument marks the row as chosen.
        holder.bind(dimension, mCurrencyProvider, mAppSettingsProvider, dimensionChangedListener(position), mBrandColorProvider,
                mCheckedPosition == position);
    }

    @Override
    public int getItemCount() {
        return mDimensions.size();
    }

    /**
     * List.get throws IndexOutOfBoundsException when the checked position is outside the list, for
     * example with an empty list or a negative default.
     */
    public ShopDimensionModel pickedDimension() {
        return mDimensions.get(mCheckedPosition);
    }

    public interface OnDimensionChangedListener {
        void onDimensionChanged(ShopDimensionModel dimension);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button)
        ImageView mRadioButton;
        @BindView(R.id.dimension_title)
        TextView mDimensionTitleView;
        @BindView(R.id.discount)
        TextView mDiscountView;
        @BindView(R.id.dimension_price)
        TextView mDimensionPriceView;
        @BindView(R.id.old_dimension_price)
        TextView mOldDimensionPrice;
        /**
         * Text colors for chosen and unchosen rows, parsed once when the class loads.
         */
        private static final int CHOSEN_TEXT_COLOR = Color.parseColor("#666666");
        private static final int NORMAL_TEXT_COLOR = Color.parseColor("#aeaeae");

        /**
         * Kept from the latest bind because holders are reused across rows, so a click reports the
         * dimension and listener of the row now shown.
         */
        private ShopDimensionModel mDimension;
        private OnDimensionChangedListener mOnDimensionChangedListener;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(ShopDimensionModel dimension, CurrencyProvider currencyProvider,
                         AppSettingsProvider appSettingsProvider, OnDimensionChangedListener onDimensionChangedListener,
                         BrandColorProvider brandColorProvider, boolean chosen) {
            mDimension = dimension;
            mOnDimensionChangedListener = onDimensionChangedListener;
            mDimensionTitleView.setText(dimension.name());
            mDiscountView.setVisibility(dimension.isDiscount() ? View.VISIBLE : View.GONE);
            // The text is set even when the view is hidden. A discount of 15 reads as 15%.
            mDiscountView.setText(dimension.discount() + "%");
            // When the app settings hide prices, the helper is told this is a catalogue.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            ProductListPriceHelper.showDimensionPrices(isCatalogue, dimension, currencyProvider,
                    mDimensionPriceView, mOldDimensionPrice);
            // Both branches set every styled property, so a recycled holder never keeps the
            // previous row's look.
            if (chosen) {
                mDimensionTitleView.setTextColor(CHOSEN_TEXT_COLOR);
                mDimensionPriceView.setTextColor(CHOSEN_TEXT_COLOR);
                mRadioButton.setImageResource(R.drawable.ic_dimension_on);
                mRadioButton.setBackgroundColor(brandColorProvider.provideBrandColor());
            } else {
                mDimensionTitleView.setTextColor(NORMAL_TEXT_COLOR);
                mDimensionPriceView.setTextColor(NORMAL_TEXT_COLOR);
                mRadioButton.setImageResource(R.drawable.ic_dimension_off);
                mRadioButton.setBackgroundColor(Color.WHITE);
            }
        }

        @OnClick(R.id.root)
        void onDimensionClicked() {
            // If a holder is clicked before its first bind, it has no listener and the tap is
            // ignored.
            if (mOnDimensionChangedListener != null) {
                mOnDimensionChangedListener.onDimensionChanged(mDimension);
            }
        }
    }
}
