/*
 * Serializable purchase request body: ordered products, payment type, delivery details, comment
 * and coupon code, written through plain setters and serialized by Gson. PurchaseRequestBuilder
 * fills it, and the Bundle stores it when state is saved.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class PurchaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1984578802184129545L;

    /**
     * Serialized under orderProducts; PurchaseRequestBuilder.setProducts supplies it.
     */
    @SerializedName("orderProducts")
    private List<PurchaseProduct> mProducts;

    /**
     * Holds a PaymentType constant; if it is never set it stays 0, which is CREDIT_CARD.
     */
    @SerializedName("paymentType")
    private int mPaymentType;

    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;

    @SerializedName("comment")
    private String mComment;

    @SerializedName("couponCode")
    private String mCouponCode;

    public void setProducts(List<PurchaseProduct> products) {
        mProducts = products;
    }

    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }

    public void setDelivery(PurchaseDelivery delivery) {
        mDelivery = delivery;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setCouponCode(String couponCode) {
        mCouponCode = couponCode;
    }

    /**
     * Values for setPaymentType: 0 for card payment, 1 for cash.
     */
    public interface PaymentType {
        int CREDIT_CARD = 0;
        int CASH = 1;
    }

}
