/*
 * A process-wide singleton that sets up the mini-app runtime and opens, shows and messages
 * mini-apps. initialize must run first: it checks and stores the credentials, starts an
 * asynchronous fetch of the remote app config, registers Weex modules and initializes DCUniMPSDK
 * once. It also sets the context that opening later uses. openHooApp stores the target id and open
 * settings in mHooConfigure. It then releases the wgt cached under "file_save_<id>", or starts the
 * welcome activity when nothing is cached. releaseHooAppWithPath either opens the app directly or,
 * when the versions differ, releases it first and reopens through ReleaseCallback and
 * ReopenRunnable. openWgtInternal keeps the resulting IUniMP, which show, hide, close and
 * sendHooEvent use.
 */
package com.zenbefen.hoosdk.framework;

import app.hoo.storage.HooPaths;
import app.hoo.util.AppPrefs;
import app.hoo.util.CryptoUtil;
import app.hoo.util.HooUtils;
import app.hoo.util.Logger;
import app.net.mapper.Mapper;
import lib.core.sdk.config.HooConfigure;
import lib.core.sdk.exception.HooSdkException;
import lib.core.sdk.interceptor.CommonParamsInterceptor;
import lib.core.sdk.interceptor.HeaderInterceptor;
import lib.core.sdk.interceptor.LoggingInterceptor;
import lib.core.sdk.interceptor.SignInterceptor;
import lib.core.sdk.request.HooAppInfoRequest;
import lib.core.sdk.util.WgtHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.module.AbsHooExpandModule;
import com.zenbefen.hoosdk.framework.module.HooModule;
import com.zenbefen.hoosdk.model.HooAppInfoResult;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HooSDK类
 * 使用HooSDK.getInstance()获取SDK管理器进行相关的操作
 */
public final class HooSDK {

    private static final String TAG = "HooSDK";

    /**
     * Starts false; openWgtInternal posts true when its finished flag is set, using postValue so
     * it can be called off the main thread.
     */
    private final MutableLiveData<Boolean> mFinishLiveData = new MutableLiveData<>(false);

    /**
     * Holds the credentials, the current target hoo app id and the open settings; openHooApp
     * overwrites the last two on each call.
     */
    private HooConfigure mHooConfigure = new HooConfigure();

    /**
     * Null until initialize runs, so goToWelcome and openWgtInternal depend on initialize having
     * been called first.
     */
    private Context mContext;

    /**
     * Handle from the latest openUniMP call, null until a mini-app is opened; the show, hide,
     * close and send methods check it before use.
     */
    private IUniMP mIUniMP;

    private boolean mUserPrivacy = false;

    /**
     * Stays null until the remote fetch succeeds with code 200 and parses; it is written from the
     * network callback, so it may still be null right after initialize returns.
     */
    public JSONObject mHooAppConfigs;

    // 调用方Module
    public Class<? extends HooExpandModule> mBaseModule;

    private AbsHooExpandModule mAbsHooExpandModule;

    /**
     * The holder class is initialized on first access, and JVM class-initialization locking
     * creates the single instance exactly once.
     */
    public static class InstanceHolder {
        public static final HooSDK instance = new HooSDK();

        public static HooSDK get() {
            return instance;
        }
    }

    private HooSDK() {
    }

    /**
     * 获取HooSDK实例
     *
     * @return HooSDk实例
     */
    public static HooSDK getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 初始化HooSDK
     * @param applicationContext 请用applicationContext
     */
    public void initialize(Context applicationContext, String appId, String appSecret) {
        initialize(applicationContext, appId, appSecret, null);
    }

    /**
     * 初始化HooSDK
     * @param applicationContext 请用applicationContext
     * @param appId (必填)
     * @param appSecret (必填)
     * @param isBackground 如果在服务中使用小程序请设置为true (选填)
     */
    public void initialize(Context applicationContext, String appId, String appSecret, boolean isBackground) {
        initialize(applicationContext, appId, appSecret, isBackground, null);
    }

    /**
     * 初始化HooSDK
     * @param applicationContext 请用applicationContext
     * @param appId (必填)
     * @param appSecret (必填)
     * @param moduleList WeexSDK Module列表 (选填)
     */
    public void initialize(Context applicationContext, String appId, String appSecret, Map<String, Class<? extends HooModule>> moduleList) {
        initialize(applicationContext, appId, appSecret, false, moduleList);
    }

    /**
     * 初始化HooSDK
     * @param applicationContext 请用applicationContext
     * @param appId (必填)
     * @param appSecret (必填)
     * @param isBackground 如果在服务中使用小程序请设置为true (选填)
     * @param moduleList WeexSDK Module列表 (选填)
     */
    public void initialize(Context applicationContext, String appId, String appSecret, boolean isBackground, Map<String, Class<? extends HooModule>> moduleList) {
        initialize(applicationContext, appId, appSecret, isBackground, moduleList, "");
    }

