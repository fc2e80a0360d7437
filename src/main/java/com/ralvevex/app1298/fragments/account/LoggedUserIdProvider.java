/*
 * Supplies the signed-in user's id as a boxed Integer, so null can be returned.
 */
package com.ralvevex.app1298.fragments.account;

public interface LoggedUserIdProvider {

    Integer provideLoggedUserId();
}
