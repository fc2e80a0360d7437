/*
 * Checks how ProductListPriceHelper writes a product's price and struck-out old price into two
 * TextViews. The currency comes from a provider fixed to id 2. Prices are chosen by their
 * currencyId, and a discount is taken as a percentage. Other cases cover dimensions, purchased
 * totals and catalogue mode.
 */
package com.ralvevex.app1298.recyclers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProductListPriceHelperTest {

    private static final Gson GSON = new Gson();
    /**
     * Every price lookup resolves to currency id 2 with symbol "$".
     */
    private static final CurrencyProvider USD = () -> GSON.fromJson("{\"id\":2,\"symbolNative\":\"$\"}", Currency.class);

    private TextView mPrice;
    private TextView mOldPrice;

    @Before
    public void setUp() {
        // Fixes number formatting to US, so amounts print as "30.00".
        Locale.setDefault(Locale.US);
        mPrice = new TextView(RuntimeEnvironment.getApplication());
        mOldPrice = new TextView(RuntimeEnvironment.getApplication());
    }

    private static ShopProductModel product(String json) {
        return GSON.fromJson(json, ShopProductModel.class);
    }

    @Test
    public void discountedProductShowsStruckBasePriceAndDiscountedPriceOfTheCurrentCurrency() {
        // Only the currency-2 price of 40 counts, and a 25 % discount gives 40 × 0.75 = 30.
        ShopProductModel model = product("{\"isDiscount\":true,\"discount\":25,"
                + "\"prices\":[{\"value\":99,\"currencyId\":1},{\"value\":40,\"currencyId\":2}]}");

        // Catalogue mode is off, and a null purchase symbol makes it a list price.
        ProductListPriceHelper.showListProductPrices(false, model, null, USD, mPrice, mOldPrice);

        assertEquals("$30.00", mPrice.getText().toString());
        assertEquals(View.VISIBLE, mOldPrice.getVisibility());
        assertEquals("$40.00", mOldPrice.getText().toString());
        // The old price is drawn with the strike-through flag.
        assertTrue((mOldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void productWithDimensionsShowsItsCheapestDimensionAndNoOldPriceWithoutDiscount() {
        // The dimension prices are 20, 30 at 50 % off (15) and 18, and the product's own price of
        // 5 is passed over.
        ShopProductModel model = product("{\"prices\":[{\"value\":5,\"currencyId\":2}],\"dimensions\":["
                + "{\"prices\":[{\"value\":20,\"currencyId\":2}]},"
                + "{\"isDiscount\":true,\"discount\":50,\"prices\":[{\"value\":30,\"currencyId\":2}]},"
                + "{\"prices\":[{\"value\":18,\"currencyId\":2}]}]}");

        ProductListPriceHelper.showListProductPrices(false, model, null, USD, mPrice, mOldPrice);

        // The cheapest price after discount is 15, from the dimension whose base price is 30.
        assertEquals("$15.00", mPrice.getText().toString());
        assertEquals("$30.00", mOldPrice.getText().toString());

        // A dimension without a discount shows its price alone.
        ProductListPriceHelper.showDimensionPrices(false, model.dimensions().get(2), USD, mPrice, mOldPrice);
        assertEquals("$18.00", mPrice.getText().toString());
        assertEquals(View.GONE, mOldPrice.getVisibility());
    }

    @Test
    public void purchaseRowShowsThePurchasedTotalInThePurchaseCurrency() {
        // The total is 12 + 0.5 + 1 = 13.5, printed with the given symbol and without padding to
        // two decimals.
        ShopProductModel model = product("{\"price\":12,\"subProducts\":[{\"price\":0.5},{\"price\":1}]}");

        ProductListPriceHelper.showListProductPrices(false, model, "€", USD, mPrice, mOldPrice);

        assertEquals("€13.5", mPrice.getText().toString());
    }

    @Test
    public void catalogueModeHidesThePriceAndSetsNoText() {
        ShopProductModel model = product("{\"prices\":[{\"value\":5,\"currencyId\":2}]}");

        // Catalogue mode is on.
        ProductListPriceHelper.showListProductPrices(true, model, null, USD, mPrice, mOldPrice);

        assertEquals(View.GONE, mPrice.getVisibility());
        assertEquals("", mPrice.getText().toString());
    }
}
