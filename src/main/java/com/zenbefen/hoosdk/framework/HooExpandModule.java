/*
 * Weex module that lets hosted JS pages reach host-app services. Most methods only log and forward
 * to the handler from HooSDK.getInstance().getAbsHooExpandModule(), returning its result or
 * passing on the JS callback. getHostInfo alone answers from HooSDK's mHooAppConfigs JSON. Methods
 * marked uiThread = false run off the UI thread; getMobile and navigateTo use the annotation's
 * default.
 */
package com.zenbefen.hoosdk.framework;

import app.hoo.util.Logger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.hoosdk.framework.module.HooModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * hoosdk的扩展模块
 *
 */
public class HooExpandModule extends HooModule {

    private static final String TAG = "HooExpandModule";

    /**
     * 创建桌面快捷方式
     *
     * @param message 快捷方式配置的json字符串
     */
    @JSMethod(uiThread = false)
    public void createShortCut(String message) {
        Logger.logTag(TAG, "createShortCut");
        HooSDK.getInstance().getAbsHooExpandModule().createShortCut(message);
    }

    /**
     * 获取宿主App的系统信息
     */
    @JSMethod(uiThread = false)
    public String getAppSystemInfo() {
        Logger.logTag(TAG, "getAppSystemInfo");
        return HooSDK.getInstance().getAbsHooExpandModule().getAppSystemInfo();
    }

    /**
     * 发起请求用的Header
     */
    @JSMethod(uiThread = false)
    public String getRequestHeader() {
        Logger.logTag(TAG, "getRequestHeader");
        return HooSDK.getInstance().getAbsHooExpandModule().getRequestHeader();
    }



    /**
     * 获取host宿主App的一些基本信息
     * 参数只传了app_id则返回app_id对应的信息
     * 参数未传则以JSON格式返回所有配置信息
     *
     * @param message JSON格式可以传app_id字段
     * @return JSON格式数据
     */
    @JSMethod(uiThread = false)
    public String getHostInfo(com.alibaba.fastjson.JSONObject message) {
        Logger.logTag(TAG, "getHostInfo");
        // Reads the SDK's config map directly, so the answer reflects whatever HooSDK holds at
        // call time.
        com.alibaba.fastjson.JSONObject hooAppConfigs = HooSDK.getInstance().mHooAppConfigs;
        Logger.logDebug(TAG,"hooAppConfigs:" + hooAppConfigs);
        // With no configs loaded, JS receives null in either mode.
        if (hooAppConfigs == null) {
            return null;
        }
        // A non-empty app_id selects a single entry, and an id with no entry gives null.
        if (message != null && message.containsKey("app_id") && !TextUtils.isEmpty(message.getString("app_id"))) {
            com.alibaba.fastjson.JSONObject config = hooAppConfigs.getJSONObject(message.getString("app_id"));
            return config == null ? null : config.toJSONString();
        }
        // Example: configs {"a":{"x":1}} are returned as {"host":{"a":{"x":1}}}.
        return "{\"host\":" + hooAppConfigs.toJSONString() + "}";
    }

    /**
     * 获取手机号
     */
    @JSMethod
    public void getMobile(final com.taobao.weex.bridge.JSCallback callback) {
        Logger.logTag(TAG,"getMobile");
        HooSDK.getInstance().getAbsHooExpandModule().getMobile(callback);
    }
    /**
     * 获取用户基本信息
     *
     * @param message  扩展参数，可包含needlogin字段
     * @param callback 结果回调
     */
    @JSMethod(uiThread = false)
    public void getUserInfo(final com.alibaba.fastjson.JSONObject message, final com.taobao.weex.bridge.JSCallback callback) {
        // The log line carries the needlogin value, or null when no message was passed.
        Logger.logTag(TAG, message == null ? null : message.getString("needlogin"));
        HooSDK.getInstance().getAbsHooExpandModule().getUserInfo(message, callback);
    }

    /**
     * 页面跳转
     */
    @JSMethod
    public void navigateTo(JSONObject message, JSCallback callback) {
        Logger.logTag(TAG, "navigateTo");
        HooSDK.getInstance().getAbsHooExpandModule().navigateTo(message, callback);
    }

}
