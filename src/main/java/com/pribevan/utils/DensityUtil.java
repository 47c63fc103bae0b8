package com.pribevan.utils;

import android.content.Context;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * dp to px and the screen's size; a null context uses the app's.
 */
public class DensityUtil {

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    /** dp in pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // Example: 10dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp * of(context).getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return of(context).getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return of(context).getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Lets callers pass null when no view or activity is at hand.
     */
    private static Context of(Context context) {
        return context != null ? context : XSBCoreApplication.getInstance();
    }
}
