/*
 * Stand-in for the app maker's backend: the app details of the about-us screen (description,
 * email, locations with coordinates, phones), seeded from about.json.
 */
package stubserver;

import com.google.gson.JsonObject;

public class AboutEndpoints {

    static void register(StubServer server) {
        server.route("GET", "AppDetails/App/{appId}", call -> {
            if (call.pathInt("appId") != CoreEndpoints.APP_ID) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
            return details(call.store());
        });
    }

    /** The app details, kept so that a test may change them. */
    public static JsonObject details(Store store) {
        return store.area("about", () -> store.seedObject("about.json"));
    }
}
