package com.pribevan.xsb_main;

import cn.daily.news.analytics.AnalyticsManager;

/**
 * App-level helpers.
 */
public class Utils {

    /** Starts the statistics for the app's channel. */
    public static void initSW(XSBApplication application, String channel) {
        XSBApplication.initSW = true;
        AnalyticsManager.init(application, channel);
    }
}
