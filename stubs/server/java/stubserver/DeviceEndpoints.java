/*
 * Stand-in for the app maker's backend: the devices that the app registers for pushes
 * (PUT Client/DeviceToken), unregisters on logout (POST Client/Logout) and whose location it
 * reports (PUT PushTracker/Location). A device is known by its unique identifier; a token sent
 * with a signed-in client's bearer token is tied to that client.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceEndpoints {

    static void register(StubServer server) {
        server.route("PUT", "Client/DeviceToken", call -> {
            JsonObject body = call.jsonObject();
            JsonObject device = device(call.store(), body.get("UniqueDeviceIdentifier"));
            device.add("token", body.get("Token"));
            device.add("applicationType", body.get("ApplicationType"));
            JsonObject client = call.client();
            if (client != null) device.add("clientId", client.get("id"));
            return null;
        });
        server.route("POST", "Client/Logout", call -> {
            JsonObject device = device(call.store(), call.jsonObject().get("UniqueDeviceIdentifier"));
            device.remove("token");
            device.remove("clientId");
            return null;
        });
        server.route("PUT", "PushTracker/Location", call -> {
            JsonObject body = call.jsonObject();
            JsonElement coordinates = body.get("coordinates");
            if (coordinates == null || !coordinates.isJsonObject()
                    || !coordinates.getAsJsonObject().has("latitude") || !coordinates.getAsJsonObject().has("longitude")) {
                throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
            }
            device(call.store(), body.get("uniqueDeviceIdentifier")).add("coordinates", coordinates);
            return null;
        });
    }

    /** The known devices by their unique identifier. */
    public static Map<String, JsonObject> devices(Store store) {
        return store.area("devices", LinkedHashMap::new);
    }

    private static JsonObject device(Store store, JsonElement identifier) {
        String id = identifier == null || identifier.isJsonNull() ? "" : identifier.getAsString();
        return devices(store).computeIfAbsent(id, key -> {
            JsonObject device = new JsonObject();
            device.addProperty("uniqueDeviceIdentifier", key);
            return device;
        });
    }
}
