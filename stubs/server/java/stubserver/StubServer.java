/*
 * Stand-in for the app maker's backend (the real one can't be had): a small HTTP server on
 * 127.0.0.1 that serves the app's RalveVexApi endpoints from in-memory data seeded from JSON files.
 * The app maker's monthly fee for this app is never paid here: every app request is answered with
 * ERROR_MONTHLY_FEE_IS_EXPIRED. Only test code may override isFeePaid().
 *
 * Run by itself: java stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A body sent as it is, with its content type. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static final String API = "/api/";
    private final Gson mGson = new Gson();
    private final Store mStore = new Store();
    private final List<Route> mRoutes = new ArrayList<>();
    private HttpServer mServer;

    public StubServer() {
        CoreEndpoints.register(this);
        AccountEndpoints.register(this);
        ChatEndpoints.register(this);
        AboutEndpoints.register(this);
        DeviceEndpoints.register(this);
        ShopEndpoints.register(this);
        BookingEndpoints.register(this);
        FeedEndpoints.register(this);
    }

    /** The app maker's fee for this app. It is not paid; only a test's subclass may say otherwise. */
    protected boolean isFeePaid() {
        return false;
    }

    public Store store() {
        return mStore;
    }

    public void route(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, handler));
    }

    public StubServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::serve);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            String method = exchange.getRequestMethod();
            if (!path.startsWith(API)) throw new ApiError(404, "NOT_FOUND");
            String relative = path.substring(API.length());
            boolean file = method.equals("GET") && relative.toLowerCase().startsWith("uploads/");
            if (!file && !isFeePaid()) throw new ApiError(400, "ERROR_MONTHLY_FEE_IS_EXPIRED");
            String[] segments = relative.split("/");
            for (int i = 0; i < segments.length; i++) {
                segments[i] = java.net.URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            }
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            for (Route route : mRoutes) {
                Map<String, String> params = route.match(method, segments);
                if (params == null) continue;
                Call call = new Call(method, params, uri.getRawQuery(), headers, body, mStore);
                Object result;
                synchronized (mStore) {
                    result = route.handler.handle(call);
                }
                if (result instanceof Raw) {
                    send(exchange, 200, ((Raw) result).contentType, ((Raw) result).bytes);
                } else {
                    String json = result == null ? "" : mGson.toJson(result);
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            throw new ApiError(404, "NOT_FOUND");
        } catch (ApiError error) {
            JsonObject body = new JsonObject();
            body.addProperty("message", error.key);
            send(exchange, error.status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("message", "An error has occurred.");
            send(exchange, 500, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("Stand-in server at " + server.baseUrl() + API);
    }
}
