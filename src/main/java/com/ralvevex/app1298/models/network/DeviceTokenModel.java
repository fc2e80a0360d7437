/*
 * Request body that pairs a token with this device's Android ID and a fixed application type. Gson
 * writes it under the capitalised keys Token, UniqueDeviceIdentifier and ApplicationType. It is
 * built through create, which fills all three fields.
 */
package com.ralvevex.app1298.models.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {

    /**
     * Sent as ApplicationType by create for this platform.
     */
    public static final int APP_TYPE_ANDROID = 0;

    @SerializedName("Token")
    private String mToken;

    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;

    @SerializedName("ApplicationType")
    private int mApplicationType;

    /**
     * Reads Settings.Secure.ANDROID_ID through the given resolver, so it needs a usable
     * ContentResolver at call time. The token is stored exactly as passed.
     */
    public static DeviceTokenModel create(ContentResolver contentResolver, String token) {
        DeviceTokenModel model = new DeviceTokenModel();
        model.setToken(token);
        model.setApplicationType(APP_TYPE_ANDROID);
        String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        model.setDeviceId(androidId);
        return model;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setApplicationType(int applicationType) {
        mApplicationType = applicationType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        // Application type is not included.
        return DeviceTokenModel.class.getSimpleName() + ", token<" + mToken + ">, deviceId<" + mDeviceId + ">";
    }

}
