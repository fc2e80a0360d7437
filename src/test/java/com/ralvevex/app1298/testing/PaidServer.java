package com.ralvevex.app1298.testing;

import stubserver.StubServer;

/**
 * The stand-in server with the app maker's fee set to paid: test code only, so that tests of the
 * jobs begin behind the fee check.
 */
public class PaidServer extends StubServer {
    @Override
    protected boolean isFeePaid() {
        return true;
    }

    /** Starts a paid server on a free port and points the app's hosts at it. */
    public static PaidServer startForApp() throws java.io.IOException {
        PaidServer server = new PaidServer();
        server.start(0);
        System.setProperty("app1298.server", server.baseUrl());
        return server;
    }
}
