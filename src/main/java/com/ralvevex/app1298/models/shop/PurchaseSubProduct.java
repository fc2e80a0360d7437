/*
 * Immutable sub product line of a purchase order, holding a sub product id and a positive amount,
 * serialized by Gson as subProductId and amount.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class PurchaseSubProduct implements Serializable {

    private static final long serialVersionUID = -3316449203518225527L;

    @SerializedName("subProductId")
    private final int mSubProductId;

    @SerializedName("amount")
    private final int mAmount;

    public PurchaseSubProduct(int id, int amount) {
        // Negative amounts are rejected too, not only 0, so every instance has an amount of 1 or
        // more.
        if (amount <= 0)
            throw new IllegalArgumentException("amount cannot be 0");

        mSubProductId = id;
        mAmount = amount;
    }

    public int productId() {
        return mSubProductId;
    }

    public int amount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() + ", id<" + mSubProductId + ">, amount<" + mAmount + ">";
    }
}
