/*
 * Top level of a service catalogue as read by Gson: an id, name, profession and image name, plus
 * BookingCategoryModel entries that each hold simple and group services. toString shows only the
 * id and name.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

    private static final long serialVersionUID = -3767557295648331646L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("categories")
    private List<BookingCategoryModel> mCategories;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingCategoryModel> categories() {
        return mCategories;
    }

    @Override
    public String toString() {
        return BookingServicesModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">";
    }

}
