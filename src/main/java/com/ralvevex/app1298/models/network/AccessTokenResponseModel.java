/*
 * Gson target for the token response: the access token and the user's email, first name and last
 * name, held in public fields.
 */
package com.ralvevex.app1298.models.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String first_name;

    @SerializedName("lastName")
    public String last_name;

    @Override
    public String toString() {
        // Prints only the token; email and names are left out.
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + access_token + ">";
    }

}
