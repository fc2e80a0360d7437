package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.shop.ShopProductModel;

/**
 * Declares a single void callback that passes one ShopProductModel to its implementer.
 */
public interface OnProductLongTapListener {

    void onProductLongTap(ShopProductModel product);

}
