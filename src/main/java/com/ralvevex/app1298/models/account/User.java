/*
 * A mutable final user record with basic identity and contact fields, read by Gson or built from a
 * UserProfile. fullName delegates to NameUtils.buildFullName, the same helper UserProfile uses, so
 * both classes format names the same way.
 */
package com.ralvevex.app1298.models.account;

import com.ralvevex.app1298.utils.NameUtils;
import com.google.gson.annotations.SerializedName;

public final class User {

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Copies the id, image name and both names. Email and phone stay null because UserProfile has
     * no accessors for them. A null userProfile throws NullPointerException on the first accessor
     * call.
     */
    public static User fromUserProfile(UserProfile userProfile) {
        User user = new User();
        user.mId = userProfile.id();
        user.mImageName = userProfile.imageName();
        user.mFirstName = userProfile.firstName();
        user.mLastName = userProfile.lastName();
        return user;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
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
     * Formatting, including the handling of null parts, is left entirely to
     * NameUtils.buildFullName.
     */
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
