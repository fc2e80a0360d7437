/*
 * A longitude and latitude pair, filled either by Gson from the keys shown or by the constructor,
 * which takes longitude first.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

public class Coordinates {

    @SerializedName("longitude")
    private double mLongitude;
    
    @SerializedName("latitude")
    private double mLatitude;

    public Coordinates(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public double longitude() {
        return mLongitude;
    }

    public double latitude() {
        return mLatitude;
    }

    @Override
    public String toString() {
        // Debug text such as Coordinates, longitude<30.5>, latitude<50.4>.
        return Coordinates.class.getSimpleName() + ", longitude<" + mLongitude + ">, latitude<" + mLatitude + ">";
    }
}
