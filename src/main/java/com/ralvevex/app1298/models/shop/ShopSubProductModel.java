/*
 * Holds one sub-product as read from JSON through Gson, plus a cart quantity set locally, and
 * derives its per-currency price and its cart total from those. arrayCopy and the copy constructor
 * build new model objects, so a cart quantity set on a copy leaves the source object untouched.
 * Equality and hashing both use only the id and the cart quantity, so the same sub-product with
 * two different quantities counts as two different values.
 */
package com.ralvevex.app1298.models.shop;

import com.ralvevex.app1298.models.Price;
import com.ralvevex.app1298.models.Priceable;
import com.ralvevex.app1298.models.files.ArtygeekFile;
import com.ralvevex.app1298.models.tools.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductModel implements Serializable, Priceable {

    private static final long serialVersionUID = -5873725972076397338L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("amount")
    private int mAmount;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("currencySymbol")
    private String mCurrencySymbol;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("files")
    private List<ArtygeekFile> mFiles;

    private int mQuantityInCart;

    /**
     * A null list gives null and an empty list gives a new empty list. Every element goes through
     * the copy constructor, so a null element throws NullPointerException.
     */
    public static List<ShopSubProductModel> arrayCopy(List<ShopSubProductModel> another) {
        List<ShopSubProductModel> subProducts = null;
        if (another != null) {
            subProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : another) {
                subProducts.add(new ShopSubProductModel(subProduct));
            }
        }
        return subProducts;
    }

    public ShopSubProductModel(ShopSubProductModel another) {
        this.mId = another.mId;
        this.mName = another.mName;
        this.mDescription = another.mDescription;
        this.mAmount = another.mAmount;
        this.mPrice = another.mPrice;
        this.mCurrencySymbol = another.mCurrencySymbol;
        // The nested lists go through their own arrayCopy helpers rather than being assigned
        // directly.
        this.mPrices = Price.arrayCopy(another.mPrices);
        this.mFiles = ArtygeekFile.arrayCopy(another.mFiles);
        this.mQuantityInCart = another.mQuantityInCart;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Multiplies the cart quantity by the per-currency price. For example, 3 in the cart at 2.5
     * gives 7.5, and a quantity of 0 gives 0 whatever the price.
     */
    public double totalPrice(int currencyId) {
        return mQuantityInCart * price(currencyId);
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    /**
     * Uses the first file's image name, or null when the file list is null or empty.
     */
    public String productPicture() {
        return mFiles != null && !mFiles.isEmpty() ? mFiles.get(0).imageName() : null;
    }

    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    /**
     * Comes from the single "price" key, not from the per-currency list that price(int) reads.
     */
    public double purchasedPrice() {
        return mPrice;
    }

    public String purchasedCurrencySymbol() {
        return mCurrencySymbol;
    }

    public int purchasedAmount() {
        return mAmount;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                result = false;
            } else {
                ShopSubProductModel another = (ShopSubProductModel) anotherObject;
                if (mId != another.mId || mQuantityInCart != another.mQuantityInCart) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike. For example, id 5 with
        // quantity 2 gives 31*5+2 = 157.
        return 31 * mId + mQuantityInCart;
    }

    @Override
    public String toString() {
        return ShopSubProductModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">,"
                + " quantityInCart<" + mQuantityInCart + ">";
    }
}
