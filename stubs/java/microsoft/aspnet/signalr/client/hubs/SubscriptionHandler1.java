// Stand-in for the old ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry serves: handles a hub's call of a client method with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E> {

    void run(E p1);
}
