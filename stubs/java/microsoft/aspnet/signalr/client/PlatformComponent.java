// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: the platform a client runs on.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {
}
