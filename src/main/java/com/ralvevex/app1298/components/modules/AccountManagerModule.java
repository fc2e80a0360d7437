/*
 * Binds AccountManager to an anonymous SharedPreferences-backed implementation. The token is kept
 * as a raw string under one key and the Account as Gson JSON under another. The field setters go
 * through restoreAccount and storeAccount, so they change nothing until an account has been
 * stored.
 */
package com.ralvevex.app1298.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.models.account.Account;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AccountManagerModule {
    /**
     * Preference keys; changing either string makes values saved under the old name unreachable.
     */
    private static final String TOKEN_PREF = "TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences) {
        return new AccountManager() {
            @Override
            public void storeToken(String token) {
                sharedPreferences.edit().putString(TOKEN_PREF, token).apply();
            }

            @Override
            public boolean isTokenExist() {
                // Checks presence only. storeToken(null) removes the key, because
                // SharedPreferences treats a null putString as remove, so this then returns false;
                // an empty string still counts as present.
                return sharedPreferences.contains(TOKEN_PREF);
            }

            @Override
            public String restoreToken() {
                return sharedPreferences.getString(TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firsName, String secondName) {
                // This is a read-modify-write, so account fields not set here keep their stored
                // values. With no stored account nothing is written (storing null would write
                // "null", which then counts as an existing account).
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firsName);
                    account.setLastName(secondName);
                    storeAccount(account);
                }
            }

            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                    storeAccount(account);
                }
            }

            @Override
            public void setAccountPhoneNumber(String phoneNumber) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phoneNumber);
                    storeAccount(account);
                }
            }

            @Override
            public void storeAccount(Account account) {
                // A new default Gson is created per call and the JSON uses Account's field names,
                // so renaming a field leaves that value unread in accounts already stored.
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply();
            }

            @Override
            public boolean isAccountExist() {
                // Checks the key without parsing it, so a value that restoreAccount cannot turn
                // into an Account still counts as existing.
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // With no stored value, json is null and Gson returns null. Malformed JSON throws
                // JsonSyntaxException, which the setters above also pass on.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                // Signing out clears the token and the account in one edit, so both keys are
                // removed together.
                sharedPreferences.edit().remove(TOKEN_PREF).remove(ACCOUNT_PREF).apply();
            }
        };
    }
}
