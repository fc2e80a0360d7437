/*
 * Collects purchase details into one PurchaseRequestModel through chained setters, then hands that
 * same instance out through build(). Any setter creates the model on first use. setProducts turns
 * cart ShopProductModel entries into PurchaseProduct and PurchaseSubProduct items. saveState and
 * restoreState keep the model across Bundle-based state saving.
 */
package com.ralvevex.app1298.models.shop;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {

    private static final long serialVersionUID = -6574078858540378862L;

    private static final String PURCHASE_REQUEST_EXTRA = "PURCHASE_REQUEST_EXTRA";

    private PurchaseRequestModel mRequest;

    /**
     * Every setter calls this first, so the setters can be chained in any order and all write into
     * the same model.
     */
    private void lazyInit() {
        if (mRequest == null) {
            mRequest = new PurchaseRequestModel();
        }
    }

    /**
     * Replaces any earlier product list. Each cart product becomes one PurchaseProduct that
     * carries its id, cart quantity, picked dimension id and picked sub products.
     */
    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        lazyInit();

        List<PurchaseProduct> products = new ArrayList<>();
        for (ShopProductModel model : confirmedProducts) {
            List<ShopSubProductModel> subProducts = model.pickedSubProducts();
            List<PurchaseSubProduct> purchaseSubProducts = new ArrayList<>();
            // A product with no picked sub products still gets an empty list rather than null.
            if (subProducts != null && !subProducts.isEmpty()) {
                for (ShopSubProductModel subProduct : subProducts) {
                    // PurchaseSubProduct throws IllegalArgumentException for a quantity of 0 or
                    // less, so every picked sub product must have a positive cart quantity here.
                    purchaseSubProducts.add(new PurchaseSubProduct(subProduct.id(), subProduct.quantityInCart()));
                }
            }
            // Null when no dimension was picked; for example, a picked dimension with id 7 gives
            // dimensionId 7.
            Integer dimensionId = model.pickedDimension() != null ? model.pickedDimension().id() : null;
            products.add(new PurchaseProduct(model.id(), purchaseSubProducts, dimensionId, model.quantityInCart()));
        }

        mRequest.setProducts(products);

        return this;
    }

    public PurchaseRequestBuilder setPaymentType(int paymentType) {
        lazyInit();
        mRequest.setPaymentType(paymentType);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        lazyInit();
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        lazyInit();
        mRequest.setComment(comment);
        return this;
    }

    public PurchaseRequestBuilder setCouponCode(String couponCode) {
        lazyInit();
        mRequest.setCouponCode(couponCode);
        return this;
    }

    /**
     * Returns the live model, not a copy, so setters called later still change it. The result is
     * null if no setter ran or clear() was called.
     */
    public PurchaseRequestModel build() {
        return mRequest;
    }
    
    /**
     * Drops the model so the next setter starts a fresh one.
     */
    public void clear() {
        mRequest = null;
    }

    /**
     * The stored value may be null when nothing was set yet.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable(PURCHASE_REQUEST_EXTRA, mRequest);
    }
    
    /**
     * Overwrites any current model with the saved one, or with null if the Bundle has none under
     * this key.
     */
    public void restoreState(Bundle savedInstanceState) {
        mRequest = (PurchaseRequestModel) savedInstanceState.getSerializable(PURCHASE_REQUEST_EXTRA);
    }

}
