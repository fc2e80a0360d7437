/*
 * Holds the intent extra key under which a chat message travels.
 */
package com.ralvevex.app1298.components.notifications;

public final class NotificationExtras {
	public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";
}
