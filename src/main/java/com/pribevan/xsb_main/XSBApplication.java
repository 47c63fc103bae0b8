package com.pribevan.xsb_main;

import android.os.Handler;
import android.os.Looper;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.haiNingSdk.HaiNingModuleApp;
import com.tormenix.xsb_richEditText.ConstantsKt;

/**
 * The app's Application (the manifest names it): its distribution channel, the app actions
 * (doSomething, handled by XSBDoSomethingUtil), the forum's settings fetched once started (getVideoLength,
 * posted so that it runs after the server setting is in place), and every network
 * response handed to IsInterceptResponse, which starts the statistics once (initSW).
 */
public class XSBApplication extends XSBCoreApplication {
    /** Whether the statistics were started (Utils.initSW). */
    public static boolean initSW;

    @Override
    public void onCreate() {
        // super first: it sets the instance and activity tracking that the rest relies on.
        super.onCreate();
        // The id and secret come from string resources.
        HaiNingModuleApp.init(this, getString(R.string.haining_app_id), getString(R.string.haining_app_secret));
        // Posted to the main looper, so it runs only after onCreate has returned.
        new Handler(Looper.getMainLooper()).post(ConstantsKt::getVideoLength);
    }

    @Override
    public void doSomething(int type, Object... args) {
        // All app actions go to XSBDoSomethingUtil; args are passed on as one array.
        XSBDoSomethingUtil.Companion.doSomething(type, args);
    }

    public String getChannel() {
        return getString(R.string.app_channel);
    }

    @Override
    public boolean isInterceptResponse(BaseTask<?> task, Object callback, int netRequestCode, boolean isSuccess,
                                       boolean isFromCache, Object... args) {
        // Its answer decides whether the callback gets the response at all.
        return IsInterceptResponse.Companion.isInterceptResponse(this, task, callback, netRequestCode, isSuccess,
                isFromCache, args);
    }
}
