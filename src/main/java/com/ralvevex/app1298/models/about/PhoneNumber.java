/*
 * Wraps a single phone number string that Gson reads from the phoneNumber key.
 */
package com.ralvevex.app1298.models.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public String toString() {
        // Prints as PhoneNumber<value>, or PhoneNumber<null> when unset.
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }
}
