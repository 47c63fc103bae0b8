package com.pribevan.xsb_main;

import android.app.Activity;

import cn.daily.news.analytics.AnalyticsManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.bean.PushBean;

/**
 * App-level helpers.
 */
public class Utils {

    /** Starts the statistics for the app's channel. */
    public static void initSW(XSBApplication application, String channel) {
        // Marks the statistics as started so they are started only once.
        XSBApplication.initSW = true;
        AnalyticsManager.init(application, channel);
    }

    /** Opens the tapped push's target through the router, from activity (the app when there is none). */
    public static void onPushClick(Activity activity, PushBean pushBean) {
        // Without an activity the route opens from the application context.
        JumpUtils.activityJump(activity != null ? activity : XSBCoreApplication.getInstance(), pushBean.url);
    }
}
