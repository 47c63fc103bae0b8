package com.tormenix.xsb_permissions;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Runtime permission checks.
 */
public class PermissionsUtils {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED; without an activity the app's own grant. */
    public static int checkSelfPermission(Activity activity, String permission) {
        // Without an activity, the application context is asked instead. The grant is per app, so
        // the answer is the same.
        return ContextCompat.checkSelfPermission(activity != null ? activity : XSBCoreApplication.getInstance(), permission);
    }
}
