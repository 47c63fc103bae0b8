package app.hoo.api;

import app.hoo.storage.HooPaths;

import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.model.HooAppInfoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The Hoo server's mini-program calls: basic info, detail, version check and the wgt download.
 */
public class AppApi {

    /**
     * Built when the class loads. It holds no state, so every caller shares it.
     */
    private static final AppApi INSTANCE = new AppApi();

    public static AppApi getInstance() {
        return INSTANCE;
    }

    /** Name and icon of a mini-program. */
    public void getAppInfo(String hooAppId, NetworkCallback<HooAppInfoResult> callback) {
        HttpApi.getInstance().get("/hoo/app/info", query(hooAppId, false), HooAppInfoResult.class, callback);
    }

    /** Name, icon, version and wgt url of a mini-program. */
    public void getAppDetail(String hooAppId, boolean preview, NetworkCallback<HooAppInfoResult> callback) {
        HttpApi.getInstance().get("/hoo/app/detail", query(hooAppId, preview), HooAppInfoResult.class, callback);
    }

    /** Whether a wgt newer than version exists, and then its detail. */
    public void checkVersion(String hooAppId, boolean preview, String version, NetworkCallback<HooAppInfoResult> callback) {
        Map<String, String> query = query(hooAppId, preview);
        // query() returns a new map on each call, so adding version here never changes another
        // call's query.
        query.put("version", version);
        HttpApi.getInstance().get("/hoo/app/version", query, HooAppInfoResult.class, callback);
    }

    /** Saves the wgt at url as HooPaths.APPS_DIR + fileName. */
    public void downloadApp(String url, String fileName, NetworkCallback<Boolean> callback) {
        // HooPaths.init must run first. Before that APPS_DIR is null and the path starts with
        // "null".
        HttpApi.getInstance().download2(url, HooPaths.APPS_DIR, fileName, callback);
    }

    /**
     * Every call sends hoo_app_id, and preview as "1" or "0".
     */
    private static Map<String, String> query(String hooAppId, boolean preview) {
        Map<String, String> query = new HashMap<>();
        query.put("hoo_app_id", hooAppId);
        query.put("preview", preview ? "1" : "0");
        return query;
    }
}
