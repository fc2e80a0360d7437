/*
 * Declares a single void callback that passes one User object to its implementer.
 */
package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.models.account.User;

public interface OnOpenInitialChatRoomListener {

    void onOpenInitialChatRoom(User friendModel);

}
