/*
 * Handles the outcome of a wgt release. Code 1 records the new run version, then queues a
 * ReopenRunnable on TaskExecutor to open the app.
 */
package com.zenbefen.hoosdk.framework;

import lib.core.net.executor.TaskExecutor;
import app.hoo.util.Logger;

import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;

public class ReleaseCallback implements IUniMPReleaseCallBack {
    public final HooSDK sdk;
    public final String appId;
    public final boolean notifyFinish;


    public ReleaseCallback(HooSDK sdk, String appId, boolean notifyFinish) {
        this.sdk = sdk;
        this.appId = appId;
        this.notifyFinish = notifyFinish;
    }

    @Override
    public void onCallBack(int code, Object data) {
        // Any other code is ignored, so nothing opens and no finish value is posted.
        if (code == 1){
            Logger.logDebug("HooSDK", "openHooAppWithPath ---- 释放wgt完成");
            sdk.updateRunAppVersion();
            TaskExecutor.getInstance().execute(new ReopenRunnable(this));
        }
    }
}
