/*
 * A request body with four optional contact fields. The setters fill it, and Gson writes it to
 * JSON under the names in the annotations; there are no getters. A new instance has all four
 * fields null until set. toString lists every field, nulls included.
 */
package com.ralvevex.app1298.models.account;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT Client/ContactInfo; fields left unset are not sent.
 */
public class ClientContactInfo {

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("email")
    private String mEmail;

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public String toString() {
        return ClientContactInfo.class.getSimpleName()
                + ", mFirstName<" + mFirstName + ">"
                + ", mLastName<" + mLastName + ">"
                + ", mPhoneNumber<" + mPhoneNumber + ">"
                + ", mEmail<" + mEmail + ">";
    }
}
