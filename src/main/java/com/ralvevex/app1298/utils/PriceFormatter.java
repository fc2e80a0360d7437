/*
 * Turns a price into the currency symbol followed by the amount with two decimals. The overloads
 * differ only in which price they read from the product for the currency id: base, discounted or
 * total.
 */
package com.ralvevex.app1298.utils;

import com.ralvevex.app1298.models.Priceable;
import com.ralvevex.app1298.models.TotalPriceable;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {

    private static final String PRICE_FORMAT = "%.2f";

    public static String format(Currency currency, Priceable product) {
        return getFormattedPrice(currency.symbol(), product.price(currency.id()));
    }

    public static String format(Currency currency, Discountable product) {
        return getFormattedPrice(currency.symbol(), product.discountedPrice(currency.id()));
    }

    public static String format(Currency currency, TotalPriceable product) {
        return getFormattedPrice(currency.symbol(), product.totalPrice(currency.id()));
    }

    public static String format(Currency currency, double price) {
        return getFormattedPrice(currency.symbol(), price);
    }

    private static String getFormattedPrice(String currencySymbol, double price) {
        // The decimal separator follows the device locale: "$" and 3.5 give "$3.50", or "$3,50"
        // where a comma is the separator.
        return String.format(Locale.getDefault(), currencySymbol + PRICE_FORMAT, price);
    }
}
