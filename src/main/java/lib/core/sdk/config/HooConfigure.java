/*
 * Mutable holder of the SDK's settings, filled through setters; only the app version is computed
 * instead of stored.
 */
package lib.core.sdk.config;

import app.hoo.util.HooUtils;

import com.zenbefen.hoosdk.framework.HooOpenConfigure;

/**
 * HooSDK's settings: the host's credentials, the mini-program being opened and how it is opened.
 */
public class HooConfigure {

    /**
     * All four fields start null and the setters accept any value unchecked, so callers must set
     * whatever they later read.
     */
    private String appId;
    private String appSecret;
    private String hooAppId;
    private HooOpenConfigure openConfigure;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getHooAppId() {
        return hooAppId;
    }

    public void setHooAppId(String hooAppId) {
        this.hooAppId = hooAppId;
    }

    public HooOpenConfigure getOpenConfigure() {
        return openConfigure;
    }

    public void setOpenConfigure(HooOpenConfigure openConfigure) {
        this.openConfigure = openConfigure;
    }

    /** The host app's version name. */
    public String getAppVersion() {
        // Read from HooUtils on every call and has no setter, so it cannot be overridden through
        // this class.
        return HooUtils.getVersionName();
    }
}
