/*
 * Groups sub-products under an id and a name read from JSON through Gson. Copying goes through
 * ShopSubProductModel.arrayCopy, so a copied category holds new sub-product objects whose cart
 * quantities can change without touching the source. Two categories are equal when their ids
 * match, whatever their names or sub-products.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductsCategory implements Serializable {

    private static final long serialVersionUID = -6467002841745196169L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    /**
     * A null list gives null and an empty list gives a new empty list. Each element must be
     * non-null, since the copy constructor reads its fields.
     */
    public static List<ShopSubProductsCategory> arrayCopy(List<ShopSubProductsCategory> another) {
        List<ShopSubProductsCategory> subProductCategories = null;
        if (another != null) {
            subProductCategories = new ArrayList<>();
            for (ShopSubProductsCategory subProductCategory : another) {
                subProductCategories.add(new ShopSubProductsCategory(subProductCategory));
            }
        }
        return subProductCategories;
    }

    public ShopSubProductsCategory(ShopSubProductsCategory another) {
        this.mId = another.mId;
        this.mName = another.mName;
        this.mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Returns the held list itself, so any change made to it shows in this category.
     */
    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                result = false;
            } else {
                ShopSubProductsCategory another = (ShopSubProductsCategory) anotherObject;
                if (mId != another.mId) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Returns the id alone, which matches equals, since equals compares only ids.
        return mId;
    }

    @Override
    public String toString() {
        return ShopSubProductsCategory.class.getSimpleName() + ", name<" + mName + ">";
    }
}
