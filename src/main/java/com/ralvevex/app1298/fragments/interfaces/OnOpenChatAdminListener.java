package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares a single void callback that takes no arguments and returns nothing.
 */
public interface OnOpenChatAdminListener {

    void onOpenChatAdmin();
}
