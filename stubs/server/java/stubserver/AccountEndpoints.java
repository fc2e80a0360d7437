/*
 * Stand-in for the app maker's backend: the client's account and profile (forgotten password,
 * personal info and settings, password change, contact info with email confirmation, own and
 * other profiles), and a stand-in of the Facebook and Instagram
 * sign-in pages that signs a social user in. Mails the real server would send are kept in
 * mails(store).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AccountEndpoints {
    private static final String[] PROVIDERS = {"Facebook", "Instagram"};
    /** What PUT Client replaces; id, email and password change only through their own calls. */
    private static final String[] PERSONAL_KEYS =
            {"firstName", "lastName", "phoneNumber", "imageName", "birthday", "gender", "settings", "address"};
    private static final int LANGUAGES = 12;

    static class Account {
        /** Sent mails, oldest first: {to, subject, text, code}. */
        final List<JsonObject> mails = new ArrayList<>();
        /** Client id to the email waiting for confirmation and its code. */
        final Map<Integer, String[]> pendingEmails = new HashMap<>();
        final Random random = new Random();
    }

    static void register(StubServer server) {
        server.route("POST", "account/App/ForgotPassword", AccountEndpoints::forgotPassword);
        server.route("PUT", "Client", AccountEndpoints::save);
        server.route("PUT", "Client/ChangePassword", AccountEndpoints::changePassword);
        server.route("PUT", "Client/ContactInfo", AccountEndpoints::contactInfo);
        server.route("POST", "Client/ConfirmEmail/{code}", AccountEndpoints::confirmEmail);
        server.route("GET", "Client/MyProfile", AccountEndpoints::myProfile);
        server.route("GET", "Client/Profile/{id}", AccountEndpoints::profile);
        server.route("GET", "Account/ExternalLogin", AccountEndpoints::externalLogin);
    }

    static Account account(Store store) {
        return store.area("account", Account::new);
    }

    public static List<JsonObject> mails(Store store) {
        return account(store).mails;
    }

    private static Object forgotPassword(Call call) {
        JsonObject request = call.jsonObject();
        if (!request.has("appId") || request.get("appId").getAsInt() != CoreEndpoints.APP_ID) {
            throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
        }
        JsonObject client = call.store().clientByEmail(string(request, "email"));
        if (client == null) throw new ApiError(400, "ERROR_CLIENT_ID_IS_INCORRECT");
        mail(call.store(), client.get("email").getAsString(), "Reset your password",
                "Open the link with this code to choose a new password.", code(call.store()));
        return null;
    }

    private static Object save(Call call) {
        JsonObject client = call.requireClient();
        JsonObject request = call.jsonObject();
        Store store = call.store();
        checkPhoneIsFree(store, client, string(request, "phoneNumber"));
        if (request.has("settings") && request.get("settings").isJsonObject()) {
            JsonObject settings = request.getAsJsonObject("settings");
            if (settings.has("language")) {
                int language = settings.get("language").getAsInt();
                if (language < 0 || language >= LANGUAGES) throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
            }
            if (settings.has("currencyId") && !isCurrency(store, settings.get("currencyId").getAsInt())) {
                throw new ApiError(400, "ERROR_CURRENCY_ID_IS_INCORRECT");
            }
        }
        for (String key : PERSONAL_KEYS) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                client.add(key, request.get(key));
            } else if (!key.equals("settings") && !key.equals("address")) {
                client.remove(key);
            }
        }
        return store.publicClient(client);
    }

    private static Object changePassword(Call call) {
        JsonObject client = call.requireClient();
        JsonObject request = call.jsonObject();
        String oldPassword = string(request, "oldPassword");
        String newPassword = string(request, "newPassword");
        if (!client.has("password") || !client.get("password").getAsString().equals(oldPassword)
                || newPassword == null || newPassword.isEmpty()) {
            throw new ApiError(400, "ERROR_PASSWORD_IS_INVALID");
        }
        client.addProperty("password", newPassword);
        return null;
    }

    /** Stores names and phone at once; a new email waits for the code mailed to it. */
    private static Object contactInfo(Call call) {
        JsonObject client = call.requireClient();
        JsonObject request = call.jsonObject();
        Store store = call.store();
        String phone = string(request, "phoneNumber");
        checkPhoneIsFree(store, client, phone);
        String email = string(request, "email");
        if (email != null) {
            JsonObject owner = store.clientByEmail(email);
            if (owner != null && owner != client) throw new ApiError(400, "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
        }
        for (String key : new String[]{"firstName", "lastName"}) {
            if (string(request, key) != null) client.addProperty(key, string(request, key));
        }
        if (phone != null) client.addProperty("phoneNumber", phone);
        if (email != null) {
            String code = code(store);
            account(store).pendingEmails.put(client.get("id").getAsInt(), new String[]{email, code});
            mail(store, email, "Confirm your email", "Type this code in the app to confirm your email.", code);
        }
        return null;
    }

    private static Object confirmEmail(Call call) {
        JsonObject client = call.requireClient();
        Map<Integer, String[]> pending = account(call.store()).pendingEmails;
        String[] emailAndCode = pending.get(client.get("id").getAsInt());
        if (emailAndCode == null || !emailAndCode[1].equals(call.path("code"))) {
            throw new ApiError(400, "ERROR_CONFIRMATION_CODE_IS_INVALID");
        }
        pending.remove(client.get("id").getAsInt());
        client.addProperty("email", emailAndCode[0]);
        return null;
    }

    private static Object myProfile(Call call) {
        JsonObject client = call.requireClient();
        Store store = call.store();
        int id = client.get("id").getAsInt();
        JsonObject profile = store.publicClient(client);
        profile.add("feeds", FeedEndpoints.postsOf(store, id, client));
        profile.add("purchases", ShopEndpoints.purchases(store, client));
        profile.add("appointments", BookingEndpoints.appointmentsOf(store, id));
        return profile;
    }

    /** Another client's profile with their posts and the caller's chat with them; the caller may be signed out. */
    private static Object profile(Call call) {
        Store store = call.store();
        int id = call.pathInt("id");
        JsonObject client = store.clientById(id);
        if (client == null) throw new ApiError(400, "ERROR_CLIENT_ID_IS_INCORRECT");
        JsonObject viewer = call.client();
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"id", "imageName", "firstName", "lastName"}) {
            if (client.has(key)) profile.add(key, client.get(key));
        }
        profile.add("feeds", FeedEndpoints.postsOf(store, id, viewer));
        int viewerId = viewer == null ? id : viewer.get("id").getAsInt();
        for (ChatEndpoints.Conversation conversation : ChatEndpoints.chat(store).conversations) {
            if (viewerId != id && conversation.type.equals(ChatEndpoints.TYPE_CLIENT_TO_CLIENT)
                    && conversation.clientIds.equals(Set.of(viewerId, id))) {
                profile.add("chat", ChatEndpoints.conversationJson(store, conversation, viewerId));
            }
        }
        return profile;
    }

    /**
     * The sign-in page of Facebook or Instagram: a form asking the social user's name; sent back
     * with it, the user (made on first sign-in) is signed in and the page goes on to
     * redirect_uri#access_token=TOKEN&token_type=bearer.
     */
    private static Object externalLogin(Call call) {
        String provider = call.query("provider");
        String redirect = call.query("redirect_uri");
        if (!List.of(PROVIDERS).contains(provider) || redirect == null || !"token".equals(call.query("response_type"))) {
            throw new ApiError(400, "ERROR_REQUEST_IS_INVALID");
        }
        if (!String.valueOf(CoreEndpoints.APP_ID).equals(call.query("client_id"))) {
            throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
        }
        // Unlike the real Facebook or Instagram sign-in, which checks the person's own
        // credentials, this stub asks only for a name and signs in whoever sends one. The same
        // provider and name, in any letter case and with outer spaces trimmed, always give back
        // the same client.
        String name = call.query("name");
        if (name == null || name.trim().isEmpty()) {
            return html("Sign in with " + provider,
                    "<form method=\"get\" action=\"ExternalLogin\">"
                            + hidden("provider", provider) + hidden("response_type", "token")
                            + hidden("client_id", call.query("client_id")) + hidden("redirect_uri", redirect)
                            + "<p><input name=\"name\" placeholder=\"Your name\"></p>"
                            + "<p><button type=\"submit\">Sign in</button></p></form>");
        }
        JsonObject client = socialClient(call.store(), provider, name.trim());
        String target = redirect + "#access_token=" + call.store().issueToken(client) + "&token_type=bearer";
        return html("Signed in", "<meta http-equiv=\"refresh\" content=\"0;url=" + escape(target) + "\">"
                + "<p><a href=\"" + escape(target) + "\">Continue</a></p>");
    }

    private static JsonObject socialClient(Store store, String provider, String name) {
        String social = provider + ":" + name.toLowerCase();
        for (JsonObject client : store.clients()) {
            if (client.has("social") && client.get("social").getAsString().equals(social)) return client;
        }
        JsonObject client = new JsonObject();
        client.addProperty("id", store.nextId());
        client.addProperty("social", social);
        int space = name.indexOf(' ');
        client.addProperty("firstName", space < 0 ? name : name.substring(0, space));
        client.addProperty("lastName", space < 0 ? "" : name.substring(space + 1).trim());
        client.addProperty("gender", 0);
        client.addProperty("birthday", 0);
        JsonObject settings = new JsonObject();
        settings.addProperty("showNotifications", true);
        settings.addProperty("notificationInterval", 60);
        settings.addProperty("language", 0);
        JsonArray currencies = CoreEndpoints.config(store).getAsJsonArray("currencies");
        if (currencies.size() > 0) settings.add("currencyId", currencies.get(0).getAsJsonObject().get("id"));
        client.add("settings", settings);
        client.add("address", new JsonObject());
        store.clients().add(client);
        return client;
    }

    private static void checkPhoneIsFree(Store store, JsonObject client, String phone) {
        if (phone == null || phone.isEmpty()) return;
        for (JsonObject other : store.clients()) {
            if (other != client && phone.equals(string(other, "phoneNumber"))) {
                throw new ApiError(400, "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS");
            }
        }
    }

    private static boolean isCurrency(Store store, int currencyId) {
        for (JsonElement currency : CoreEndpoints.config(store).getAsJsonArray("currencies")) {
            if (currency.getAsJsonObject().get("id").getAsInt() == currencyId) return true;
        }
        return false;
    }

    private static String code(Store store) {
        return String.format("%06d", account(store).random.nextInt(1000000));
    }

    private static void mail(Store store, String to, String subject, String text, String code) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", to);
        mail.addProperty("subject", subject);
        mail.addProperty("text", text);
        mail.addProperty("code", code);
        account(store).mails.add(mail);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