    /**
     * 初始化HooSDK
     * @param applicationContext 请用applicationContext
     * @param appId (必填)
     * @param appSecret (必填)
     * @param isBackground 如果在服务中使用小程序请设置为true (选填)
     * @param moduleList WeexSDK Module列表 (选填)
     * @param oaid 设置oaid，用与小程序中的设备判断 (可选)
     */
    public void initialize(Context applicationContext, String appId, String appSecret, boolean isBackground, Map<String, Class<? extends HooModule>> moduleList, String oaid) {
        // Validation runs before any field is written, so a rejected call leaves the SDK state
        // unchanged.
        if (TextUtils.isEmpty(appId)) {
            throw new HooSdkException("appId is empty!!");
        }
        if (TextUtils.isEmpty(appSecret)) {
            throw new HooSdkException("appSecret is empty!!");
        }
        // Keeps the application context even when an Activity is passed, so the singleton does not
        // hold the Activity alive.
        mContext = applicationContext.getApplicationContext();
        AppPrefs.getInstance().init(applicationContext);
        mHooConfigure.setAppId(appId);
        mHooConfigure.setAppSecret(appSecret);

        // Asynchronous: initialize continues and returns without waiting for this result.
        HooAppInfoRequest.getInstance().fetchAppInfo(new NetworkCallback<HooAppInfoResult>() {
            @NonNull
            @Override
            public Mapper<String, HooAppInfoResult> getMapper() {
                return null;
            }

            @Override
            public void onFailure(@Nullable HooAppInfoResult result) {
                Logger.logTag(TAG,"获取Hoo小程序配置失败" + result);
            }

            @Override
            public void onSuccess(HooAppInfoResult result) {
                // Only a non-null result with code 200 is used; any other code is dropped without
                // logging.
                if (null != result && result.getCode() == 200) {
                    String hooAppConfigDecodeStr = CryptoUtil.decryptAes(result.getResult());
                    try {
                        Logger.logTag(TAG,"获取Hoo小程序配置成功");
                        // A parse failure is logged and leaves the previous mHooAppConfigs value
                        // unchanged.
                        mHooAppConfigs = JSON.parseObject(hooAppConfigDecodeStr);
                    } catch (Exception e) {
                        Logger.logError(TAG, e.getMessage(), e);
                    }
                }
            }
        });

        WgtHelper.init();

        // A null or empty map skips registration. A module that throws is skipped, and the later
        // entries in the map are still registered.
        if (moduleList != null && moduleList.size() > 0) {
            Set<String> moduleSet = moduleList.keySet();
            for (String key : moduleSet) {
                try {
                    WXSDKEngine.registerModule(key, moduleList.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The runtime is initialized only once per process, so oaid and isBackground from a later
        // initialize call have no effect.
        if (!DCUniMPSDK.getInstance().isInitialize()) {
            DCSDKInitConfig.Builder builder = new DCSDKInitConfig.Builder();
            // A null or empty oaid leaves the custom OAID unset.
            if (!TextUtils.isEmpty(oaid)) {
                builder.setCustomOAID(oaid);
            }
            DCSDKInitConfig config = builder.setEnableBackground(isBackground).setCapsule(true).build();
            DCUniMPSDK.getInstance().initialize(applicationContext, config, new IDCUniMPPreInitCallback() {
                // The success flag is not used here.
                @Override
                public void onInitFinished(boolean success) {
                }
            });
        }
    }

    /**
     * 通过url打开Hoo小程序
     *
     * @param jsonUrl 请传入json格式的url
     */
    public void openHooApp(String jsonUrl) {
        HooSDK hooSdkManager = HooSDK.getInstance();
        // The id is set before tryToOpenCacheWgt, because that method reads getHooAppId to build
        // its preference key.
        String appId = HooUtils.getAppPath(jsonUrl);
        mHooConfigure.setHooAppId(appId);
        HooOpenConfigure hooOpenConfigure = new HooOpenConfigure();
        // Hoo app URLs carry a redirect path plus query extra data; any other URL only passes its
        // query string as extra data.
        if (HooUtils.isHooAppUrl(jsonUrl)) {
            final String path = HooUtils.getPathPart(jsonUrl);
            hooOpenConfigure.setRedirectPath(path);
            hooSdkManager.setHooOpenConfigure(hooOpenConfigure);
            String extraData = HooUtils.getQueryString(jsonUrl);
            hooOpenConfigure.setExtraData(extraData);
        } else {
            String extraData = HooUtils.getQueryString(jsonUrl);
            hooOpenConfigure.setExtraData(extraData);
        }
        hooSdkManager.setHooOpenConfigure(hooOpenConfigure);
        // A cached wgt on disk opens without the welcome screen; otherwise the welcome activity
        // takes over.
        if (!tryToOpenCacheWgt()) {
            goToWelcome();
        }
    }

    /**
     * Same open flow as the URL form, but with a caller-built configure and no URL parsing.
     */
    private void openHooApp(String appId, HooOpenConfigure hooOpenConfigure) {
        HooSDK hooSdkManager = HooSDK.getInstance();
        mHooConfigure.setHooAppId(appId);
        hooSdkManager.setHooOpenConfigure(hooOpenConfigure);

        if (!tryToOpenCacheWgt()) {
            goToWelcome();
        }
    }

    public void setHooOpenConfigure(HooOpenConfigure hooOpenConfigure) {
        mHooConfigure.setOpenConfigure(hooOpenConfigure);
    }

    /**
     * Builds a new list on each call, in this fixed order: common params, sign, header, logging.
     */
    public List<?> getInterceptors() {
        List<Object> interceptors = new ArrayList<>();
        interceptors.add(new CommonParamsInterceptor());
        interceptors.add(new SignInterceptor());
        interceptors.add(new HeaderInterceptor());
        interceptors.add(new LoggingInterceptor());
        return interceptors;
    }

    public void releaseHooAppWithPath(String wgtFilePath) {
        // Defaults finished to true, so the finish LiveData is posted once the app opens.
        releaseHooAppWithPath(wgtFilePath, true);
    }

    public void releaseHooAppWithPath(String wgtFilePath, boolean finished) {
        Logger.logDebug(TAG,"openHooAppWithPath");
        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
         // 添加本地wgt项目的路径
        configuration.wgtPath = wgtFilePath;
        // For example, hoo app id "abc" gives "__UNI__abc".
        String uniId = "__UNI__" + mHooConfigure.getHooAppId();
        // Reuses an already released app only when checkCacheVersion reports no version change;
        // otherwise the wgt is released again.
        if (DCUniMPSDK.getInstance().isExistsApp(uniId)  && !checkCacheVersion()) {
            Logger.logDebug(TAG, "open directly");
            openWgtInternal(uniId, finished);
        } else {
            // The release runs asynchronously; ReleaseCallback opens the app only after a
            // successful release.
            DCUniMPSDK.getInstance().releaseWgtToRunPath(uniId, configuration, new ReleaseCallback(this, uniId, finished));
        }
    }

    /**
     * 显示小程序
     *
     * @return true: 显示成功，false：显示失败
     */
    public boolean show() {
        // Returns false when no mini-app has been opened yet; the same holds for hide and close.
        if (mIUniMP != null) {
            Logger.logInfo("显示小程序");
            return mIUniMP.showUniMP();
        } else {
            return false;
        }
    }

    /**
     * 隐藏小程序
     *
     * @return true：隐藏成功，false：隐藏失败
     */
    public boolean hide() {
        if (mIUniMP != null) {
            Logger.logInfo("隐藏小程序");
            return mIUniMP.hideUniMP();
        } else {
            return false;
        }
    }

    /**
     * 关闭小程序
     *
     * @return true：关闭成功，false：关闭失败
     */
    public boolean close() {
        if (mIUniMP != null) {
            Logger.logInfo("关闭小程序");
            return mIUniMP.closeUniMP();
        } else {
            return false;
        }
    }

    /**
     * 向HooApp发送事件
     *
     * @param event 事件名称，需要和HooApp匹配
     * @param data  数据
     * @return true：发送成功，false：发送失败
     */
    public boolean sendHooEvent(String event, Object data) {
        // Requires a running app, not just an opened handle; otherwise returns false without
        // sending.
        if (mIUniMP != null && mIUniMP.isRunning()) {
            return mIUniMP.sendUniMPEvent(event, data);
        }
        return false;
    }

    public void setOnHooEventCallback(HooEventCallback eventCallback) {
        // Replaces any earlier callback on the shared runtime. Each event's JS callback is
        // wrapped, so the receiver can reply through HooJsCallback.invoke.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appId, String event, Object eventData, DCUniMPJSCallback dcunimpjsCallback) {
                eventCallback.onHooEventReceive(appId, event, eventData, new HooJsCallback() {
                    @Override
                    public void invoke(Object data) {
                        dcunimpjsCallback.invoke(data);
                    }
                });
            }
        });
    }

    public String getAppVersion() {
        return mHooConfigure.getAppVersion();
    }

    public String getAppId() {
        return mHooConfigure.getAppId();
    }

    public String getAppSecret() {
        return mHooConfigure.getAppSecret();

    }

    /**
     * Null before initialize.
     */
    public Context getApplicationContext() {
        return mContext;
    }

    public String getHooAppId() {
        return mHooConfigure.getHooAppId();
    }

    public MutableLiveData<Boolean> getFinishLiveData() {
        return mFinishLiveData;
    }

    /**
     * Only stored here and read back through isUserPrivacy.
     */
    public void setUserPrivacy(boolean userPrivacy) {
        mUserPrivacy = userPrivacy;
    }

    public boolean isUserPrivacy(){
        return mUserPrivacy;
    }

    public void setAbsHooExpandModule(AbsHooExpandModule mAbsHooExpandModule) {
        this.mAbsHooExpandModule = mAbsHooExpandModule;
    }

    public AbsHooExpandModule getAbsHooExpandModule() {
        return mAbsHooExpandModule;
    }

    /**
     * Unlike module registration in initialize, a WXException here propagates to the caller.
     */
    public void registerComponent(String type, Class<? extends HooComponent> component) throws WXException {
        WXSDKEngine.registerComponent(type, component);
    }

    private void goToWelcome() {
        Intent intent = new Intent(mContext, HooAppWelcomeActivity.class);
        // Needed because mContext is an application context, and starting an activity from it
        // without this flag is rejected.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean tryToOpenCacheWgt() {
        Logger.logDebug(TAG, "tryToOpenCacheWgt");
        // The path is written by openWgtInternal after an open; the empty default means nothing is
        // cached.
        String cachedWgtPath = AppPrefs.getInstance().getString("file_save_" + HooSDK.getInstance().getHooAppId(), "");
        File file = new File(cachedWgtPath);
        // A stored path whose file no longer exists counts as no cache, so the welcome screen is
        // shown.
        if (!TextUtils.isEmpty(cachedWgtPath) && file.exists()) {
            // Passes finished as false, so this path posts no finish value.
            HooSDK.getInstance().releaseHooAppWithPath(cachedWgtPath, false);
            WgtHelper.setNeedRelease(false);
            return true;
        }
        return false;
    }

    private void openWgtInternal(String uniId) {
        openWgtInternal(uniId, true);
    }

    /**
     * Package-private so ReopenRunnable can call it after a release; the stored open settings are
     * applied when present.
     */
    final void openWgtInternal(String uniId, boolean finished) {
        HooOpenConfigure config = mHooConfigure.getOpenConfigure();
        try {
            Logger.logDebug(TAG,"openWgtInternal ---- 开始启动");
            if (null != config) {
                mIUniMP = DCUniMPSDK.getInstance().openUniMP(mContext, uniId, generateUniOpenCfg(config));
            } else {
                mIUniMP = DCUniMPSDK.getInstance().openUniMP(mContext, uniId);
            }
            // Runs only when opening did not throw, and records the path that tryToOpenCacheWgt
            // checks next time.
            AppPrefs.getInstance().putString("file_save_" + HooSDK.getInstance().getHooAppId(), HooPaths.APPS_DIR + HooUtils.formatLabel(uniId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted even if opening threw, because the exception is caught above.
        if (finished) {
            HooSDK.getInstance().getFinishLiveData().postValue(true);
        }
    }

    /**
     * Copies the extra data, redirect path and arguments into the runtime's open configuration.
     */
    private UniMPOpenConfiguration generateUniOpenCfg(HooOpenConfigure config) {
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.extraData = config.getExtraData();
        configuration.redirectPath = config.getRedirectPath();
        configuration.arguments = config.getArguments();
        return configuration;
    }

    /**
     * Marks the released wgt version as the running one, so the next checkCacheVersion call finds
     * them equal.
     */
    final void updateRunAppVersion() {
        AppPrefs dataStore = AppPrefs.getInstance();
        String uniId = HooSDK.getInstance().getHooAppId();
        String wgtVersion = dataStore.getString("wgt_version_" + uniId, "");
        // An empty wgt version leaves the stored run version untouched.
        if (!TextUtils.isEmpty(wgtVersion)) {
            dataStore.putString("run_version_" + uniId, wgtVersion);
        }

    }

    /**
     * Returns true when the versions differ. When neither key is stored, both default to "0" and
     * the result is false. With wgt "1.0.1" and no run version, "1.0.1" vs "0" gives true and
     * forces a release.
     */
    private boolean checkCacheVersion() {
        // 查检cacheVersion
        String hooAppId = HooSDK.getInstance().getHooAppId();
        String wgtVerionKey = "wgt_version_" + hooAppId;
        String cacheVerionKey = "run_version_" + hooAppId;
        AppPrefs dataStore = AppPrefs.getInstance();
        String wgtVersion = dataStore.getString(wgtVerionKey, "0");
        String runVersion = dataStore.getString(cacheVerionKey, "0");
        // wgt 与运行版本不一致
        return !TextUtils.equals(wgtVersion, runVersion);
    }
}
