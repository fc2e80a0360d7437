/*
 * Shows a short error toast. A string resource id takes priority, then a non-empty message, and
 * otherwise a generic server-error string, so some text always appears.
 */
package com.ralvevex.app1298.utils;

import android.content.Context;
import android.widget.Toast;

import com.ralvevex.app1298.R;

public class ErrorHelper {
    public static void showToast(Context context, Integer errorId, String errorMessage) {
        if (errorId != null) {
            Toast.makeText(context, errorId, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isEmpty(errorMessage)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
}
