package app.hoo.util;

/**
 * Logging is disabled; these methods discard their input.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        String sdkTag = "";
        tag = sdkTag + tag;
    }

    public static void logTag(String tag, String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logError(String tag, String message, Throwable e) {
    }
}
