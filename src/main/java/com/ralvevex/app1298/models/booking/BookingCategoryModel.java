/*
 * Holds one booking category as Gson reads it from JSON: an id, a name, an image name and two
 * service lists, one under "simpleServices" and one under "groupServices". Each accessor returns
 * the stored field or list as it is, with no copy.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

    private static final long serialVersionUID = 7273600446254231409L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("simpleServices")
    private List<BookingServiceModel> mSimpleServices;

    @SerializedName("groupServices")
    private List<BookingServiceModel> mGroupServices;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns only the list read from "simpleServices", not both lists joined; group services come
     * from groupServices() alone.
     */
    public List<BookingServiceModel> services() {
        return mSimpleServices;
    }

    public List<BookingServiceModel> groupServices() {
        return mGroupServices;
    }

    @Override
    public String toString() {
        return BookingCategoryModel.class.getSimpleName() + ", id<" + mId + "> name<" + mName + ">";
    }

}
