// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: plain HTTP long polling over HttpURLConnection.
package microsoft.aspnet.signalr.client.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.http.Request;

/**
 * Unlike the library's AutomaticTransport, which chooses among WebSockets, server-sent events and
 * long polling, this stub only sends one blocking HTTP GET per call and returns the whole body.
 */
public class AutomaticTransport implements ClientTransport {

    private static final int CONNECT_TIMEOUT_MS = 10000;
    // Longer than the time the server holds a poll open.
    private static final int READ_TIMEOUT_MS = 60000;

    private final Logger mLogger;
    private volatile HttpURLConnection mConnection;

    public AutomaticTransport(Logger logger) {
        mLogger = logger;
    }

    @Override
    public String get(Request request) throws IOException {
        mLogger.log("GET " + request.getUrl(), LogLevel.Information);
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        mConnection = connection;
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + request.getUrl());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
            mConnection = null;
        }
    }

    @Override
    public void abort() {
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
