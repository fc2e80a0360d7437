/*
 * A mutable account record that Gson reads from and writes to JSON. It is also Java-serializable,
 * and it nests AccountSettings and AccountAddress, which are Serializable too, so the whole object
 * graph can be serialized. Setters change fields in place, and isValidForPurchaseOrBooking checks
 * the four contact fields.
 */
package com.ralvevex.app1298.models.account;

import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Keep this fixed so that stored serialized forms stay readable. Changing it makes earlier
     * serialized accounts fail to deserialize.
     */
    private static final long serialVersionUID = -9205381642569744360L;

    /**
     * The id has no setter, so it is set only through JSON.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    /**
     * Stored as a raw long, with no conversion in this class.
     */
    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("email")
    private String mEmail;

    /**
     * Gender is a plain int code, and this class defines no mapping for it.
     */
    @SerializedName("gender")
    private int mGender;

    @SerializedName("settings")
    private AccountSettings mAccountSettings;

    @SerializedName("address")
    private AccountAddress mAccountAddress;

    public int id() {
        return mId;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Requires first name, last name, email and phone all to pass Utils.isEmpty as non-empty. For
     * example, filled names and email with an empty phone give false. Address and settings are not
     * checked.
     */
    public boolean isValidForPurchaseOrBooking() {
        return !Utils.isEmpty(firstName()) && !Utils.isEmpty(lastName()) && !Utils.isEmpty(email())
                && !Utils.isEmpty(phoneNumber());
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public long birthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public AccountSettings settings() {
        return mAccountSettings;
    }

    public void setSettings(AccountSettings accountSettings) {
        mAccountSettings = accountSettings;
    }

    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    @Override
    public String toString() {
        // Gender is left out of the text, while settings and address print through their own
        // toString or as null.
        return Account.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, firstName<" +
                mFirstName + ">, lastName<" + mLastName + ">, email<" + mEmail + ">, phoneNumber<" + mPhoneNumber +
                ">, birthday<" + mBirthday + ">, settings<" + mAccountSettings + ">, address<" + mAccountAddress + ">";
    }
}
