/*
 * A profile as Gson reads it, combining identity and contact fields with settings, an address and
 * lists of appointments, purchases and feeds. Only id, image name, a display name and the three
 * lists have accessors. Phone, birthday, gender, settings and address are held but are not exposed
 * here.
 */
package com.ralvevex.app1298.models.account;

import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.history.AppointmentModel;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("gender")
    private int mGender;

    @SerializedName("settings")
    private AccountSettings mSettings;

    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;

    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Joins first and last name with one space only when both are non-empty, so Ann and Lee give
     * Ann Lee. If either name is empty it returns the email instead, which may itself be null.
     */
    public String name() {
        if (!Utils.isEmpty(mFirstName) && !Utils.isEmpty(mLastName)) {
            return mFirstName + " " + mLastName;
        } else {
            return mEmail;
        }
    }

    /**
     * Each list is returned as Gson stored it, which is null when the key is missing.
     */
    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        // Only the id and the names are printed. Contact data and the lists are left out.
        return MyProfile.class.getSimpleName() + ", id<" + mId + ">, firstName<" + mFirstName + ">, lastName<" +
                mLastName + ">";
    }
}
