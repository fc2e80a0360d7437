/*
 * Declares one void callback that receives a list of ShopProductModel items, a PurchaseDelivery
 * and a promo code string, with no null rules set here.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.shop.PurchaseDelivery;
import com.ralvevex.app1298.models.shop.ShopProductModel;

import java.util.List;

public interface OnAddPaymentInfoClickedListener {

    void onAddPaymentInfoClicked(List<ShopProductModel> productsList, PurchaseDelivery purchaseDelivery, String promoCode);

}
