/*
 * A mutable postal address nested in Account, filled by Gson from the country, city, address and
 * zip keys. It is Java-serializable so it serializes along with its Account.
 */
package com.ralvevex.app1298.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    /**
     * Keep this fixed so that serialized Account objects holding an address still deserialize.
     */
    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("city")
    private String mCity;

    @SerializedName("address")
    private String mAddress;

    /**
     * The field name differs from its JSON key, which is zip.
     */
    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    @Override
    public String toString() {
        // Prints every field, showing null for any that is unset.
        return AccountAddress.class.getSimpleName() + ", country<" + mCountry + ">, city<" +
                mCity + ">, address<" + mAddress + ">, zipCode<" + mZipCode + ">";
    }
}
