package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.account.UserProfile;

/**
 * Declares a single void callback that hands one UserProfile object to its implementer.
 */
public interface OnSendMessageClickedListener {

    void onSendMessageClicked(UserProfile userModel);

}
