/*
 * Named HTTP status codes; 401 is the code that triggers the unauthorized event.
 */
package com.ralvevex.app1298.components.network;

public interface HttpCodes {

    int UNAUTHORIZED = 401;
}
