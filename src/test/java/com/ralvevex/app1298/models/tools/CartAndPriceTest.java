package com.ralvevex.app1298.models.tools;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.TotalPriceable;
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
    private static final Currency EURO = GSON.fromJson("{\"id\":2,\"symbolNative\":\"€\"}", Currency.class);

    private static ShopProductModel product(String json) {
        return GSON.fromJson(json, ShopProductModel.class);
    }

    // Two sizes with 1 and 2 in stock; 10 or 20 (currency 2) with 10% off.
    private static final String SHIRT = "{\"id\":7,\"quantity\":0,\"isDiscount\":true,\"discount\":10,"
            + "\"prices\":[{\"value\":10,\"currencyId\":1},{\"value\":20,\"currencyId\":2}],"
            + "\"dimensions\":[{\"id\":71,\"quantity\":1,\"prices\":[{\"value\":30,\"currencyId\":2}]},"
            + "{\"id\":72,\"quantity\":2,\"prices\":[{\"value\":40,\"currencyId\":2}]}],"
            + "\"subProducts\":[{\"id\":9,\"prices\":[{\"value\":1.5,\"currencyId\":2}]}]}";

    @Test
    public void cartKeepsOneEntryPerProductAndPickAndStopsAtTheStock() {
        MyCartManager cart = new MyCartManager();
        ShopProductModel mug = product("{\"id\":5,\"quantity\":2,\"prices\":[{\"value\":3,\"currencyId\":2}]}");
        assertTrue(cart.canProductBeAdded(mug));
        cart.add(mug);
        cart.add(mug);
        assertEquals(1, cart.cart().size());
        assertEquals(2, mug.quantityInCart());
        assertFalse(cart.canAddOneMoreProduct(mug));
        assertFalse(cart.canProductBeAdded(mug));

        ShopProductModel shirt = product(SHIRT);
        ShopProductModel small = new ShopProductModel(shirt);
        small.setPickedDimension(shirt.dimensions().get(0));
        ShopProductModel large = new ShopProductModel(shirt);
        large.setPickedDimension(shirt.dimensions().get(1));
        cart.add(small);
        cart.add(large);
        assertEquals(3, cart.cart().size());
        assertEquals(4, cart.totalQuantity());
        assertFalse(cart.canAddOneMoreDimension(shirt.dimensions().get(0)));
        assertTrue(cart.canProductBeAdded(shirt));

        // The cart outlives the activity through its saved state.
        Bundle state = new Bundle();
        cart.saveState(state);
        MyCartManager restored = new MyCartManager();
        restored.restoreState(state);
        assertEquals(4, restored.totalQuantity());

        cart.remove(large);
        cart.remove(mug);
        assertEquals(2, cart.cart().size());
        assertEquals(2, cart.totalQuantity());
        assertEquals(0, large.quantityInCart());
    }

    @Test
    public void pricesFollowTheCurrencyDiscountPickAndSubProducts() {
        ShopProductModel shirt = product(SHIRT);
        assertEquals(20.0, shirt.price(2), 0);
        assertEquals(10.0, shirt.price(-1), 0);
        assertEquals(0.0, shirt.price(3), 0);
        assertEquals("€18.00", PriceFormatter.format(EURO, (Discountable) shirt));

        // Two of the large size (40, no discount on the size) with one sub product (1.5) each.
        shirt.subProducts().get(0).setQuantityInCart(1);
        shirt.fillPickedSubProducts();
        shirt.setPickedDimension(shirt.dimensions().get(1));
        shirt.setQuantityInCart(2);
        assertEquals("€83.00", PriceFormatter.format(EURO, (TotalPriceable) shirt));
    }
}
