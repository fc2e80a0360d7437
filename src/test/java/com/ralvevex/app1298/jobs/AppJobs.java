package com.ralvevex.app1298.jobs;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.testing.AppDriver;
import com.ralvevex.app1298.testing.PaidServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import stubserver.CoreEndpoints;

/**
 * The app started against a paid stand-in server, with a registered client to log in as; the
 * screen is tall enough for a list's rows to show without scrolling.
 */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class AppJobs {
    protected static final String EMAIL = "ann@example.com";
    protected static final String PASSWORD = "secret1";
    protected PaidServer server;
    protected AppDriver driver;
    protected JsonObject client;

    @Before
    public void startApp() throws Exception {
        server = PaidServer.startForApp();
        client = addClient(EMAIL, "Ann", "Lee");
        driver = new AppDriver().grantPermissions();
        driver.startUntil(MenuActivity.class);
    }

    @After
    public void stopServer() {
        driver.close();
        server.stop();
    }

    /** A client as the server's sign-up stores one, with these names. */
    protected JsonObject addClient(String email, String firstName, String lastName) {
        JsonObject added = CoreEndpoints.addClient(server.store(), email, PASSWORD);
        added.addProperty("firstName", firstName);
        added.addProperty("lastName", lastName);
        return added;
    }

    /** Logs in through the drawer's account section, as a user does. */
    protected void logIn() {
        driver.clickDrawerItem("Settings");
        driver.type(R.id.email_edit, EMAIL);
        driver.type(R.id.password_edit, PASSWORD);
        driver.click(R.id.main_button);
        driver.waitForText(EMAIL);
    }

    /** A request to the server's API as another client would send it; the answer's body. */
    protected String api(String method, String path, JsonObject asClient, String json) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + server.store().issueToken(asClient));
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
