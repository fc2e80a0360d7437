/*
 * Stand-in for the app maker's backend: the shop. Categories and products (with photos, sizes,
 * extras, stock and discounts) and coupons come from shop.json; purchases are priced from that
 * catalogue, take their pieces out of stock and are kept per client, as are wish lists. A card
 * purchase gets this server's own payment page, which never takes a payment (billing stand-in).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopEndpoints {
    private static final int CARD = 0;
    private static final int DELIVERY = 0;

    /** The catalogue (kept so that purchases take from its stock), purchases and wish lists. */
    public static class Shop {
        public JsonObject catalogue;
        final List<JsonObject> purchases = new ArrayList<>();
        final Map<Integer, Set<Integer>> wishes = new HashMap<>();
    }

    static void register(StubServer server) {
        server.route("GET", "CategoryProduct/app", call -> categories(call, null));
        server.route("GET", "CategoryProduct/app/{parentId}", call -> categories(call, call.pathInt("parentId")));
        server.route("GET", "Product/App/ByCategory/{id}", ShopEndpoints::productsOfCategory);
        server.route("GET", "Product/App/{id}", call -> product(call, productById(call, call.pathInt("id"))));
        server.route("GET", "Product/ByPurchase/{id}", ShopEndpoints::purchaseProducts);
        server.route("GET", "Coupon/{code}", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("discountAmount", couponPercent(call.store(), call.path("code")));
            return answer;
        });
        server.route("POST", "Purchase", call -> purchase(call, server));
        server.route("GET", "Payment/{id}", ShopEndpoints::paymentPage);
        server.route("GET", "Wish", ShopEndpoints::wishes);
        server.route("POST", "Wish", call -> {
            int productId = call.jsonObject().get("productId").getAsInt();
            productById(call, productId);
            wishesOf(call.store(), call.requireClient()).add(productId);
            return null;
        });
        server.route("DELETE", "Wish/{id}", call -> {
            wishesOf(call.store(), call.requireClient()).remove(call.pathInt("id"));
            return null;
        });
    }

    public static Shop shop(Store store) {
        return store.area("shop", () -> {
            Shop shop = new Shop();
            shop.catalogue = store.seedObject("shop.json");
            return shop;
        });
    }

    /** The client's purchases as the profile lists them (models.history.PurchaseModel). */
    public static JsonArray purchases(Store store, JsonObject client) {
        JsonArray answer = new JsonArray();
        for (JsonObject purchase : shop(store).purchases) {
            if (purchase.get("clientId").getAsInt() == client.get("id").getAsInt()) {
                JsonObject model = copy(purchase);
                model.remove("clientId");
                model.remove("products");
                answer.add(model);
            }
        }
        return answer;
    }

    private static Object categories(Call call, Integer parentId) {
        JsonArray all = shop(call.store()).catalogue.getAsJsonArray("categories");
        if (parentId != null && find(all, parentId) == null) throw new ApiError(400, "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        JsonArray answer = new JsonArray();
        for (JsonElement element : all) {
            JsonObject category = element.getAsJsonObject();
            if (!sameId(category.get("parentId"), parentId)) continue;
            JsonObject model = copy(category);
            model.remove("parentId");
            boolean anySub = false;
            for (JsonElement other : all) {
                anySub |= sameId(other.getAsJsonObject().get("parentId"), category.get("id").getAsInt());
            }
            model.addProperty("isAnySubCategory", anySub);
            answer.add(model);
        }
        return answer;
    }

    private static Object productsOfCategory(Call call) {
        int categoryId = call.pathInt("id");
        Shop shop = shop(call.store());
        if (find(shop.catalogue.getAsJsonArray("categories"), categoryId) == null) {
            throw new ApiError(400, "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : shop.catalogue.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                answer.add(product(call, element.getAsJsonObject()));
            }
        }
        return answer;
    }

    /** A product as the app reads it (models.shop.ShopProductModel), wished or not by the caller. */
    private static JsonObject product(Call call, JsonObject product) {
        JsonObject model = copy(product);
        model.remove("categoryId");
        model.addProperty("isAnySubProduct", model.has("subProducts") || model.has("categorySubProducts"));
        JsonObject client = call.client();
        model.addProperty("isWished", client != null
                && wishesOf(call.store(), client).contains(product.get("id").getAsInt()));
        return model;
    }

    private static JsonObject productById(Call call, int id) {
        JsonObject product = find(shop(call.store()).catalogue.getAsJsonArray("products"), id);
        if (product == null) throw new ApiError(400, "ERROR_PRODUCT_ID_IS_INCORRECT");
        return product;
    }

    private static int couponPercent(Store store, String code) {
        for (JsonElement element : shop(store).catalogue.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("code").getAsString().equalsIgnoreCase(code)) return coupon.get("discountAmount").getAsInt();
        }
        throw new ApiError(400, "ERROR_COUPON_CODE_IS_INVALID");
    }

    /**
     * Prices each line from the catalogue in the client's currency: pieces times the (size's or
     * product's) discounted price plus the extras picked per piece; takes the coupon's percent off
     * the products and adds the provider's shipping unless the order reaches its free-shipping
     * minimum or is picked up. Everything is checked before any stock is taken.
     */
    private static Object purchase(Call call, StubServer server) {
        JsonObject client = call.requireClient();
        if (!client.has("phoneNumber") || client.get("phoneNumber").getAsString().isEmpty()) {
            throw new ApiError(400, "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        }
        Store store = call.store();
        JsonObject request = call.jsonObject();
        JsonObject currency = currencyOf(store, client);
        int currencyId = currency.get("id").getAsInt();

        JsonArray orderProducts = request.getAsJsonArray("orderProducts");
        if (orderProducts == null || orderProducts.size() == 0) throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        Map<JsonObject, Integer> taken = new IdentityHashMap<>();
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement element : orderProducts) {
            JsonObject order = element.getAsJsonObject();
            JsonObject product = productById(call, order.get("productId").getAsInt());
            int amount = order.get("amount").getAsInt();
            JsonObject stock = product;
            JsonObject priced = product;
            JsonElement dimensionId = order.get("dimensionId");
            if (dimensionId != null && !dimensionId.isJsonNull()) {
                priced = find(product.getAsJsonArray("dimensions"), dimensionId.getAsInt());
                if (priced == null) throw new ApiError(400, "ERROR_PRODUCT_ID_IS_INCORRECT");
                stock = priced;
            } else if (product.has("dimensions") && product.getAsJsonArray("dimensions").size() > 0) {
                throw new ApiError(400, "ERROR_PRODUCT_ID_IS_INCORRECT");
            }
            int already = taken.getOrDefault(stock, 0);
            if (amount <= 0 || already + amount > stock.get("quantity").getAsInt()) {
                throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
            }
            taken.put(stock, already + amount);

            JsonObject line = product(call, product);
            line.remove("subProducts");
            line.remove("categorySubProducts");
            double price = amount * discountedPrice(priced, currencyId);
            double lineTotal = price;
            JsonArray subLines = new JsonArray();
            JsonArray subOrders = order.getAsJsonArray("subProducts");
            for (JsonElement subElement : subOrders == null ? new JsonArray() : subOrders) {
                JsonObject subOrder = subElement.getAsJsonObject();
                JsonObject sub = subProduct(product, subOrder.get("subProductId").getAsInt());
                int subAmount = subOrder.get("amount").getAsInt();
                if (subAmount <= 0) throw new ApiError(400, "ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                JsonObject subLine = copy(sub);
                subLine.addProperty("price", cents(amount * subAmount * price(sub, currencyId)));
                subLine.addProperty("currencySymbol", currency.get("symbolNative").getAsString());
                subLine.addProperty("amount", subAmount);
                subLines.add(subLine);
                lineTotal += amount * subAmount * price(sub, currencyId);
            }
            line.addProperty("price", cents(price));
            line.addProperty("currencySymbol", currency.get("symbolNative").getAsString());
            line.addProperty("amount", amount);
            if (priced != product) line.addProperty("dimensionName", priced.get("name").getAsString());
            line.add("subProducts", subLines);
            lines.add(line);
            total += lineTotal;
        }

        String couponCode = request.has("couponCode") && !request.get("couponCode").isJsonNull()
                ? request.get("couponCode").getAsString().trim() : "";
        double discount = couponCode.isEmpty() ? 0 : total * couponPercent(store, couponCode) / 100;
        double shipping = shipping(store, request.getAsJsonObject("delivery"), total, currencyId);

        for (Map.Entry<JsonObject, Integer> entry : taken.entrySet()) {
            JsonObject stock = entry.getKey();
            stock.addProperty("quantity", stock.get("quantity").getAsInt() - entry.getValue());
        }
        JsonObject purchase = new JsonObject();
        int id = store.nextId();
        purchase.addProperty("id", id);
        purchase.addProperty("clientId", client.get("id").getAsInt());
        purchase.addProperty("price", cents(total - discount + shipping));
        purchase.add("currency", copy(currency));
        purchase.addProperty("status", 0);
        purchase.addProperty("orderedTime", System.currentTimeMillis());
        purchase.addProperty("deliveredTime", 0);
        purchase.add("products", lines);
        shop(store).purchases.add(purchase);

        JsonObject answer = new JsonObject();
        boolean card = request.has("paymentType") && request.get("paymentType").getAsInt() == CARD;
        answer.addProperty("redirectUrl", card ? server.baseUrl() + "/api/Payment/" + id : "");
        return answer;
    }

    private static double shipping(Store store, JsonObject delivery, double total, int currencyId) {
        if (delivery == null || !delivery.has("type") || delivery.get("type").getAsInt() != DELIVERY) return 0;
        JsonObject provider = find(CoreEndpoints.config(store).getAsJsonArray("shipmentProviders"),
                delivery.has("shipmentProviderId") ? delivery.get("shipmentProviderId").getAsInt() : 0);
        if (provider == null) return 0;
        for (JsonElement element : provider.getAsJsonArray("shipmentPrices")) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("currencyId").getAsInt() != currencyId) continue;
            boolean free = provider.get("isMinimumPriceEnabled").getAsBoolean()
                    && total >= price.get("minimumPriceForFreeShipping").getAsDouble();
            return free ? 0 : price.get("value").getAsDouble();
        }
        return 0;
    }

    /** The client's currency, or the first one (as the app falls back). */
    private static JsonObject currencyOf(Store store, JsonObject client) {
        JsonArray currencies = CoreEndpoints.config(store).getAsJsonArray("currencies");
        JsonObject settings = client.has("settings") ? client.getAsJsonObject("settings") : null;
        JsonObject currency = settings != null && settings.has("currencyId")
                ? find(currencies, settings.get("currencyId").getAsInt()) : null;
        if (currency == null && currencies.size() > 0) currency = currencies.get(0).getAsJsonObject();
        if (currency == null) throw new ApiError(400, "ERROR_CURRENCY_ID_IS_INCORRECT");
        return currency;
    }

    private static JsonObject subProduct(JsonObject product, int id) {
        JsonObject sub = product.has("subProducts") ? find(product.getAsJsonArray("subProducts"), id) : null;
        if (sub == null && product.has("categorySubProducts")) {
            for (JsonElement category : product.getAsJsonArray("categorySubProducts")) {
                JsonObject found = find(category.getAsJsonObject().getAsJsonArray("subProducts"), id);
                if (found != null) sub = found;
            }
        }
        if (sub == null) throw new ApiError(400, "ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
        return sub;
    }

    private static double price(JsonObject priced, int currencyId) {
        for (JsonElement element : priced.getAsJsonArray("prices")) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("currencyId").getAsInt() == currencyId) return price.get("value").getAsDouble();
        }
        return 0;
    }

    private static double discountedPrice(JsonObject priced, int currencyId) {
        double price = price(priced, currencyId);
        boolean isDiscount = priced.has("isDiscount") && priced.get("isDiscount").getAsBoolean();
        return isDiscount ? price - price / 100 * priced.get("discount").getAsDouble() : price;
    }

    private static Object purchaseProducts(Call call) {
        JsonObject client = call.requireClient();
        for (JsonObject purchase : shop(call.store()).purchases) {
            if (purchase.get("id").getAsInt() == call.pathInt("id")
                    && purchase.get("clientId").getAsInt() == client.get("id").getAsInt()) {
                return purchase.get("products");
            }
        }
        throw new ApiError(400, "ERROR_PURCHASE_ID_IS_INCORRECT");
    }

    /** The card payment page: this stand-in takes no payment, so it always declines. */
    private static Object paymentPage(Call call) {
        JsonObject purchase = find(shop(call.store()).purchases, call.pathInt("id"));
        if (purchase == null) throw new ApiError(400, "ERROR_PURCHASE_ID_IS_INCORRECT");
        String page = "<html><body><h2>Order #" + purchase.get("id").getAsInt() + "</h2>"
                + "<p>Card payment declined: the payment was not made.</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Object wishes(Call call) {
        JsonArray answer = new JsonArray();
        for (int productId : wishesOf(call.store(), call.requireClient())) {
            answer.add(product(call, productById(call, productId)));
        }
        return answer;
    }

    private static Set<Integer> wishesOf(Store store, JsonObject client) {
        return shop(store).wishes.computeIfAbsent(client.get("id").getAsInt(), id -> new LinkedHashSet<>());
    }

    /** Amounts as the shop shows them, in whole cents. */
    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, int id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean sameId(JsonElement element, Integer id) {
        return (element == null || element.isJsonNull()) ? id == null : id != null && element.getAsInt() == id;
    }
}
