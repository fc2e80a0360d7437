/*
 * Gson model holding one integer read from the JSON field discountAmount and returned unchanged by
 * discount().
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

public class DiscountAmount {

    @SerializedName("discountAmount")
    private int mDiscountAmount;

    public int discount() {
        return mDiscountAmount;
    }

}
