/*
 * Reopens the released mini-app by calling openWgtInternal with the id and finish flag held by its
 * ReleaseCallback.
 */
package com.zenbefen.hoosdk.framework;

public class ReopenRunnable implements Runnable {
    private final ReleaseCallback releaseCallback;

    public ReopenRunnable(ReleaseCallback releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void run(){
        releaseCallback.sdk.openWgtInternal(releaseCallback.appId, releaseCallback.notifyFinish);
    }
}
