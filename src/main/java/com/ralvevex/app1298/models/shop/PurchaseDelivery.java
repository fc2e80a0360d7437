/*
 * Delivery part of a purchase request, built by the caller through setters and serialized by Gson
 * under the names type, address and shipmentProviderId. It is Serializable so it can travel inside
 * a saved PurchaseRequestModel.
 */
package com.ralvevex.app1298.models.shop;

import com.ralvevex.app1298.models.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class PurchaseDelivery implements Serializable {

    private static final long serialVersionUID = -2710086418606790562L;

    /**
     * Expected to hold a DeliveryType constant; an int left unset stays 0, which equals DELIVERY.
     */
    @SerializedName("type")
    private int mDeliveryType;

    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("shipmentProviderId")
    private int mShipmentProviderId;

    public void setDeliveryType(int deliveryType) {
        mDeliveryType = deliveryType;
    }

    public void setAddress(AccountAddress address) {
        mAddress = address;
    }

    public void setShipmentProviderId(int shipmentProviderId) {
        mShipmentProviderId = shipmentProviderId;
    }

    /**
     * Values accepted by setDeliveryType: 0 for home delivery, 1 for store pickup.
     */
    public interface DeliveryType {
        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;
    }

}
