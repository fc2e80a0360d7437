/*
 * Declares storage for the signed-in session: a token and an Account record, with single-field
 * setters, existence checks, restore, and one call that removes both.
 */
package com.ralvevex.app1298.components;

import com.ralvevex.app1298.models.account.Account;

public interface AccountManager {
    void storeToken(String token);

    void setAccountUserName(String firsName, String secondName);

    void setAccountEmail(String email);

    void setAccountPhoneNumber(String phoneNumber);

    void storeAccount(Account account);

    boolean isTokenExist();

    String restoreToken();

    boolean isAccountExist();

    Account restoreAccount();

    void removeAccount();
}
