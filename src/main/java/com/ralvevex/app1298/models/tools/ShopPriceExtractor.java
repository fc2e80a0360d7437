/*
 * Picks one price value for a currency from a price list.
 */
package com.ralvevex.app1298.models.tools;

import com.ralvevex.app1298.models.Price;

import java.util.List;

public class ShopPriceExtractor {
    /**
     * Id -1 takes the first price; an empty list or an unmatched id gives 0.0.
     */
    public static double extract(List<Price> prices, int currencyId) {
        double ret = 0.0;
        if (!prices.isEmpty()) {
            if (currencyId != -1) {
                for (Price price : prices) {
                    if (price.currencyId() == currencyId) {
                        ret = price.value();
                        break;
                    }
                }
            } else {
                ret = prices.get(0).value();
            }
        }
        return ret;
    }
}
