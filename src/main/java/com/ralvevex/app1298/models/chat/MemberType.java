/*
 * Member roles, which Gson reads and writes as the strings "0", "1" and "2" through
 * @SerializedName. value() returns the same number as an int.
 */
package com.ralvevex.app1298.models.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {

    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    private final int mValue;

    MemberType(final int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
