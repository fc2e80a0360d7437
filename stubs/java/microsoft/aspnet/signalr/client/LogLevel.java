// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: the level of a log line.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical,
    Information
}
