package app.hoo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.hoosdk.framework.HooSDK;

import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class HooUtils {

    public static boolean hasSmartBar() {
        try {
            // getMethod throws when Build has no such public method, so reaching the return means
            // the method exists and the result is true.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isMiui() {
        // Above API 25 the properties are read from android.os.SystemProperties; older releases
        // parse build.prop directly, and an unreadable file makes isMiui return false. Any one
        // property being present is enough.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            boolean b1 = !TextUtils.isEmpty(HooUtils.getSystemProperty("", ""));
            boolean b2 = !TextUtils.isEmpty(HooUtils.getSystemProperty("", ""));
            boolean b3 = !TextUtils.isEmpty(HooUtils.getSystemProperty("ro.miui.internal.storage", ""));
            return b1 || b2 || b3;
        } else {
            try {
                BuildProp prop = BuildProp.getInstance();
                boolean b1 = prop.getProperty("", null) != null;
                boolean b2 = prop.getProperty("", null) != null;
                boolean b3 = prop.getProperty("ro.miui.internal.storage", null) != null;
                return b1 || b2 || b3;
            } catch (IOException e) {
                return false;
            }
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection, and
            // any failure returns defaultValue.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
        }

        return value;
    }

    public static String formatLabel(String label) {
        return String.format("", label);
    }

    public static String formatText(String text) {
        return String.format("", text);
    }

    public static boolean isHooAppUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("hooapp://") && url.replace("hooapp://", "").contains("/");
    }

    public static String getPathPart(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String urlPath = url.substring(url.indexOf("//") + 2);
        return urlPath.substring(urlPath.indexOf("/"));
    }

    public static String getAppPath(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("hooapp://")) {
            int start = url.indexOf("hooapp://") + 9;
            String urlPath = (url + "/").substring(start);
            int queryPos = urlPath.indexOf("?");
            if (queryPos == -1) {
                queryPos = Integer.MAX_VALUE;
            }
            int pathPos = urlPath.indexOf("/");
            return urlPath.substring(0, Math.min(queryPos, pathPos));
        } else {
            return url;
        }
    }

    public static String getVersionName() {
        Context context = HooSDK.getInstance().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    /**
     * Returns the text between the first and second "?", or null when there is none; url must be
     * non-null, and "a?b=1?c" gives "b=1".
     */
    public static String getQueryString(String url) {
        url = url.trim();
        String[] arr = url.split("[?]");
        return url.length() > 1 && arr.length > 1 && arr[1] != null ? arr[1] : null;
    }

    public static JSONObject parseQueryToJson(String url) {
        JSONObject json = new JSONObject();
        String query = getQueryString(url);
        if (TextUtils.isEmpty(query)) {
            return json;
        }

        String[] params = query.split("[&]");
        int count = params.length;

        for (int index = 0; index < count; ++index) {
            String param = params[index];
            // Values stay raw strings without URL decoding, and a later duplicate key overwrites
            // an earlier one: "a=1&b&a=2" gives {"a":"2","b":""}. Empty pieces from "&&" are
            // skipped.
            String[] keyValue = param.split("[=]");
            if (keyValue.length > 1) {
                try {
                    json.put(keyValue[0], keyValue[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(keyValue[0])) {
                try {
                    json.put(keyValue[0], "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }

    public static String signParams(String params) {
        HooSDK sdk = HooSDK.getInstance();
        String appId = sdk.getAppId();
        String aesKey = sdk.getAppSecret();
        return CryptoUtil.digestHex(appId + aesKey + params);
    }
}
