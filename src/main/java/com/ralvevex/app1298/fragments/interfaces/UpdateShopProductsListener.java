package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares a single argument-free void callback that returns nothing.
 */
public interface UpdateShopProductsListener {

    void updateShopProducts();

}
