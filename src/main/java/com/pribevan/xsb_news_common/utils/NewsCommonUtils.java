package com.pribevan.xsb_news_common.utils;

import android.net.Uri;

import com.pribevan.mvp.utils.SPUtil_MMKV;

/**
 * Helpers of the news screens.
 */
public class NewsCommonUtils {
    /** The URL query parameter that asks a detail screen for a reading countdown (seconds). */
    public static final String READ_COUNTDOWN_KEY = "readCountdown";
    /** The app's default countdown (seconds) when the URL asks for none; 0 shows none. */
    public static final String DEFAULT_READ_COUNTDOWN_KEY = "news_read_countdown_default";

    /** The countdown the URL asks for, or 0 when it asks for none. */
    public static int getReadCountdownFromUrl(String url) {
        if (url == null) return 0;
        try {
            String value = Uri.parse(url).getQueryParameter(READ_COUNTDOWN_KEY);
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The URL's countdown when it asks for one, else the app's default. */
    public static int getDefaultReadCountdownTime(int fromUrl) {
        return fromUrl > 0 ? fromUrl : SPUtil_MMKV.get().getInt(DEFAULT_READ_COUNTDOWN_KEY, 0);
    }
}
