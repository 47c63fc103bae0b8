package com.pribevan.xsb_core_net.config;

import android.os.Build;

import com.pribevan.mvp.utils.SPUtil_MMKV;

import java.util.UUID;

/**
 * What the app tells servers about the device: an id made once per install and kept, and the OS version.
 */
public class MyDeviceInfo {
    private static final String KEY_DEVICE_ID = "xsb_device_id";

    public static String getDeviceId() {
        SPUtil_MMKV prefs = SPUtil_MMKV.get();
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // The first call makes a 32-hex-digit id (a random UUID without dashes) and stores it.
        // Later calls return the stored one.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
