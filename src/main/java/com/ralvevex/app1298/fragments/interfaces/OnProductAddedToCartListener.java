/*
 * Declares one void callback that hands a single ShopProductModel to its implementer.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.shop.ShopProductModel;

public interface OnProductAddedToCartListener {

    void onProductAddedToCart(ShopProductModel product);

}
