package com.pribevan.utils;

import java.util.Locale;

/**
 * Display helpers.
 */
public class Utils {

    /** A count as shown: below 10000 as it is, else in 万 with one decimal (12345 -> "1.2万") when wan. */
    public static String o0(long count, boolean wan) {
        if (!wan || count < 10000) return String.valueOf(count);
        return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
    }
}
