/*
 * Keeps a downloaded app package up to date. checkAppVersion sends the stored version to AppApi,
 * and when the server reports a newer one it stores the version, icon and name in AppPrefs and
 * starts downloadWgt. Cache clearing deletes the app's file under the apps directory, and
 * registerModule registers a Weex module class.
 */
package app.hoo.util;

import androidx.annotation.NonNull;

import app.hoo.api.AppApi;
import app.hoo.storage.HooPaths;
import app.net.mapper.Mapper;

import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.HooExpandModule;
import com.zenbefen.hoosdk.framework.HooSDK;
import com.zenbefen.hoosdk.model.HooAppConfigInfo;
import com.zenbefen.hoosdk.model.HooAppInfoResult;
import com.taobao.weex.WXSDKEngine;

import java.io.File;

public class UpdateHelper {

    public static void clearWgtCache() {
        String hooAppId = HooSDK.getInstance().getHooAppId();
        hooAppId = HooUtils.formatLabel(hooAppId);
        // The path joins APPS_DIR with the formatted id, the same formatting downloadWgt applies
        // before downloading.
        String savePath = HooPaths.APPS_DIR + hooAppId;
        deleteFileIfExists(savePath);
    }

    public static void clearCacheOnError(HooAppInfoResult result) {
        if (result == null) {
            return;
        }
        int code = result.getCode();
        // Only these three result codes clear the cache; any other code, or a null result, leaves
        // it in place.
        if (code == 500 || code == 1426 || code == 1427) {
            clearWgtCache();
        }
    }

    public static void startWgtDownload(String url, String hooAppId, boolean forceUpdate) {
        downloadWgt(url, hooAppId, forceUpdate);
    }

    public static void checkAppVersion(boolean forceUpdate) {
        Logger.logTag("HooSdkUtil", "checkHooAppVersion");
        HooSDK sdk = HooSDK.getInstance();
        String hooAppId = sdk.getHooAppId();
        // AppPrefs.init must have run by now, since getString reads the preferences directly.
        String version = AppPrefs.getInstance().getString("wgt_version_" + HooSDK.getInstance().getHooAppId(), "");
        AppApi.getInstance().checkVersion(hooAppId, false, version, new NetworkCallback<HooAppInfoResult>() {
            @Override
            public void onSuccess(HooAppInfoResult result) {
                Logger.logTag("HooSdkUtil", "checkHooAppVersion ---- onSuccess");
                // A download needs code 200, a non-null config and isNewVersion; any other
                // response does nothing.
                if (result.getCode() == 200 && result.getHooResult() != null) {
                    HooAppConfigInfo info = result.getHooResult();
                    if (info.isNewVersion()) {
                        info = info.getNewVersionInfo();
                        // Preferences are keyed by the application key from the response, while
                        // the version read above uses the hooAppId, so the stored version is sent
                        // on the next check only when the two match.
                        AppPrefs.getInstance().putString("wgt_version_" + info.getApplicationKey(), info.getVersion());
                        AppPrefs.getInstance().putString("icon_" + info.getApplicationKey(), info.getIcon());
                        AppPrefs.getInstance().putString("name_" + info.getApplicationKey(), info.getName());
                        UpdateHelper.startWgtDownload(info.getUrl(), sdk.getHooAppId(), forceUpdate);
                    }
                }
            }

            @Override
            public void onFailure(HooAppInfoResult result) {
                Logger.logTag("HooSdkUtil", "checkHooAppVersion ---- onFailure");
            }

            @NonNull
            @Override
            public Mapper<String, HooAppInfoResult> getMapper() {
                return null;
            }
        });
    }

    public static boolean deleteFileIfExists(String fileName) {
        File file = new File(fileName);
        // Directories and missing paths are left alone and give false; true means a regular file
        // was deleted.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static void registerModule() {
        try {
            // The SDK's own mBaseModule class is registered when set, otherwise HooExpandModule;
            // registration errors are printed, not thrown.
            WXSDKEngine.registerModule("",
                    HooSDK.getInstance().mBaseModule == null ?
                            HooExpandModule.class : HooSDK.getInstance().mBaseModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void downloadWgt(String url, String appid, boolean forceUpdate) {
        Logger.logTag("HooSdkUtil", "downloadWgt");
        appid = HooUtils.formatLabel(appid);
        AppApi.getInstance().downloadApp(url, appid, new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Logger.logTag("HooSdkUtil", "downloadWgt ---- onSuccess");
            }

            @Override
            public void onFailure(Boolean result) {
                Logger.logTag("HooSdkUtil", "downloadWgt ---- onFailure");
            }

            @NonNull
            @Override
            public Mapper<String, Boolean> getMapper() {
                return null;
            }
        });
    }
}
