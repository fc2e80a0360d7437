package com.ralvevex.app1298.models.event.bus;

/**
 * Marker interface for events posted on the event bus.
 */
public interface Event {

}
