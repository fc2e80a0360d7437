/*
 * Holds the app's contact details, which Gson fills from JSON using the key in each
 * @SerializedName and exposes through read-only accessors. Locations and phone numbers are nested
 * lists of Location and PhoneNumber objects.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {
    
    @SuppressWarnings("unused")
    private static final String TAG = AppDetailsModel.class.getSimpleName();

    @SerializedName("description")
    private String mDescription;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("locations")
    private List<Location> mLocations;

    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    /**
     * Returns the list exactly as Gson built it, which is null when the JSON lacks the key.
     */
    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<Location> locations() {
        return mLocations;
    }
}
