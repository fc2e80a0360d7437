/*
 * One service reference sent in requests: its id and its suggestion flag, both fixed at
 * construction.
 */
package com.ralvevex.app1298.models.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;

    @SerializedName("isSuggestion")
    private boolean mIsSuggestion;

    public ServiceId(int id, boolean isSuggestion) {
        mId = id;
        mIsSuggestion = isSuggestion;
    }

}
