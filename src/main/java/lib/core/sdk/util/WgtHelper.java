package lib.core.sdk.util;

import app.hoo.storage.HooPaths;
import app.hoo.util.UpdateHelper;

import com.zenbefen.hoosdk.framework.HooSDK;

/**
 * Prepares the wgt storage and the SDK's own module when HooSDK is initialized.
 */
public class WgtHelper {

    public static void init() {
        // Reads HooSDK's application context, so call this only after HooSDK holds one.
        HooPaths.init(HooSDK.getInstance().getApplicationContext());
        UpdateHelper.registerModule();
    }

    /**
     * false: a cached wgt was opened as it is, so a newer version is only fetched for the next open.
     */
    public static void setNeedRelease(boolean needRelease) {
        // true does nothing here.
        if (!needRelease) {
            UpdateHelper.checkAppVersion(false);
        }
    }
}
