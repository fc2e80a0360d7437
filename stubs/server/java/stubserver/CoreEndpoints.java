/*
 * Stand-in for the app maker's backend: the app config, accounts and tokens, uploads and the
 * uploaded files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

public class CoreEndpoints {
    static final int APP_ID = 1298;

    static void register(StubServer server) {
        server.route("GET", "Application/AppConfig/{appId}", call -> {
            if (call.pathInt("appId") != APP_ID) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
            return config(call.store());
        });
        server.route("POST", "account/register", CoreEndpoints::register);
        server.route("POST", "Token", CoreEndpoints::token);
        server.route("GET", "Client/GetMe", call -> call.store().publicClient(call.requireClient()));
        server.route("POST", "Upload", call -> upload(call, "picture", "images"));
        server.route("POST", "Upload/Video", call -> upload(call, "video", "videos"));
        server.route("GET", "uploads/{kind}/{name}", CoreEndpoints::file);
    }

    /** The app config, kept so that a test may change it. */
    public static JsonObject config(Store store) {
        return store.area("config", () -> store.seedObject("config.json"));
    }

    private static Object register(Call call) {
        Map<String, String> form = call.form();
        String email = form.get("email");
        String password = form.get("Password");
        if (!String.valueOf(APP_ID).equals(form.get("AppId"))) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            throw new ApiError(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        Store store = call.store();
        if (store.clientByEmail(email) != null) throw new ApiError(400, "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        return addClient(store, email, password).get("id");
    }

    /** A client as the sign-up stores one: no names yet, default settings in the first currency. */
    public static JsonObject addClient(Store store, String email, String password) {
        JsonObject client = new JsonObject();
        client.addProperty("id", store.nextId());
        client.addProperty("email", email);
        client.addProperty("password", password);
        client.addProperty("firstName", "");
        client.addProperty("lastName", "");
        client.addProperty("gender", 0);
        client.addProperty("birthday", 0);
        JsonObject settings = new JsonObject();
        settings.addProperty("showNotifications", true);
        settings.addProperty("notificationInterval", 0);
        settings.addProperty("language", 0);
        JsonArray currencies = config(store).getAsJsonArray("currencies");
        if (currencies.size() > 0) settings.add("currencyId", currencies.get(0).getAsJsonObject().get("id"));
        client.add("settings", settings);
        client.add("address", new JsonObject());
        store.clients().add(client);
        return client;
    }

    private static Object token(Call call) {
        Map<String, String> form = call.form();
        if (!"password".equals(form.get("grant_type"))) throw new ApiError(400, "unsupported_grant_type");
        if (!String.valueOf(APP_ID).equals(form.get("appId"))) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
        Store store = call.store();
        JsonObject client = store.clientByEmail(String.valueOf(form.get("username")));
        if (client == null || !client.get("password").getAsString().equals(form.get("password"))) {
            throw new ApiError(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        }
        // An OAuth 2.0 token response must also carry token_type, and the ASP.NET OAuth server
        // adds expires_in. This stub answers with access_token plus the client's email and names
        // only.
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", store.issueToken(client));
        answer.add("email", client.get("email"));
        answer.add("firstName", client.get("firstName"));
        answer.add("lastName", client.get("lastName"));
        return answer;
    }

    private static Object upload(Call call, String part, String kind) {
        Call.Part file = call.part(part);
        if (file == null || file.bytes.length == 0) throw new ApiError(400, "ERROR_FILE_IS_EMPTY");
        String original = file.fileName == null ? "" : file.fileName;
        String extension = original.contains(".") ? original.substring(original.lastIndexOf('.')) : (kind.equals("videos") ? ".mp4" : ".jpg");
        String name = call.store().nextId() + "_" + System.currentTimeMillis() + extension;
        Store store = call.store();
        store.saveUpload(kind, name, file.bytes);
        JsonObject uploaded = new JsonObject();
        uploaded.addProperty("fileName", name);
        if (kind.equals("videos")) {
            // A video's thumbnail is an image beside it: the seed's placeholder frame.
            String thumbnail = name + ".png";
            try {
                store.saveUpload("images", thumbnail, store.upload("images", "video_thumbnail.png"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            uploaded.addProperty("thumbnail", thumbnail);
        } else {
            uploaded.addProperty("thumbnail", name);
        }
        JsonArray answer = new JsonArray();
        answer.add(uploaded);
        return answer;
    }

    private static Object file(Call call) {
        String kind = call.path("kind");
        String name = call.path("name");
        try {
            byte[] bytes = call.store().upload(kind, name);
            if (bytes == null || name.contains("..")) throw new ApiError(404, "NOT_FOUND");
            String type = kind.equals("videos") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
            return new StubServer.Raw(type, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
