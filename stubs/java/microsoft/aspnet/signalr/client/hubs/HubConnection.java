// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: a hub connection that long-polls the stand-in server's hub over plain HTTP.
// Protocol (the stand-in server's side is stubserver.ChatEndpoints):
//   GET <url>/negotiate?<query>&connectionData=[{"name":"<hub>"},...] -> {"ConnectionToken": "..."}
//   GET <url>/poll?<query>&connectionToken=...  -> {"M": [{"H": hub, "M": method, "A": [args]}]}
//       (the server holds it open until a call is queued or a few seconds pass)
//   GET <url>/abort?<query>&connectionToken=... on disconnect
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {

    private static final String DEFAULT_PATH = "signalr";

    private final String mUrl;
    private final String mQueryString;
    private final Logger mLogger;
    private final Map<String, HubProxy> mProxies = new LinkedHashMap<>();

    private Credentials mCredentials;
    private StateChangedCallback mStateChangedCallback;
    private ConnectionState mState = ConnectionState.Disconnected;
    private volatile ClientTransport mTransport;
    private volatile boolean mStopped;
    private volatile String mConnectionToken;

    /**
     * With useDefaultUrl the default path "signalr" is appended to url.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        if (useDefaultUrl) {
            url = (url.endsWith("/") ? url : url + "/") + DEFAULT_PATH;
        }
        mUrl = url;
        mQueryString = queryString;
        mLogger = logger;
    }

    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(mLogger);
        mProxies.put(hubName.toLowerCase(Locale.US), proxy);
        return proxy;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public void stateChanged(StateChangedCallback callback) {
        mStateChangedCallback = callback;
    }

    public synchronized ConnectionState getState() {
        return mState;
    }

    /**
     * Connects on a thread of its own, which then keeps polling until disconnect() or a failure.
     */
    public void start(final ClientTransport transport) {
        // Unlike the library's start, which returns a future the caller can wait on, this stub
        // returns at once. The caller learns that the connection is up or down only through the
        // stateChanged callback or getState.
        mTransport = transport;
        setState(ConnectionState.Connecting);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(transport);
            }
        }, "HubConnection");
        thread.setDaemon(true);
        thread.start();
    }

    public void disconnect() {
        mStopped = true;
        final ClientTransport transport = mTransport;
        final String token = mConnectionToken;
        if (transport != null) {
            transport.abort();
            if (token != null) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            transport.get(request("abort", "connectionToken=" + encode(token)));
                        } catch (IOException e) {
                            mLogger.log("Abort failed: " + e, LogLevel.Information);
                        }
                    }
                }, "HubConnection-abort");
                thread.setDaemon(true);
                thread.start();
            }
        }
        setState(ConnectionState.Disconnected);
    }

    private void runConnection(ClientTransport transport) {
        try {
            StringBuilder hubs = new StringBuilder();
            for (String hubName : mProxies.keySet()) {
                hubs.append(hubs.length() == 0 ? "[" : ",").append("{\"name\":\"").append(hubName).append("\"}");
            }
            String negotiation = transport.get(request("negotiate", "connectionData=" + encode(hubs.append("]").toString())));
            mConnectionToken = new JsonParser().parse(negotiation).getAsJsonObject().get("ConnectionToken").getAsString();
            if (mStopped) {
                return;
            }
            setState(ConnectionState.Connected);
            while (!mStopped) {
                String poll = transport.get(request("poll", "connectionToken=" + encode(mConnectionToken)));
                if (mStopped) {
                    break;
                }
                for (JsonElement call : new JsonParser().parse(poll).getAsJsonObject().getAsJsonArray("M")) {
                    dispatch(call.getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!mStopped) {
                mLogger.log("Connection failed: " + e, LogLevel.Critical);
            }
        }
        // Any failure, whether an I/O error or a reply that does not parse, ends in Disconnected
        // with no retry. The library instead first tries to reconnect through a Reconnecting
        // state, which this stub's ConnectionState does not have.
        setState(ConnectionState.Disconnected);
    }

    private void dispatch(JsonObject call) {
        HubProxy proxy = mProxies.get(call.get("H").getAsString().toLowerCase(Locale.US));
        if (proxy != null) {
            JsonArray arguments = call.getAsJsonArray("A");
            proxy.invoke(call.get("M").getAsString(), arguments);
        }
    }

    private Request request(String action, String parameters) {
        String query = (mQueryString == null || mQueryString.isEmpty()) ? parameters : mQueryString + "&" + parameters;
        Request request = new Request(mUrl + "/" + action + "?" + query);
        if (mCredentials != null) {
            mCredentials.prepareRequest(request);
        }
        return request;
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState;
        synchronized (this) {
            oldState = mState;
            if (oldState == newState) {
                return;
            }
            mState = newState;
        }
        mLogger.log("State " + oldState + " -> " + newState, LogLevel.Information);
        StateChangedCallback callback = mStateChangedCallback;
        if (callback != null) {
            callback.stateChanged(oldState, newState);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
