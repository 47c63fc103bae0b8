package com.pribevan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Short toasts; an empty message shows nothing, a null context uses the app's.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // Null and empty text show nothing, so callers need no check of their own.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context != null ? context : XSBCoreApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
