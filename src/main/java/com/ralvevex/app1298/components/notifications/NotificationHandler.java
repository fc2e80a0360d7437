/*
 * Turns incoming push payload bundles into system notifications. post reads a numeric type, parses
 * chat messages from JSON and hands every other type to the generic push path. Chat messages are
 * dropped when isOwn() is true, when their chat is excluded, or when their id was already shown.
 * All chat notifications share one notification slot, while generic pushes use their type as the
 * notification id. Both paths hop to the main thread before building the notification, both
 * content intents open MenuActivity, and large icons are built lazily and cached for the handler's
 * lifetime.
 */
package com.ralvevex.app1298.components.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.MenuActivity;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.models.chat.ChatMember;
import com.ralvevex.app1298.models.chat.ChatMessage;
import com.ralvevex.app1298.models.chat.MemberType;
import com.ralvevex.app1298.models.settings.AppBrand;
import com.ralvevex.app1298.utils.Logger;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHandler {
	public static final String TAG = NotificationHandler.class.getSimpleName();

	/**
	 * All chat notifications are posted under this one id, so each new chat message replaces the
	 * previous chat notification instead of stacking.
	 */
	private static final int CHAT_NOTIFICATION_ID = 100;

	/**
	 * Bundle keys read by post: the numeric type, the text of generic pushes, and the JSON of a
	 * chat message.
	 */
	private static final String ID_EXTRA = "type";
	private static final String DATA_EXTRA = "alert";
	private static final String CHAT_MESSAGE_EXTRA = "chatMessage";

	/**
	 * Posts to the main looper, so notifications are built and shown on the main thread whatever
	 * thread calls post.
	 */
	private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

	private final AppBrandManager mAppBrandManager;
	private final Gson mGson;
	private final Context mContext;
	private final NotificationManager mNotificationManager;
	/**
	 * Chat ids whose incoming messages are suppressed; it starts empty, so every chat notifies
	 * until unregisterChat adds its id.
	 */
	private final Set<String> mExcludedChatIds;
	/**
	 * Ids of chat messages already shown; nothing here clears it, so a message redelivered later
	 * in the handler's life is still ignored.
	 */
	private final Set<Integer> mReceivedMessageIds;
	/**
	 * Lazily built large icons, cached after first use by geekAppsLogo and appLogo.
	 */
	private Bitmap mGeekAppsLogo;
	private Bitmap mLargeAppLogo;

	public NotificationHandler(Context context, AppBrandManager appBrandManager, Gson gson) {
		mExcludedChatIds = new HashSet<>();
		mReceivedMessageIds = new HashSet<>();
		mContext = context;
		mAppBrandManager = appBrandManager;
		mGson = gson;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Lifts the suppression set by unregisterChat; removing an id that is not excluded does
	 * nothing.
	 */
	public void registerChat(String chatId) {
		mExcludedChatIds.remove(chatId);
	}

	/**
	 * Suppresses notifications for this chat until registerChat is called with the same id; adding
	 * it twice has no extra effect.
	 */
	public void unregisterChat(String chatId) {
		mExcludedChatIds.add(chatId);
	}

	public void post(Bundle extras) {
		Logger.v(TAG, "post");
		// The type arrives as a string; a missing or non-numeric value makes parseInt throw here,
		// before any notification is built.
		final int type = Integer.parseInt(extras.getString(ID_EXTRA));
		switch (type) {
			case NotificationIds.NEW_CHAT_MESSAGE:
				String parcel = extras.getString(CHAT_MESSAGE_EXTRA);
				// Any exception from JSON parsing or from postChatMessage, such as a null message
				// from an absent payload, is logged and the message dropped.
				try {
					ChatMessage parsedMessage = mGson.fromJson(parcel, ChatMessage.class);
					Logger.v(TAG, "post, parsedMessage " + parsedMessage);
					postChatMessage(parsedMessage);
				} catch (Exception e) {
					Logger.v(TAG, "post, an error occurred during parsing message");
				}
				break;

			// Every other type, including values not declared in NotificationIds, is shown as
			// plain text taken from the alert extra.
			default:
				String data = extras.getString(DATA_EXTRA);
				postDefaultPush(type, data);
				break;
		}
	}

	public void postChatMessage(final ChatMessage message) {
		// Filtering runs on the caller's thread; only messages that pass are queued for the main
		// thread, where show also skips duplicate ids.
		if (!message.isOwn() && !mExcludedChatIds.contains(message.conversationId())) {
			UI_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					show(message);
				}
			});
		}
	}

	private void postDefaultPush(final int type, final String data) {
		UI_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				show(type, data);
			}
		});
	}

	/**
	 * Shows a generic push titled with the app name; because type is the notification id, a newer
	 * push of the same type replaces the older one, e.g. two type 7 pushes leave one notification.
	 */
	private void show(int type, String data) {
		// raw resource id of the push notification sound
		final Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131165185");
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
				.setContentTitle(mContext.getString(R.string.app_name))
				.setSmallIcon(R.drawable.ic_notification)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(data))
				.setContentText(data)
				.setAutoCancel(true)
				.setSound(sound)
				.setContentIntent(pushNotificationContentPendingIntent(type, data));
		mNotificationManager.notify(type, builder.build());
	}

	private void show(ChatMessage message) {
		Logger.v(TAG, "show, message " + message);
		// The id is recorded before notifying, so any later delivery of the same message id is
		// skipped.
		if (mReceivedMessageIds.contains(message.id())) {
			Logger.v(TAG, "show, message already has been shown");
		} else {
			mReceivedMessageIds.add(message.id());
			ChatMember sender = message.owner();
			// Messages from an admin get the scaled app logo; any other sender gets the generated
			// brand-colored badge.
			Bitmap icon = (sender.memberType() == MemberType.ADMIN) ? appLogo() : geekAppsLogo();
			// raw resource id of the chat message sound
			final Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131165184");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
					.setContentTitle(sender.fullName())
					.setSmallIcon(R.drawable.ic_message)
					.setLargeIcon(icon)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
					.setContentText(message.body())
					.setAutoCancel(true)
					.setContentIntent(chatNotificationContentPendingIntent(message))
					.setSound(sound);
			mNotificationManager.notify(CHAT_NOTIFICATION_ID, builder.build());
		}
	}

	private PendingIntent pushNotificationContentPendingIntent(int type, String data) {
		Intent openIntent = new Intent(mContext, MenuActivity.class);
		openIntent.putExtras(MenuActivity.createNotificationExtras(type, data));
		openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// One pending intent per type, like the notification id, updated with the latest extras.
		return PendingIntent.getActivity(mContext, type, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Sets the opened action and attaches the message under NotificationExtras.CHAT_MESSAGE_EXTRA;
	 * FLAG_CANCEL_CURRENT replaces the earlier request-code-0 intent, matching the single chat
	 * slot so a tap carries the latest message.
	 */
	private PendingIntent chatNotificationContentPendingIntent(ChatMessage chatMessage) {
		Intent openIntent = new Intent(mContext, MenuActivity.class);
		openIntent.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
		openIntent.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, chatMessage);
		return PendingIntent.getActivity(mContext, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Decodes R.drawable.logo once and scales it, with filtering, to the platform's large-icon
	 * width and height in pixels; later calls return the cached bitmap.
	 */
	private Bitmap appLogo() {
		if (mLargeAppLogo == null) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			final int height = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
			final int width = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
			mLargeAppLogo = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo, options),
					width,
					height,
					true);
		}
		return mLargeAppLogo;
	}

	/**
	 * Builds once, under double-checked locking, a large-icon-sized bitmap: a brand-colored circle
	 * on Lollipop and later, a filled rectangle before that, with the notification icon centered
	 * at 65% size.
	 */
	private Bitmap geekAppsLogo() {
		if (mGeekAppsLogo == null) {
			synchronized (NotificationHandler.class) {
				if (mGeekAppsLogo == null) {
					final int height = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
					final int width = mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
					mGeekAppsLogo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(mGeekAppsLogo);
					int halfHeight = height / 2;
					int halfWidth = width / 2;
					// The radius is the smaller half, so the circle fits the shorter side.
					final int radius = (halfHeight > halfWidth) ? halfWidth : halfHeight;
					Paint paint = new Paint();
					// The brand color is read only when the badge is first built, so a later brand
					// change does not show while the cached bitmap lives.
					paint.setColor(provideBrandColor());
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
						canvas.drawCircle(halfWidth, halfHeight, radius, paint);
					} else {
						canvas.drawRect(0, 0, width, height, paint);
					}

					Bitmap icon = Bitmap.createScaledBitmap(
												BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification),
												(int) (width * 0.65),
												(int) (height * 0.65),
												false);
					// Centers the icon; e.g. on a 64x64 canvas the icon is (int) 41.6 = 41 px
					// wide, so x = (64 - 41) / 2 = 11.
					int x = (canvas.getWidth() - icon.getWidth()) / 2;
					int y = (canvas.getHeight() - icon.getHeight()) / 2;
					canvas.drawBitmap(icon, x, y, null);
				}
			}
		}
		return mGeekAppsLogo;
	}

	/**
	 * Uses the stored brand's parsed color, falling back to R.color.colorPrimary when no brand is
	 * stored or its parsed color is null.
	 */
	private int provideBrandColor() {
		Logger.v(TAG, "provideBrandColor");
		AppBrand brand = mAppBrandManager.restore();
		return ((brand == null) || (brand.parsedColor() == null)) ? mContext.getResources().getColor(R.color.colorPrimary) : brand.parsedColor();
	}
}
