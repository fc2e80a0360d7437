// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: carries the requests of a hub connection.
package microsoft.aspnet.signalr.client.transport;

import java.io.IOException;

import microsoft.aspnet.signalr.client.http.Request;

public interface ClientTransport {

    /**
     * Sends the request and returns the body of a 2xx answer; any other answer throws.
     */
    String get(Request request) throws IOException;

    /**
     * Cancels the request in flight, if any.
     */
    void abort();
}
