// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: the client side of one server hub, whose calls of client methods reach the
// handlers subscribed with on().
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;

public class HubProxy {

    private static final Gson GSON = new Gson();

    private final Logger mLogger;
    private final List<Subscription<?>> mSubscriptions = new CopyOnWriteArrayList<>();

    HubProxy(Logger logger) {
        mLogger = logger;
    }

    /**
     * Method names match without regard to case; the argument is read with Gson into the type.
     */
    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> parameter1) {
        mSubscriptions.add(new Subscription<>(eventName.toLowerCase(Locale.US), handler, parameter1));
    }

    void invoke(String method, JsonArray arguments) {
        for (Subscription<?> subscription : mSubscriptions) {
            if (subscription.mMethod.equals(method.toLowerCase(Locale.US))) {
                try {
                    subscription.run(arguments);
                } catch (RuntimeException e) {
                    mLogger.log("Handler of " + method + " failed: " + e, LogLevel.Critical);
                }
            }
        }
    }

    private static final class Subscription<E> {
        private final String mMethod;
        private final SubscriptionHandler1<E> mHandler;
        private final Class<E> mType;

        Subscription(String method, SubscriptionHandler1<E> handler, Class<E> type) {
            mMethod = method;
            mHandler = handler;
            mType = type;
        }

        void run(JsonArray arguments) {
            mHandler.run(GSON.fromJson(arguments.get(0), mType));
        }
    }
}
