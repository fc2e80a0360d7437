/*
 * Wraps a single product id so Gson serializes it as a productId field; toString prints the class
 * name and that id.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

public class ProductIdModel {

    @SerializedName("productId")
    private int mProductId;

    public ProductIdModel(int productId) {
        mProductId = productId;
    }

    @Override
    public String toString() {
        return ProductIdModel.class.getSimpleName() + ", id<" + mProductId + ">";
    }

}
