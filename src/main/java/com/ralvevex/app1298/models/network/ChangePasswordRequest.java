/*
 * Body for a password change, written by Gson under the keys newPassword and oldPassword.
 */
package com.ralvevex.app1298.models.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("newPassword")
    private String mNewPassword;

    @SerializedName("oldPassword")
    private String mOldPassword;

    /**
     * Takes the old password first and the new one second, which is the reverse of the field
     * order.
     */
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest model = new ChangePasswordRequest();
        model.mOldPassword = oldPassword;
        model.mNewPassword = newPassword;
        return model;
    }

}
