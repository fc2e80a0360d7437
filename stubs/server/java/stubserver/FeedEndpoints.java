/*
 * Stand-in for the app maker's backend: the news feed (posts, likes, comments, reports) and the
 * photo gallery (albums, their files, likes and shares), seeded from feed.json. Posts are stored
 * with their likers and comments; the counts and each caller's "isLiked" are worked out from them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

public class FeedEndpoints {
    static final int OWNER_ADMIN = 0;
    static final int OWNER_CLIENT = 1;
    static final int REPORT_REASONS = 3;

    /** The feed's state: posts newest first, each with "likes" and "comments"; albums; reports. */
    public static class Feed {
        public final List<JsonObject> posts = new ArrayList<>();
        public final List<JsonObject> albums = new ArrayList<>();
        public final List<JsonObject> reports = new ArrayList<>();
    }

    static void register(StubServer server) {
        server.route("GET", "Feed/App/{appId}", call -> {
            if (call.pathInt("appId") != CoreEndpoints.APP_ID) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
            JsonArray answer = new JsonArray();
            for (JsonObject post : feed(call.store()).posts) answer.add(view(post, viewerId(call.client())));
            return answer;
        });
        server.route("POST", "Feed/App", FeedEndpoints::post);
        server.route("POST", "Feed/App/Like", call -> {
            JsonObject client = call.requireClient();
            toggle(post(call.store(), intField(call.jsonObject(), "feedId")).getAsJsonArray("likes"),
                    client.get("id").getAsInt(), () -> like(call.store(), client));
            return null;
        });
        server.route("GET", "Feed/{id}/Likes", call -> post(call.store(), call.pathInt("id")).getAsJsonArray("likes"));
        server.route("GET", "Feed/{id}/Comments", call -> post(call.store(), call.pathInt("id")).getAsJsonArray("comments"));
        server.route("POST", "Feed/App/AddComment", FeedEndpoints::addComment);
        server.route("DELETE", "Feed/App/DeleteComment/{id}", FeedEndpoints::deleteComment);
        server.route("POST", "Feed/App/AddReport", FeedEndpoints::report);
        server.route("GET", "Album", call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject album : feed(call.store()).albums) {
                JsonObject view = new JsonObject();
                for (String key : new String[]{"id", "name", "imageName"}) view.add(key, album.get(key));
                view.addProperty("amountOfFiles", album.getAsJsonArray("files").size());
                answer.add(view);
            }
            return answer;
        });
        server.route("GET", "AlbumFiles/{albumId}", call -> {
            Integer viewer = viewerId(call.client());
            JsonArray answer = new JsonArray();
            for (JsonElement file : album(call.store(), call.pathInt("albumId")).getAsJsonArray("files")) {
                JsonObject item = file.getAsJsonObject();
                JsonObject view = new JsonObject();
                view.add("id", item.get("id"));
                view.add("imageName", item.get("imageName"));
                view.addProperty("isLiked", viewer != null && item.getAsJsonArray("likedBy").contains(new JsonPrimitive(viewer)));
                view.addProperty("amountOfLikes", item.getAsJsonArray("likedBy").size());
                answer.add(view);
            }
            return answer;
        });
        server.route("POST", "AlbumFiles/Like", call -> {
            int clientId = call.clientId();
            JsonArray likedBy = albumFile(call.store(), intField(call.jsonObject(), "ablumFileId")).getAsJsonArray("likedBy");
            JsonPrimitive me = new JsonPrimitive(clientId);
            if (!likedBy.remove(me)) likedBy.add(me);
            return null;
        });
        server.route("POST", "AlbumFiles/IncrementAmountOfShares/{albumFileId}", call -> {
            JsonObject file = albumFile(call.store(), call.pathInt("albumFileId"));
            file.addProperty("amountOfShares", file.get("amountOfShares").getAsInt() + 1);
            return null;
        });
    }

    /**
     * The posts a client wrote, as the viewer sees them (isLiked is the viewer's; viewer may be
     * null for a signed-out caller): the "feeds" of GET Client/MyProfile and Client/Profile/{id}.
     */
    public static JsonArray postsOf(Store store, int clientId, JsonObject viewer) {
        JsonArray answer = new JsonArray();
        for (JsonObject post : feed(store).posts) {
            if (post.get("ownerType").getAsInt() == OWNER_CLIENT
                    && post.getAsJsonObject("owner").get("id").getAsInt() == clientId) {
                answer.add(view(post, viewerId(viewer)));
            }
        }
        return answer;
    }

    public static Feed feed(Store store) {
        return store.area("feed", () -> {
            Feed feed = new Feed();
            JsonObject seed = store.seedObject("feed.json");
            for (JsonElement post : seed.getAsJsonArray("posts")) {
                JsonObject stored = post.getAsJsonObject();
                if (!stored.has("likes")) stored.add("likes", new JsonArray());
                if (!stored.has("comments")) stored.add("comments", new JsonArray());
                feed.posts.add(stored);
            }
            for (JsonElement album : seed.getAsJsonArray("albums")) {
                for (JsonElement file : album.getAsJsonObject().getAsJsonArray("files")) {
                    file.getAsJsonObject().add("likedBy", new JsonArray());
                    file.getAsJsonObject().addProperty("amountOfShares", 0);
                }
                feed.albums.add(album.getAsJsonObject());
            }
            return feed;
        });
    }

    private static Object post(Call call) {
        JsonObject client = call.requireClient();
        JsonObject body = call.jsonObject();
        String text = stringField(body, "text");
        if (text == null || text.trim().isEmpty()) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        Store store = call.store();
        JsonObject post = new JsonObject();
        post.addProperty("id", store.nextId());
        post.addProperty("text", text);
        String imageName = stringField(body, "imageName");
        String videoName = stringField(body, "videoName");
        if (imageName != null) {
            post.addProperty("imageName", imageName);
            post.add("mediaSize", mediaSize(store, imageName));
        }
        if (videoName != null) {
            if (imageName == null) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
            post.addProperty("videoName", videoName);
        }
        post.addProperty("createdOn", System.currentTimeMillis());
        post.add("owner", owner(client));
        post.addProperty("ownerType", OWNER_CLIENT);
        post.add("likes", new JsonArray());
        post.add("comments", new JsonArray());
        feed(store).posts.add(0, post);
        return null;
    }

    private static Object addComment(Call call) {
        JsonObject client = call.requireClient();
        JsonObject body = call.jsonObject();
        JsonObject post = post(call.store(), intField(body, "feedId"));
        String text = stringField(body, "text");
        if (text == null || text.trim().isEmpty()) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", call.store().nextId());
        comment.addProperty("text", text);
        comment.addProperty("createdOn", System.currentTimeMillis());
        comment.add("owner", owner(client));
        comment.addProperty("ownerType", OWNER_CLIENT);
        post.getAsJsonArray("comments").add(comment);
        return null;
    }

    /** Only the comment's author may delete it. */
    private static Object deleteComment(Call call) {
        int clientId = call.clientId();
        int commentId = call.pathInt("id");
        for (JsonObject post : feed(call.store()).posts) {
            JsonArray comments = post.getAsJsonArray("comments");
            for (JsonElement element : comments) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("id").getAsInt() != commentId) continue;
                if (comment.get("ownerType").getAsInt() != OWNER_CLIENT
                        || comment.getAsJsonObject("owner").get("id").getAsInt() != clientId) {
                    throw new ApiError(403, "ERROR_CLIENT_ID_IS_INCORRECT");
                }
                comments.remove(comment);
                return null;
            }
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static Object report(Call call) {
        int clientId = call.clientId();
        JsonObject body = call.jsonObject();
        int feedId = post(call.store(), intField(body, "feedId")).get("id").getAsInt();
        int reason = intField(body, "reason");
        if (reason < 0 || reason >= REPORT_REASONS) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        JsonObject report = new JsonObject();
        report.addProperty("feedId", feedId);
        report.addProperty("reason", reason);
        report.addProperty("clientId", clientId);
        feed(call.store()).reports.add(report);
        return null;
    }

    /** A stored post as the viewer sees it (models.feed.FeedModel). */
    private static JsonObject view(JsonObject post, Integer viewerId) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "text", "productId", "imageName", "videoName", "mediaSize", "createdOn", "owner", "ownerType"}) {
            if (post.has(key)) view.add(key, post.get(key));
        }
        JsonArray likes = post.getAsJsonArray("likes");
        view.addProperty("amountOfLikes", likes.size());
        view.addProperty("amountOfComments", post.getAsJsonArray("comments").size());
        view.addProperty("isLiked", viewerId != null && indexOfClient(likes, viewerId) >= 0);
        return view;
    }

    /** Removes the client's entry from the list, or adds a new one when it has none. */
    private static void toggle(JsonArray likes, int clientId, Supplier<JsonObject> newLike) {
        int index = indexOfClient(likes, clientId);
        if (index >= 0) {
            likes.remove(index);
        } else {
            likes.add(newLike.get());
        }
    }

    private static int indexOfClient(JsonArray entries, int clientId) {
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            if (entry.get("ownerType").getAsInt() == OWNER_CLIENT
                    && entry.getAsJsonObject("owner").get("id").getAsInt() == clientId) {
                return i;
            }
        }
        return -1;
    }

    /** A like of the client (models.feed.LikeModel). */
    private static JsonObject like(Store store, JsonObject client) {
        JsonObject like = new JsonObject();
        like.addProperty("id", store.nextId());
        like.addProperty("createdOn", System.currentTimeMillis());
        like.addProperty("ownerType", OWNER_CLIENT);
        like.add("owner", owner(client));
        return like;
    }

    /** The client as a post's owner (models.feed.FeedOwner). */
    private static JsonObject owner(JsonObject client) {
        String name = (stringField(client, "firstName") == null ? "" : stringField(client, "firstName")) + " "
                + (stringField(client, "lastName") == null ? "" : stringField(client, "lastName"));
        JsonObject owner = new JsonObject();
        owner.add("id", client.get("id"));
        owner.addProperty("userName", name.trim().isEmpty() ? stringField(client, "email") : name.trim());
        if (client.has("imageName")) owner.add("imageName", client.get("imageName"));
        return owner;
    }

    /** The width and height of an uploaded or seed image. */
    private static JsonObject mediaSize(Store store, String imageName) {
        try {
            byte[] bytes = store.upload("images", imageName);
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
            JsonObject size = new JsonObject();
            size.addProperty("width", image.getWidth());
            size.addProperty("height", image.getHeight());
            return size;
        } catch (IOException e) {
            throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        }
    }

    private static JsonObject post(Store store, int id) {
        for (JsonObject post : feed(store).posts) {
            if (post.get("id").getAsInt() == id) return post;
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static JsonObject album(Store store, int id) {
        for (JsonObject album : feed(store).albums) {
            if (album.get("id").getAsInt() == id) return album;
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static JsonObject albumFile(Store store, int id) {
        for (JsonObject album : feed(store).albums) {
            for (JsonElement file : album.getAsJsonArray("files")) {
                if (file.getAsJsonObject().get("id").getAsInt() == id) return file.getAsJsonObject();
            }
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static Integer viewerId(JsonObject client) {
        return client == null ? null : client.get("id").getAsInt();
    }

    private static int intField(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || !value.isJsonPrimitive()) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        return value.getAsInt();
    }

    private static String stringField(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
