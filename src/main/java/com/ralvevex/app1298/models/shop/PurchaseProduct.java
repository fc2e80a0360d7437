/*
 * Immutable line item of a purchase request: product id, chosen sub products, optional dimension
 * and amount, serialized by Gson. PurchaseRequestBuilder.setProducts creates one per cart product.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class PurchaseProduct implements Serializable {

    private static final long serialVersionUID = -3753281883423135359L;

    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;

    /**
     * Boxed so it can be null when the product has no picked dimension; setProducts passes null in
     * that case.
     */
    @SerializedName("dimensionId")
    private final Integer mDimensionId;

    @SerializedName("amount")
    private final int mAmount;

    public PurchaseProduct(int productId, List<PurchaseSubProduct> subProducts, Integer dimensionId, int amount) {
        mProductId = productId;
        mSubproducts = subProducts;
        mDimensionId = dimensionId;
        mAmount = amount;
    }

}
