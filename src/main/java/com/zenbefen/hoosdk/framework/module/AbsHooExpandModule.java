package com.zenbefen.hoosdk.framework.module;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.zenbefen.hoosdk.framework.HooSDK;

/**
 * What the host app does for HooExpandModule (set with HooSDK.setAbsHooExpandModule). A host must
 * make shortcuts and open its pages; the rest answers with what the SDK itself knows (no user).
 */
public abstract class AbsHooExpandModule {

    public abstract void createShortCut(String params);

    public abstract void navigateTo(JSONObject params, JSCallback callback);

    /**
     * Returned as a JSON string, not an object: appid, the Android release and the fixed platform
     * name "android".
     */
    public String getAppSystemInfo() {
        JSONObject info = new JSONObject();
        info.put("appid", HooSDK.getInstance().getAppId());
        info.put("system", Build.VERSION.RELEASE);
        info.put("program_type", "android");
        return info.toJSONString();
    }

    public String getRequestHeader() {
        return new JSONObject().toJSONString();
    }

    /**
     * Without a user the number is an empty string; with a null callback nothing is answered.
     */
    public void getMobile(JSCallback callback) {
        JSONObject mobile = new JSONObject();
        mobile.put("mobile", "");
        if (callback != null) {
            callback.invoke(mobile.toJSONString());
        }
    }

    /**
     * The default answers "{}"; a host with users overrides this.
     */
    public void getUserInfo(JSONObject params, JSCallback callback) {
        if (callback != null) {
            callback.invoke(new JSONObject().toJSONString());
        }
    }
}
