package com.ralvevex.app1298.utils;

import android.os.Bundle;
import android.util.Log;

public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Logs every key of the bundle with its value, or "null" for a null bundle.
     */
    public static void dumpBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            v(tag, "dumpBundle, null");
            return;
        }
        for (String key : bundle.keySet()) {
            v(tag, "dumpBundle, " + key + " = " + bundle.get(key));
        }
    }
}
