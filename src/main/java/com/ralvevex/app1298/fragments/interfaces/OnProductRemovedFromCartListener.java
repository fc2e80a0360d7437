package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.shop.ShopProductModel;

/**
 * Declares one void callback that receives a ShopProductModel and returns no value.
 */
public interface OnProductRemovedFromCartListener {

    void onProductRemovedFromCart(ShopProductModel product);

}
