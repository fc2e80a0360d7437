/*
 * Read-only shop category parsed by Gson: id, name, image name and a flag saying whether
 * subcategories exist. It is Serializable so it can be passed in a Bundle.
 */
package com.ralvevex.app1298.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {

    private static final long serialVersionUID = -4373467312907926618L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;
    
    @SerializedName("imageName")
    private String mImageName;

    /**
     * Filled from the isAnySubCategory field; it stays false when the JSON omits that field.
     */
    @SerializedName("isAnySubCategory")
    private boolean mIsAnySubCategory;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }
    
    public boolean isAnySubCategory() {
        return mIsAnySubCategory;
    }

    @Override
    public String toString() {
        return ShopCategoryModel.class.getSimpleName() + " id<" + mId + ">, name<" + mName + ">, imageName<" +
                mImageName + ">, isAnySubCategory<" + mIsAnySubCategory + ">";
    }

}
