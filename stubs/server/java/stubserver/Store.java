/*
 * Stand-in for the app maker's backend: its in-memory data, seeded from the JSON files under
 * stubs/server/resources/stubserver/. Handlers run one at a time (StubServer synchronizes on it).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private int mLastId = 1000;
    private final List<JsonObject> mClients = new ArrayList<>();
    private final Map<String, Integer> mTokens = new HashMap<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<String, Object> mAreas = new HashMap<>();

    public synchronized int nextId() {
        return ++mLastId;
    }

    /** The parsed seed file stubserver/<file>; each call parses it anew. */
    public JsonElement seed(String file) {
        try (InputStream in = resource(file)) {
            if (in == null) throw new IllegalStateException("missing seed " + file);
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject seedObject(String file) {
        return seed(file).getAsJsonObject();
    }

    public JsonArray seedArray(String file) {
        return seed(file).getAsJsonArray();
    }

    /** State an endpoints class keeps for itself, made once on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, java.util.function.Supplier<T> create) {
        return (T) mAreas.computeIfAbsent(name, key -> create.get());
    }

    public List<JsonObject> clients() {
        return mClients;
    }

    public JsonObject clientById(int id) {
        for (JsonObject client : mClients) {
            if (client.get("id").getAsInt() == id) return client;
        }
        return null;
    }

    public JsonObject clientByEmail(String email) {
        for (JsonObject client : mClients) {
            if (client.has("email") && client.get("email").getAsString().equalsIgnoreCase(email)) return client;
        }
        return null;
    }

    public JsonObject clientByToken(String token) {
        Integer id = mTokens.get(token);
        return id == null ? null : clientById(id);
    }

    public String issueToken(JsonObject client) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, client.get("id").getAsInt());
        return token;
    }

    public void revokeTokens(int clientId) {
        mTokens.values().removeIf(id -> id == clientId);
    }

    /** The client as the app sees it: the stored account without its password. */
    public JsonObject publicClient(JsonObject client) {
        JsonObject copy = new JsonParser().parse(client.toString()).getAsJsonObject();
        copy.remove("password");
        return copy;
    }

    /** The client as others see it (models.account.User). */
    public JsonObject user(JsonObject client) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "imageName", "firstName", "lastName", "email", "phoneNumber"}) {
            if (client.has(key)) user.add(key, client.get(key));
        }
        return user;
    }

    public void saveUpload(String kind, String name, byte[] bytes) {
        mUploads.put(kind + "/" + name, bytes);
    }

    /** An uploaded file, or one that the seed ships under stubserver/uploads/. */
    public byte[] upload(String kind, String name) throws IOException {
        byte[] bytes = mUploads.get(kind + "/" + name);
        if (bytes != null) return bytes;
        try (InputStream in = resource("uploads/" + kind + "/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private InputStream resource(String file) {
        return Store.class.getClassLoader().getResourceAsStream("stubserver/" + file);
    }
}
