/*
 * Holds the intent action strings that mark a chat notification as opened or dismissed.
 */
package com.ralvevex.app1298.components.notifications;

public final class NotificationActions {
	public static final String ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED";
	public static final String ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED";
}
