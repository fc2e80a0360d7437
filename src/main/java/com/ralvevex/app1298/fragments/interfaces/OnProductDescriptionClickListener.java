package com.ralvevex.app1298.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app1298.models.shop.ShopProductModel;

public interface OnProductDescriptionClickListener {

    /**
     * Variant that identifies the product by id only.
     */
    void onProductDescriptionClicked(int productId);
    /**
     * Overload of the id-based variant that also passes the tapped image view and the action type
     * that the details screen opens with.
     */
    void onProductDescriptionClicked(ImageView productImage, ShopProductModel productModel, int actionType);

}
