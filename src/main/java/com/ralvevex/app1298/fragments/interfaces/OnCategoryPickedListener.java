/*
 * Declares a void callback that hands one ShopCategoryModel to its implementer.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.shop.ShopCategoryModel;

public interface OnCategoryPickedListener {

    void onCategoryPicked(ShopCategoryModel category);

}
