/*
 * One-field body that Gson writes as an email key; the value is set only through the constructor.
 */
package com.ralvevex.app1298.models.network;

import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName("email")
    private String mEmail;

    public Email(String email) {
        mEmail = email;
    }

}
