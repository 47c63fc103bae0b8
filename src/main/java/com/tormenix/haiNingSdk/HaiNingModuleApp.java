package com.tormenix.haiNingSdk;

import android.app.Application;
import android.util.Log;

import app.hoo.api.HttpApi;

import com.example.audio_notification.Audio;
import com.taobao.weex.common.WXException;
import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.framework.HooSDKEngine;

/**
 * Sets the Hoo mini-program SDK up for the app: its server (the net_url_host setting), the app's
 * id and secret, this module's host module and expand module, the video component and the
 * media-notification module; then opens mini-programs for the host module.
 */
public class HaiNingModuleApp {
    private static final String TAG = "HaiNingModuleApp";
    /** The names mini-programs use for the video component and the media-notification module. */
    public static final String VIDEO_COMPONENT = "haining-video";
    public static final String AUDIO_MODULE = "audio-notification";

    private static String mId;

    public static void init(Application application, String appId, String appSecret) {
        // The value is kept for getMId and stays null until init runs.
        mId = appId;
        // The SDK's server comes from the app's net_url_host string and is set before initialize.
        HttpApi.baseUrl = application.getString(R.string.net_url_host);
        HooSDK sdk = HooSDK.getInstance();
        // The host module class and the expand module are both set ahead of initialize.
        sdk.mBaseModule = HooExpandModuleImpl.class;
        sdk.setAbsHooExpandModule(new HNAbsHooExpandModule());
        sdk.initialize(application, appId, appSecret);
        try {
            // A failed registration is only logged. init goes on, and the audio module is still
            // registered.
            sdk.registerComponent(VIDEO_COMPONENT, HooVideoPlayer.class);
        } catch (WXException e) {
            Log.e(TAG, "video component", e);
        }
        HooSDKEngine.registerModule(AUDIO_MODULE, Audio.class);
    }

    /** Opens the mini-program of a hooapp:// url. */
    public static void openHooApp(String url) {
        HooSDK.getInstance().openHooApp(url);
    }

    /** The app's id with the Hoo server. */
    public static String getMId() {
        return mId;
    }
}
