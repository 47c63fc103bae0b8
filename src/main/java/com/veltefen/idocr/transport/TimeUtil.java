package com.veltefen.idocr.transport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the monitoring packet (to the second) and of business data (digits only, as a frame holds them).
 */
public class TimeUtil {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String BIZ_TIME = "yyyyMMddHHmmss";

    public static String formatTime(long millis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; the time zone is the
        // device default.
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(millis));
    }

    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            // Text that does not parse surfaces as an unchecked exception that carries the input.
            throw new IllegalArgumentException("not a time: " + time, e);
        }
    }

    public static String formatBizTime(long millis) {
        return new SimpleDateFormat(BIZ_TIME, Locale.US).format(new Date(millis));
    }
}
