// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: the states of a hub connection.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Disconnected
}
