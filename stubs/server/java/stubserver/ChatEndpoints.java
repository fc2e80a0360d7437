/*
 * Stand-in for the app maker's backend: chat conversations and messages, the user search, and the
 * chat hub that the SignalR stand-in (stubs/java/microsoft/aspnet/signalr/client) long-polls.
 * A first message creates its conversation; each message is pushed to the other members through
 * the hub (hub ChatHub, client method addMessage). A message is new to a member until that member
 * clears the conversation's count.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class ChatEndpoints {
    static final String TYPE_CLIENT_TO_ADMIN = "2";
    static final String TYPE_CLIENT_TO_CLIENT = "3";
    private static final String MEMBER_ADMIN = "0";
    private static final String MEMBER_CLIENT = "1";
    /** The hub's address under /api/: the app's .../api/signalr plus the client's default "signalr". */
    private static final String HUB = "signalr/signalr/";
    private static final long POLL_HOLD_MS = 10000;

    static class Message {
        final int id;
        final long createdOn;
        final int ownerId;
        final String body;

        Message(int id, long createdOn, int ownerId, String body) {
            this.id = id;
            this.createdOn = createdOn;
            this.ownerId = ownerId;
            this.body = body;
        }
    }

    static class Conversation {
        final String id = UUID.randomUUID().toString();
        final String type;
        final Set<Integer> clientIds;
        final List<Message> messages = new ArrayList<>();
        /** Per client: the id of the last message that client has read. */
        final Map<Integer, Integer> lastRead = new HashMap<>();

        Conversation(String type, Set<Integer> clientIds) {
            this.type = type;
            this.clientIds = clientIds;
        }
    }

    static class Connection {
        final int clientId;
        final List<JsonObject> calls = new ArrayList<>();

        Connection(int clientId) {
            this.clientId = clientId;
        }
    }

    static class Chat {
        final List<Conversation> conversations = new ArrayList<>();
        final Map<String, Connection> connections = new HashMap<>();
        JsonObject support;
    }

    static void register(StubServer server) {
        server.route("GET", "Chat/App", call -> {
            int me = call.clientId();
            JsonArray answer = new JsonArray();
            List<Conversation> mine = new ArrayList<>();
            for (Conversation conversation : chat(call.store()).conversations) {
                if (conversation.clientIds.contains(me)) mine.add(conversation);
            }
            mine.sort((a, b) -> Integer.compare(last(b).id, last(a).id));
            for (Conversation conversation : mine) answer.add(conversationJson(call.store(), conversation, me));
            return answer;
        });
        server.route("GET", "Chat/App/Support", call -> {
            int me = call.clientId();
            Conversation support = supportConversation(call.store(), me);
            return support == null ? JsonNull.INSTANCE : conversationJson(call.store(), support, me);
        });
        server.route("GET", "Chat/App/{conversationId}", call -> {
            int me = call.clientId();
            Conversation conversation = conversation(call.store(), call.path("conversationId"), me);
            JsonArray messages = new JsonArray();
            for (Message message : conversation.messages) messages.add(messageJson(call.store(), conversation, message, me));
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            return answer;
        });
        server.route("POST", "Chat/App", ChatEndpoints::send);
        server.route("PUT", "Chat/ClearAmountOfNewMessages", call -> {
            int me = call.clientId();
            Conversation conversation = conversation(call.store(), string(call.jsonObject(), "conversationId"), me);
            conversation.lastRead.put(me, last(conversation).id);
            return null;
        });
        server.route("GET", "Client/App/Search", ChatEndpoints::search);

        // An ASP.NET SignalR server's negotiate answer also carries ConnectionId, Url,
        // ProtocolVersion and the keep-alive and timeout settings. This stub answers with
        // ConnectionToken alone and reads neither clientProtocol nor connectionData from the
        // query.
        server.route("GET", HUB + "negotiate", call -> {
            JsonObject client = call.store().clientByToken(String.valueOf(call.query("bearer_token")));
            if (client == null) throw new ApiError(401, "Authorization has been denied for this request.");
            String token = UUID.randomUUID().toString();
            chat(call.store()).connections.put(token, new Connection(client.get("id").getAsInt()));
            JsonObject answer = new JsonObject();
            answer.addProperty("ConnectionToken", token);
            return answer;
        });
        // For long polling, an ASP.NET SignalR server also serves connect, start, reconnect and
        // send. This class routes only negotiate, poll and abort, so it carries calls from the hub
        // to the client and no hub invocations from the client.
        server.route("GET", HUB + "poll", ChatEndpoints::poll);
        server.route("GET", HUB + "abort", call -> {
            chat(call.store()).connections.remove(String.valueOf(call.query("connectionToken")));
            call.store().notifyAll();
            return null;
        });
    }

    static Chat chat(Store store) {
        return store.area("chat", () -> {
            Chat chat = new Chat();
            chat.support = store.seedObject("chat.json").getAsJsonObject("support");
            return chat;
        });
    }

    private static Object send(Call call) {
        int me = call.clientId();
        Store store = call.store();
        JsonObject request = call.jsonObject();
        String body = string(request, "body");
        if (body == null || body.trim().isEmpty()) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        Conversation conversation;
        String conversationId = string(request, "conversationId");
        if (conversationId != null) {
            conversation = conversation(store, conversationId, me);
        } else {
            JsonArray members = request.has("members") && request.get("members").isJsonArray() ? request.getAsJsonArray("members") : new JsonArray();
            if (members.size() == 0) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
            boolean withAdmin = false;
            Set<Integer> clientIds = new HashSet<>();
            clientIds.add(me);
            for (JsonElement member : members) {
                JsonObject m = member.getAsJsonObject();
                if (MEMBER_ADMIN.equals(string(m, "memberType"))) {
                    withAdmin = true;
                } else {
                    JsonElement id = m.get("id");
                    if (id == null || id.isJsonNull() || id.getAsInt() == me || store.clientById(id.getAsInt()) == null) {
                        throw new ApiError(400, "ERROR_CLIENT_ID_IS_INCORRECT");
                    }
                    clientIds.add(id.getAsInt());
                }
            }
            conversation = withAdmin ? supportConversation(store, me) : clientConversation(store, clientIds);
            if (conversation == null) {
                conversation = new Conversation(withAdmin ? TYPE_CLIENT_TO_ADMIN : TYPE_CLIENT_TO_CLIENT, withAdmin ? Set.of(me) : clientIds);
                chat(store).conversations.add(conversation);
            }
        }
        Message message = new Message(store.nextId(), System.currentTimeMillis(), me, body);
        conversation.messages.add(message);
        for (int member : conversation.clientIds) {
            if (member != me) push(store, member, "addMessage", messageJson(store, conversation, message, member));
        }
        return messageJson(store, conversation, message, me);
    }

    /** Other clients whose name or email holds every word of the keywords; all of them without keywords. */
    private static Object search(Call call) {
        int me = call.clientId();
        String keywords = call.query("keywords");
        String[] words = keywords == null ? new String[0] : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+");
        JsonArray answer = new JsonArray();
        for (JsonObject client : call.store().clients()) {
            if (client.get("id").getAsInt() == me) continue;
            String text = (Objects.toString(string(client, "firstName"), "") + " " + Objects.toString(string(client, "lastName"), "") + " " + Objects.toString(string(client, "email"), "")).toLowerCase(Locale.ROOT);
            boolean found = true;
            for (String word : words) found &= text.contains(word);
            if (found) answer.add(call.store().user(client));
        }
        return answer;
    }

    /** Holds the poll until a call is queued for the connection or a few seconds pass. */
    private static Object poll(Call call) {
        Store store = call.store();
        Connection connection = chat(store).connections.get(String.valueOf(call.query("connectionToken")));
        JsonObject client = store.clientByToken(String.valueOf(call.query("bearer_token")));
        if (connection == null || client == null || client.get("id").getAsInt() != connection.clientId) {
            throw new ApiError(401, "Authorization has been denied for this request.");
        }
        // An ASP.NET SignalR server holds a long poll open for up to its connection timeout, 110
        // seconds by default. This stub returns after at most 10 seconds with whatever is queued,
        // which may be an empty list.
        long end = System.currentTimeMillis() + POLL_HOLD_MS;
        try {
            while (connection.calls.isEmpty() && chat(store).connections.containsValue(connection)
                    && System.currentTimeMillis() < end) {
                store.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonArray calls = new JsonArray();
        for (JsonObject queued : connection.calls) calls.add(queued);
        connection.calls.clear();
        // A SignalR persistent response also carries a message cursor "C", which the client sends
        // back on its next poll, and, as needed, fields for groups and reconnects. This stub
        // answers with only the "M" array of queued hub calls, and it empties the connection's
        // queue once the calls are read.
        JsonObject answer = new JsonObject();
        answer.add("M", calls);
        return answer;
    }

    /** Queues a call of a client method of ChatHub on every hub connection of the client. */
    static void push(Store store, int clientId, String method, JsonObject argument) {
        for (Connection connection : chat(store).connections.values()) {
            if (connection.clientId != clientId) continue;
            JsonObject queued = new JsonObject();
            queued.addProperty("H", "ChatHub");
            queued.addProperty("M", method);
            JsonArray arguments = new JsonArray();
            arguments.add(argument);
            queued.add("A", arguments);
            connection.calls.add(queued);
        }
        store.notifyAll();
    }

    private static Conversation conversation(Store store, String id, int me) {
        for (Conversation conversation : chat(store).conversations) {
            if (conversation.id.equals(id) && conversation.clientIds.contains(me)) return conversation;
        }
        throw new ApiError(404, "NOT_FOUND");
    }

    private static Conversation supportConversation(Store store, int me) {
        for (Conversation conversation : chat(store).conversations) {
            if (conversation.type.equals(TYPE_CLIENT_TO_ADMIN) && conversation.clientIds.contains(me)) return conversation;
        }
        return null;
    }

    private static Conversation clientConversation(Store store, Set<Integer> clientIds) {
        for (Conversation conversation : chat(store).conversations) {
            if (conversation.type.equals(TYPE_CLIENT_TO_CLIENT) && conversation.clientIds.equals(clientIds)) return conversation;
        }
        return null;
    }

    private static Message last(Conversation conversation) {
        return conversation.messages.get(conversation.messages.size() - 1);
    }

    private static boolean isNew(Conversation conversation, Message message, int viewer) {
        return message.ownerId != viewer && message.id > conversation.lastRead.getOrDefault(viewer, 0);
    }

    /** The conversation as the viewer sees it: its members are the others. */
    static JsonObject conversationJson(Store store, Conversation conversation, int viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("conversationId", conversation.id);
        int unread = 0;
        for (Message message : conversation.messages) {
            if (isNew(conversation, message, viewer)) unread++;
        }
        json.addProperty("amountOfNewMessages", unread);
        json.addProperty("type", conversation.type);
        json.add("lastMessage", messageJson(store, conversation, last(conversation), viewer));
        JsonArray members = new JsonArray();
        if (conversation.type.equals(TYPE_CLIENT_TO_ADMIN)) members.add(chat(store).support);
        for (int id : conversation.clientIds) {
            if (id != viewer) members.add(member(store.clientById(id)));
        }
        json.add("members", members);
        return json;
    }

    static JsonObject messageJson(Store store, Conversation conversation, Message message, int viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("createdOn", message.createdOn);
        json.addProperty("isOwn", message.ownerId == viewer);
        json.addProperty("isNew", isNew(conversation, message, viewer));
        json.addProperty("conversationId", conversation.id);
        json.addProperty("body", message.body);
        json.add("owner", member(store.clientById(message.ownerId)));
        return json;
    }

    private static JsonObject member(JsonObject client) {
        JsonObject member = new JsonObject();
        for (String key : new String[]{"id", "imageName", "firstName", "lastName"}) {
            if (client.has(key)) member.add(key, client.get(key));
        }
        member.addProperty("memberType", MEMBER_CLIENT);
        return member;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
