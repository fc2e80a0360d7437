/*
 * Integer constants for owner roles, used as plain int codes.
 */
package com.ralvevex.app1298.models.account;

public interface OwnerType {

    int ADMIN       = 0;
    int CLIENT      = 1;
    int SUPERADMIN  = 2;
}
