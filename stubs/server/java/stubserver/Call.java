/*
 * Stand-in for the app maker's backend: one request as the endpoint handlers see it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    final String method;
    final Map<String, String> pathParams;
    final Map<String, String> query;
    final Map<String, String> headers;
    final byte[] body;
    final Store store;

    Call(String method, Map<String, String> pathParams, String rawQuery, Map<String, String> headers, byte[] body, Store store) {
        this.method = method;
        this.pathParams = pathParams;
        this.query = decodeForm(rawQuery);
        this.headers = headers;
        this.body = body;
        this.store = store;
    }

    public Store store() {
        return store;
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "NOT_FOUND");
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, String> form() {
        return decodeForm(bodyText());
    }

    public JsonElement json() {
        String text = bodyText().trim();
        return text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
    }

    public JsonObject jsonObject() {
        JsonElement json = json();
        if (!json.isJsonObject()) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        return json.getAsJsonObject();
    }

    /** The client that the bearer token names, or null. */
    public JsonObject client() {
        String auth = header("Authorization");
        if (auth == null || !auth.toLowerCase().startsWith("bearer ")) return null;
        return store.clientByToken(auth.substring(7).trim());
    }

    public JsonObject requireClient() {
        JsonObject client = client();
        if (client == null) throw new ApiError(401, "Authorization has been denied for this request.");
        return client;
    }

    public int clientId() {
        return requireClient().get("id").getAsInt();
    }

    /** The bytes of the multipart file part with this name, or null. */
    public Part part(String name) {
        String type = header("Content-Type");
        if (type == null || !type.contains("boundary=")) return null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String piece : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = piece.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = piece.substring(0, split);
            if (!head.contains("name=\"" + name + "\"")) continue;
            String content = piece.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String fileName = null;
            int at = head.indexOf("filename=\"");
            if (at >= 0) fileName = head.substring(at + 10, head.indexOf('"', at + 10));
            return new Part(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
