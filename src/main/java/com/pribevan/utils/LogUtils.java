/*
 * Writes debug lines to Logcat under one tag; null is logged as "null".
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtils {
    private static final String TAG = "XSB";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
