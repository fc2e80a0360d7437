/*
 * Carries no fields, so only its class tells listeners which signal arrived.
 */
package com.ralvevex.app1298.models.event.bus;

public class FeedFocusReachedEvent {
}
