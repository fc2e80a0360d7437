/*
 * Integer codes for the social provider passed to onSwitchedToSocialLogin.
 */
package com.ralvevex.app1298.fragments.account;

public interface SocialLoginType {

    int FACEBOOK = 0;
    int INSTAGRAM = 1;

}
