/*
 * Fills a product row's price view and an optional struck-through old-price view. The list entry
 * point chooses between a purchase total, the cheapest dimension's prices and the product's own
 * lowest price; the last two meet in one shared routine. That routine reads the undiscounted price
 * through a small strategy interface, so products and dimensions are handled alike, and reads the
 * discounted price and the discount flag from the item itself. The currency is fetched from the
 * provider on each call.
 */
package com.ralvevex.app1298.recyclers.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.shop.Discountable;
import com.ralvevex.app1298.models.shop.ShopDimensionModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.PriceFormatter;

public class ProductListPriceHelper {

    /**
     * Adapts a product to the price strategy by using its lowest price in the given currency.
     */
    private static class ModelPriceProvider implements PriceProvider {

        private final ShopProductModel mModel;

        public ModelPriceProvider(ShopProductModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.lowestPrice(currencyId);
        }
    }

    /**
     * Adapts a single dimension to the price strategy by using its own price in the given
     * currency.
     */
    private static class DimensionPriceProvider implements PriceProvider {

        private final ShopDimensionModel mModel;

        public DimensionPriceProvider(ShopDimensionModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.price(currencyId);
        }
    }

    public static void showListProductPrices(boolean isCatalogue, ShopProductModel model,
                                      String purchasedCurrency,
                                      CurrencyProvider currencyProvider,
                                      TextView productPriceTextView, TextView productOldPriceTextView) {
        // A non-null currency string marks a purchased item, whose total is shown instead of
        // catalogue prices.
        boolean isPurchase = purchasedCurrency != null;
        // In catalogue mode the price view is hidden and nothing else is set.
        productPriceTextView.setVisibility(isCatalogue ? View.GONE : View.VISIBLE);
        if (!isCatalogue) {
            if (isPurchase) {
                // The currency string is joined directly to the raw total, without the price
                // formatter.
                String currencyText = purchasedCurrency + model.purchasedTotalPrice();
                productPriceTextView.setText(currencyText);
            } else if (model.hasDimensions()) {
                Currency currency = currencyProvider.provideCurrency();
                // The cheapest dimension in the current currency is shown; false is passed so the
                // price view stays visible.
                showDimensionPrices(false, model.lowestPriceDimension(currency.id()), currencyProvider,
                        productPriceTextView, productOldPriceTextView);
            } else {
                showOldNewPrices(currencyProvider, model,
                        productPriceTextView, productOldPriceTextView, new ModelPriceProvider(model));
            }
        }
    }

    public static void showDimensionPrices(boolean isCatalogue, ShopDimensionModel dimension, CurrencyProvider currencyProvider,
                                           TextView productPriceTextView, TextView productOldPriceTextView) {
        productPriceTextView.setVisibility(isCatalogue ? View.GONE : View.VISIBLE);
        showOldNewPrices(currencyProvider, dimension,
                productPriceTextView, productOldPriceTextView, new DimensionPriceProvider(dimension));
    }

    private static void showOldNewPrices(CurrencyProvider currencyProvider, Discountable discountable,
                                         TextView productPriceTextView, TextView productOldPriceTextView,
                                         PriceProvider priceProvider) {
        Currency currency = currencyProvider.provideCurrency();
        // This is the undiscounted price, shown only as the old price.
        double oldPrice = priceProvider.getPrice(currency.id());
        if (discountable.isDiscount()) {
            productOldPriceTextView.setVisibility(View.VISIBLE);
            productOldPriceTextView.setText(PriceFormatter.format(currency, oldPrice));
            // The strike-through flag is OR-ed into the existing paint flags so other flags are
            // kept.
            productOldPriceTextView.setPaintFlags(productOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            productOldPriceTextView.setVisibility(View.GONE);
        }

        // The main price view always shows the discounted price from the item, whether or not a
        // discount applies.
        productPriceTextView.setText(PriceFormatter.format(currency, discountable.discountedPrice(currency.id())));
    }

    /**
     * Strategy for reading an undiscounted price by currency id.
     */
    private interface PriceProvider {

        double getPrice(int currencyId);
    }
}
