/*
 * Writes to the Android log under the tag eID: either a message at a chosen level, or a
 * throwable's stack trace at ERROR.
 */
package com.veltefen.idocr.transport;

import android.util.Log;

/**
 * The eID transport's log.
 */
public class Logger {

    public static final String TAG = "eID";
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;

    public static void log(String msg, int level) {
        // String.valueOf makes a null message print as the text null.
        Log.println(level, TAG, String.valueOf(msg));
    }

    public static void log(Throwable t) {
        Log.println(ERROR, TAG, Log.getStackTraceString(t));
    }
}
