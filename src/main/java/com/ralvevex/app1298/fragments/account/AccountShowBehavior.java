/*
 * Four integer codes, 0 to 3, each naming an account screen to show.
 */
package com.ralvevex.app1298.fragments.account;

public interface AccountShowBehavior {

    int SHOW_USER_ACCOUNT = 0;
    int SHOW_LOGIN = 1;
    int SHOW_SIGN_IN = 2;
    int SHOW_MY_SETTINGS = 3;
}
