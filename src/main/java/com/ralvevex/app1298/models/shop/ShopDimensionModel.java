/*
 * One size or variant of a shop product, with its own stock quantity, discount and per-currency
 * prices. discountedPrice subtracts a percentage from the price that ShopPriceExtractor selects
 * for a currency. Equality depends only on the id, which lets ShopProductModel match picked
 * dimensions and lets List.indexOf find a dimension.
 */
package com.ralvevex.app1298.models.shop;

import com.ralvevex.app1298.models.Price;
import com.ralvevex.app1298.models.tools.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDimensionModel implements Serializable, Discountable {

    private static final long serialVersionUID = -2806916361702675181L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    @SerializedName("discount")
    private float mDiscount;

    @SerializedName("prices")
    private List<Price> mPrices;

    /**
     * Returns null for a null input and otherwise a new list with a new instance for each element,
     * built through the copy constructor.
     */
    public static List<ShopDimensionModel> arrayCopy(List<ShopDimensionModel> another) {
        List<ShopDimensionModel> dimensions = null;
        if (another != null) {
            dimensions = new ArrayList<>();
            for (ShopDimensionModel dimension : another) {
                dimensions.add(new ShopDimensionModel(dimension));
            }
        }
        return dimensions;
    }

    /**
     * Copies the scalar fields and takes the price list from Price.arrayCopy rather than sharing
     * the other instance's list reference.
     */
    public ShopDimensionModel(ShopDimensionModel another) {
        mId = another.mId;
        mName = another.mName;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mPrices = Price.arrayCopy(another.mPrices);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public int quantity() {
        return mQuantity;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }

    @Override
    public double discountedPrice(int currencyId) {
        // The discount is a percentage applied only when mIsDiscount is set, for example a price
        // of 200 with discount 15 gives 200 / 100 * 15 = 30, so the result is 170; with the flag
        // off it stays 200.
        double resultPrice = price(currencyId);
        double diff = resultPrice / 100 * mDiscount;
        if (mIsDiscount)
            resultPrice -= diff;
        return resultPrice;
    }
    
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Two dimensions are equal when their ids match; name, quantity, discount and prices are
     * ignored. hashCode is not overridden.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean equal = true;
        if (this == anotherObject) {
            return equal;
        }

        // A product without a picked size compares its null pick with this one.
        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            equal = false;
        } else {
            ShopDimensionModel another = (ShopDimensionModel) anotherObject;
            if (mId != another.mId)
                equal = false;
        }

        return equal;
    }

    @Override
    public String toString() {
        return ShopDimensionModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">";
    }

}
