/*
 * Builds SignalR credentials that add the stored token as a bearer_token header to each outgoing
 * request, skipping the header when Utils.isEmpty reports the token empty.
 */
package com.ralvevex.app1298.components.signalr;

import com.ralvevex.app1298.utils.Utils;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.http.Request;

public final class CredentialBuilder {
    private static final String HEADER_BEARER_TOKEN = "bearer_token";

    private String mBearerToken;

    public CredentialBuilder addBearerToken(String token) {
        mBearerToken = token;
        return this;
    }

    public Credentials build() {
        // The anonymous class reads mBearerToken at request time, so calling addBearerToken after
        // build still changes the header sent.
        return new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                if (!Utils.isEmpty(mBearerToken)) {
                    request.addHeader(HEADER_BEARER_TOKEN, mBearerToken);
                }
            }
        };
    }
}
