/*
 * Holds shopping cart entries and keeps their in-cart counts in step with the product models the
 * caller shows. add and remove change the cart entry and the caller's model together. The stock
 * checks total the in-cart counts by product id or by picked dimension id and compare them with
 * the stock quantity. saveState and restoreState carry the list through a Bundle.
 */
package com.ralvevex.app1298.models.tools;

import android.os.Bundle;

import com.ralvevex.app1298.models.shop.ShopDimensionModel;
import com.ralvevex.app1298.models.shop.ShopProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCartManager {

    private static final String TAG = MyCartManager.class.getSimpleName();
    private static final String MY_CART_EXTRA = "MY_CART_EXTRA";

    private List<ShopProductModel> mCart = new ArrayList<>();

    /**
     * Matching uses ShopProductModel.equals rather than identity, since the cart stores its own
     * models built from the caller's.
     */
    private ShopProductModel find(ShopProductModel searchModel) {
        for (ShopProductModel model : mCart) {
            if (searchModel.equals(model)) {
                return model;
            }
        }
        return null;
    }

    public void add(ShopProductModel productModel) {
        ShopProductModel foundModel = find(productModel);
        if (null != foundModel) {
            foundModel.setQuantityInCart(foundModel.quantityInCart() + 1);
            // The caller's model is bumped too, so both show the same count; for example, 2
            // becomes 3 on each.
            productModel.setQuantityInCart(productModel.quantityInCart() + 1);
        } else {
            productModel.setQuantityInCart(1);
            // The cart keeps a new model built from the caller's, not the caller's object itself.
            mCart.add(new ShopProductModel(productModel));
        }
    }

    public void remove(ShopProductModel productModel) {
        ShopProductModel foundModel = find(productModel);
        if (null != foundModel) {
            // The decision reads the caller's count, not the cart entry's. At 1 the entry leaves
            // the cart and the caller's model drops to 0.
            if (productModel.quantityInCart() == 1) {
                productModel.setQuantityInCart(0);
                mCart.remove(foundModel);
            } else {
                foundModel.setQuantityInCart(foundModel.quantityInCart() - 1);
                // The caller may hand in the cart entry itself, which must drop by one only.
                if (productModel != foundModel) {
                    productModel.setQuantityInCart(productModel.quantityInCart() - 1);
                }
            }
        }
    }

    public boolean isEmpty() {
        return mCart.isEmpty();
    }
    
    public void clear() {
        mCart.clear();
    }
    
    public int totalQuantity() {
        int totalSize = 0;
        for (ShopProductModel model : mCart) {
            totalSize += model.quantityInCart();
        }
        return totalSize;
    }
    
    public List<ShopProductModel> cart() {
        // Returns the live list, so changes made by the caller alter the cart.
        return mCart;
    }

    public void saveState(Bundle outState) {
        // The cast relies on the list being Serializable, as ArrayList is.
        @SuppressWarnings("unchecked") Serializable serializable = (Serializable) mCart;
        outState.putSerializable(MY_CART_EXTRA, serializable);
    }

    public void restoreState(Bundle savedInstanceState) {
        @SuppressWarnings("unchecked") List<ShopProductModel> cart =
                (List<ShopProductModel>) savedInstanceState.getSerializable(MY_CART_EXTRA);
        // The restored list replaces the current one wholesale; a Bundle without the key yields
        // null here.
        mCart = cart;
    }

    public boolean canProductBeAdded(ShopProductModel model) {
        List<ShopDimensionModel> dimensions = model.dimensions();
        
        boolean canAddDimensionValue = false;
        if (null != dimensions && !dimensions.isEmpty()) {
            for (ShopDimensionModel dimension : dimensions) {
                if (canAddOneMoreDimension(dimension)) {
                    canAddDimensionValue = true;
                    break;
                }
            }
        }

        // Example: with stock 5 and 5 already in the cart, the product test fails, yet the product
        // still counts as addable if any dimension has room.
        return (0 != model.quantity() && canAddOneMoreProduct(model)) || canAddDimensionValue;
    }

    public boolean canAddOneMoreProduct(ShopProductModel model) {
        int quantitiesInCart = productQuantitiesInCart(model.id());
        // Room means the in-cart total is below the stock quantity.
        return quantitiesInCart < model.quantity();
    }

    public boolean canAddOneMoreDimension(ShopDimensionModel model) {
        int quantitiesInCart = dimensionQuantitiesInCart(model.id());
        return quantitiesInCart < model.quantity();
    }

    private int productQuantitiesInCart(int productId) {
        int totalQuantities = 0;
        for (ShopProductModel model : mCart) {
            // Sums every entry carrying this id, not only the first match.
            if (model.id() == productId) {
                totalQuantities += model.quantityInCart();
            }
        }
        return totalQuantities;
    }

    private int dimensionQuantitiesInCart(int dimensionId) {
        int totalQuantities = 0;
        for (ShopProductModel model : mCart) {
            ShopDimensionModel pickedDimension = model.pickedDimension();
            // Entries with no picked dimension never count toward any dimension.
            if (null != pickedDimension && pickedDimension.id() == dimensionId) {
                totalQuantities += model.quantityInCart();
            }
        }
        return totalQuantities;
    }
}
