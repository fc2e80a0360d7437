/*
 * Pairs a location with a device identifier; Gson reads and writes the two fields under the JSON
 * names coordinates and uniqueDeviceIdentifier.
 */
package com.ralvevex.app1298.models;

import com.ralvevex.app1298.models.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {
    @SerializedName("coordinates")
    Coordinates mCoordinates;

    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;

    public DeviceLocationModel(Coordinates coordinates, String uniqueDeviceIdentifier) {
        mCoordinates = coordinates;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }
}
