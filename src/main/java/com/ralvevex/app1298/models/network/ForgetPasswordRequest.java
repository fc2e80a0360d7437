/*
 * Password-reset request body carrying the user's email and an app id.
 */
package com.ralvevex.app1298.models.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.mEmail = email;
        // Fixed in code, so every request built by create carries the same app id.
        request.mAppId = 1298;
        return request;
    }

}
