/*
 * An address string paired with Coordinates, both filled by Gson from JSON.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("address")
    private String mAddress;

    @SerializedName("coordinates")
    private Coordinates mCoordinates;

    public String address() {
        return mAddress;
    }

    public Coordinates coordinates() {
        return mCoordinates;
    }

    @Override
    public String toString() {
        // The nested Coordinates prints through its own toString, or as null when it is missing.
        return Location.class.getSimpleName() + ", address<" + mAddress + ">, coordinates<" + mCoordinates + ">";
    }
}
