/*
 * Starts other apps from the UI: browser, store page, share sheet, maps, phone, mail and calendar.
 * Most methods build one implicit intent and go through start, which catches
 * ActivityNotFoundException and only logs it, so a missing app makes nothing happen.
 * addIntentsToList instead only collects per-app intents for a chooser that the caller builds.
 */
package com.ralvevex.app1298.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Locale;

public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the app's store page, in the store app when there is one, else in the browser.
     */
    public static void openRateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market scheme opens the store app; without one, the catch falls back to the web
            // page for the same package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the chooser the system's default title.
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * Adds one copy of intent per activity that can handle it, each aimed at that activity's
     * package, and gives the list back.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Flags 0 lists every matching activity, not only those with the default category.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Each matching activity gets its own copy aimed at its package, so the original
            // intent stays untouched; the given list is changed in place and returned.
            Intent targeted = new Intent(intent);
            targeted.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targeted);
        }
        return list;
    }

    public static void openGoogleMaps(Fragment fragment, float zoom, double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal mark. Zoom is truncated, so 15.7 becomes 15, and
        // both coordinates print with six decimals.
        String uri = String.format(Locale.US, "geo:%f,%f?z=%d&q=%f,%f", latitude, longitude, (int) zoom,
                latitude, longitude);
        start(fragment.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        // ACTION_CALL dials at once and requires the CALL_PHONE permission.
        start(fragment.getContext(), new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        // fromParts encodes the address into a mailto Uri, so only mail apps answer.
        start(fragment.getContext(), new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    public static void startNewCalendarEventActivity(Context context, long beginTime, long endTime, String title,
                                                     String description) {
        // Begin and end times are in milliseconds since the epoch, as CalendarContract expects.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        start(context, intent);
    }

    public static void startShowingCalendarDateActivity(Context context, long timeMillis) {
        // The calendar's time path opens the calendar app at that instant.
        Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time").appendPath(String.valueOf(timeMillis))
                .build();
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG, "no activity for " + intent);
        }
    }
}
