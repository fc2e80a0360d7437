package com.ralvevex.app1298.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralvevex.app1298.models.shop.ShopProductModel;
import com.ralvevex.app1298.models.shop.ShopSubProductModel;
import com.ralvevex.app1298.models.tools.MyCartManager;

import org.junit.Test;

/** The cart's stock guard, its counts and the line totals the checkout adds up. */
public class CartRulesTest {

    private static final String PRODUCT = "{\"id\": 1, \"name\": \"Shirt\", \"quantity\": 2,"
            + " \"isDiscount\": true, \"discount\": 20, \"prices\": [{\"value\": 10.0, \"currencyId\": 1}], \"files\": [],"
            + " \"subProducts\": [{\"id\": 5, \"name\": \"Gift box\", \"prices\": [{\"value\": 1.5, \"currencyId\": 1}]}],"
            + " \"dimensions\": [{\"id\": 7, \"name\": \"M\", \"quantity\": 1, \"isDiscount\": true, \"discount\": 10,"
            + " \"prices\": [{\"value\": 12.0, \"currencyId\": 1}]}]}";

    private static ShopProductModel product() {
        return new Gson().fromJson(PRODUCT, ShopProductModel.class);
    }

    @Test
    public void addingStopsAtTheStockOfTheProductAndOfTheSize() {
        MyCartManager cart = new MyCartManager();
        ShopProductModel shirt = product();
        cart.add(shirt);
        assertTrue(cart.canAddOneMoreProduct(shirt));
        cart.add(shirt);
        assertFalse(cart.canAddOneMoreProduct(shirt));
        // The stock fell below what the cart holds after a refresh: still no more.
        ShopProductModel refreshed = new Gson().fromJson(PRODUCT.replace("\"quantity\": 2", "\"quantity\": 1"), ShopProductModel.class);
        assertFalse(cart.canAddOneMoreProduct(refreshed));

        ShopProductModel sized = product();
        sized.setPickedDimension(sized.dimensions().get(0));
        assertTrue(cart.canAddOneMoreDimension(sized.pickedDimension()));
        cart.add(sized);
        assertFalse(cart.canAddOneMoreDimension(sized.pickedDimension()));
        assertEquals(3, cart.totalQuantity());
    }

    @Test
    public void removingTheCartsOwnEntryTakesOnePieceOut() {
        MyCartManager cart = new MyCartManager();
        ShopProductModel shirt = product();
        cart.add(shirt);
        cart.add(shirt);
        ShopProductModel entry = cart.cart().get(0);
        cart.remove(entry);
        assertEquals(1, entry.quantityInCart());
        assertEquals(1, cart.totalQuantity());
        cart.remove(entry);
        assertTrue(cart.isEmpty());
    }

    @Test
    public void aLineIsPiecesTimesTheDiscountedSizePricePlusTheExtrasOfEachPiece() {
        ShopProductModel shirt = product();
        shirt.setQuantityInCart(2);
        assertEquals(2 * 8.0, shirt.totalPrice(1), 1e-9);

        ShopSubProductModel box = shirt.subProducts().get(0);
        box.setQuantityInCart(2);
        shirt.fillPickedSubProducts();
        shirt.setPickedDimension(shirt.dimensions().get(0));
        assertEquals(0, box.quantityInCart());
        assertEquals(2 * (10.8 + 2 * 1.5), shirt.totalPrice(1), 1e-9);
    }
}
