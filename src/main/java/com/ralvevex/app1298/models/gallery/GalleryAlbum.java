/*
 * Holds one gallery album from JSON: id, cover image name, file count and name. It is read-only
 * after parsing and Serializable.
 */
package com.ralvevex.app1298.models.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    /**
     * The JSON key "amountOfFiles" maps to the field read through itemsCount().
     */
    @SerializedName("amountOfFiles")
    private int mItemsCount;

    @SerializedName("name")
    private String mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        // Omits the album name.
        return GalleryAlbum.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, itemsCount<" + mItemsCount + ">";
    }
}
