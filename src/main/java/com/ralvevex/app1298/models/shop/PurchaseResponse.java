/*
 * Gson model of a purchase reply that holds only a redirectUrl string, returned by redirectUrl()
 * and printed by toString.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    public String redirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public String toString() {
        return PurchaseResponse.class.getSimpleName() + ", url<" + mRedirectUrl + ">";
    }

}
