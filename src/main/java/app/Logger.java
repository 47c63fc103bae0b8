/*
 * Sends each message to Android's error log under the one fixed tag TAG.
 */
package app;

import android.util.Log;

/**
 * The app's error log.
 */
public class Logger {

    public static final String TAG = "app";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
