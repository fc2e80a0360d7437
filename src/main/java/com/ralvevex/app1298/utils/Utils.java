/*
 * Collects stateless static helpers: null-safe string and object comparison, date formatting,
 * saving an OkHttp response body to the app's external files directory, and small view tweaks. The
 * file writer logs failures through Logger and returns null instead of throwing, and the image
 * path lookup simply delegates to UriHelper.
 */
package com.ralvevex.app1298.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.ralvevex.app1298.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Day.month.year, 24-hour time and zone name; both formatFullDate overloads share it.
     */
    private static final String FULL_DATE_FORMAT = "dd.MM.yyyy HH:mm:ss z";

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Null-safe; equals is never called with null, since the models' equals don't allow it.
     */
    public static boolean equalsObjects(Object first, Object second) {
        return first == second || (first != null && second != null && first.equals(second));
    }

    public static boolean equalsObjectLists(List first, List second) {
        if (first == null || second == null) {
            // Both null gives true, one null gives false.
            return first == second;
        }
        // Lists of different size are unequal; otherwise elements are compared pairwise in order,
        // so the same items in a different order are unequal.
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            if (!equalsObjects(first.get(i), second.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Millis shown in Configuration.GMT_TIME_ZONE.
     */
    public static String formatFullDate(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat must not be shared between threads;
        // Locale.US keeps digits and zone names the same on every device.
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(Configuration.GMT_TIME_ZONE);
        return format.format(timeMillis);
    }

    /**
     * The calendar's time shown in the calendar's own zone.
     */
    public static String formatFullDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Writes the body to fileName in the first external files dir, where AppBrand's local paths
     * point. Gives the written path, or null when writing failed.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        // Only the primary external files dir is used; it is null when that storage is
        // unavailable.
        File dir = ContextCompat.getExternalFilesDirs(context, null)[0];
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // fileName may hold subfolders, so the parent dirs are made first; if that fails,
            // opening the stream throws and the catch below runs.
            file.getParentFile().mkdirs();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return file.getPath();
        } catch (IOException e) {
            Logger.v(TAG, "writeResponseBodyToDisk, " + e);
            // The partial file is removed so a failed download leaves nothing behind at that path.
            file.delete();
            return null;
        } finally {
            // Both streams are closed on every path, including the success return.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Colours the edit text's hint, which its TextInputLayout shows as the floating title.
     */
    public static void setInputTextLayoutColor(EditText editText, int color) {
        editText.setHintTextColor(ColorStateList.valueOf(color));
    }

    public static String getRealImagePathFromURI(Context context, Uri uri) {
        return UriHelper.contentUriToFilePath(context, uri);
    }
}
