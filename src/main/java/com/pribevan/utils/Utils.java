package com.pribevan.utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.Locale;

/**
 * Display helpers.
 */
public class Utils {

    /** A count as shown: below 10000 as it is, else in 万 with one decimal (12345 -> "1.2万") when wan. */
    public static String formatCount(long count, boolean wan) {
        if (!wan || count < 10000) return String.valueOf(count);
        // 15000 -> "1.5万"; 99999 rounds up to "10.0万". Locale.CHINA keeps "." as the decimal
        // point.
        return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
    }

    /** Shows a failed load on the loading view: no connection (code NET_ERROR_CODE) or a server error. */
    public static void showLoadError(LoadingView loadingView, int code) {
        // Any code other than NET_ERROR_CODE gets the generic failure text.
        loadingView.showError(code == CreateTaskFactory.NET_ERROR_CODE ? "网络连接失败，请检查网络" : "加载失败，请稍后重试");
    }
}
