/*
 * Builds ShopProductModel values from server-style JSON with Gson. Checks how MyCartManager merges
 * and counts entries and refuses products out of stock, that the cart survives a Bundle round
 * trip, and how prices depend on the currency and the discount.
 */
package com.ralvevex.app1298.models.tools;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.shop.Discountable;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.settings.Currency;
import com.ralvevex.app1298.utils.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart's entries, counts and stock checks, and the prices it shows, for products as the server
 * sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAndPriceTest {

    private static final Gson GSON = new Gson();
    /**
     * Currency id 2 matches the shirt's 20 price.
     */
    private static final Currency EURO = GSON.fromJson("{\"id\":2,\"symbolNative\":\"€\"}", Currency.class);

    private static ShopProductModel product(String json) {
        return GSON.fromJson(json, ShopProductModel.class);
    }

    // Two sizes with 1 and 2 in stock; 10 (currency 1) or 20 (currency 2), with 10% off.
    private static final String SHIRT = "{\"id\":7,\"quantity\":0,\"isDiscount\":true,\"discount\":10,"
            + "\"prices\":[{\"value\":10,\"currencyId\":1},{\"value\":20,\"currencyId\":2}],"
            + "\"dimensions\":[{\"id\":71,\"quantity\":1},{\"id\":72,\"quantity\":2}]}";

    /**
     * The mug has a stock of 2, so two adds fill it: one entry with 2 in the cart, and no more
     * allowed. The two shirt copies with different sizes become separate entries, giving 3 entries
     * and 2 + 1 + 1 = 4 items.
     */
    @Test
    public void cartKeepsOneEntryPerProductAndPickAndSurvivesItsSavedState() {
        MyCartManager cart = new MyCartManager();
        ShopProductModel mug = product("{\"id\":5,\"quantity\":2,\"prices\":[{\"value\":3,\"currencyId\":2}]}");
        assertTrue(cart.canProductBeAdded(mug));
        cart.add(mug);
        cart.add(mug);
        assertEquals(1, cart.cart().size());
        assertEquals(2, mug.quantityInCart());
        assertFalse(cart.canProductBeAdded(mug));

        ShopProductModel shirt = product(SHIRT);
        // Each size is picked on its own copy of the shirt, made with the copy constructor.
        ShopProductModel small = new ShopProductModel(shirt);
        small.setPickedDimension(shirt.dimensions().get(0));
        ShopProductModel large = new ShopProductModel(shirt);
        large.setPickedDimension(shirt.dimensions().get(1));
        cart.add(small);
        cart.add(large);
        assertEquals(3, cart.cart().size());
        assertEquals(4, cart.totalQuantity());
        assertTrue(cart.canProductBeAdded(shirt));

        // The cart outlives the activity through its saved state.
        Bundle state = new Bundle();
        cart.saveState(state);
        // A new manager restored from the Bundle gets back the same 4 items.
        MyCartManager restored = new MyCartManager();
        restored.restoreState(state);
        assertEquals(4, restored.totalQuantity());
    }

    @Test
    public void pricesFollowTheCurrencyAndTheDiscount() {
        ShopProductModel shirt = product(SHIRT);
        assertEquals(20.0, shirt.price(2), 0);
        // Currency -1 gets the first listed price, 10, and currency 3, which has no price, gets 0.
        assertEquals(10.0, shirt.price(-1), 0);
        assertEquals(0.0, shirt.price(3), 0);
        // 20 less 10% is 18, shown with two decimals after the currency's symbol.
        assertEquals("€18.00", PriceFormatter.format(EURO, (Discountable) shirt));
    }
}
