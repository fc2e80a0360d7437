// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: holds the platform component loaded before connections are made.
package microsoft.aspnet.signalr.client;

public class Platform {

    private static PlatformComponent sPlatformComponent;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        sPlatformComponent = platformComponent;
    }
}
