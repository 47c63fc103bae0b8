/*
 * Turns JSON requests from the uniapp side into native actions. createShortCut reads the current
 * activity from the app singleton and parses the shortcut fields. It gets an icon bitmap, first
 * through Glide and otherwise from a bundled mipmap, and hands it to the app's action dispatcher
 * on the UI thread. navigateTo is forwarded unchanged to a shared HooExpandModuleImpl.
 */
package com.tormenix.haiNingSdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zenbefen.hoosdk.framework.module.AbsHooExpandModule;
import com.taobao.weex.bridge.JSCallback;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.concurrent.ExecutionException;

/**
 * uniapp native module 实现类
 */
public class HNAbsHooExpandModule extends AbsHooExpandModule {
    public static final String TAG = "HNAbsHooExpandModule";
    /**
     * One delegate per module instance; it receives every callback-style navigateTo call.
     */
    HooExpandModuleImpl hooExpandModule = new HooExpandModuleImpl();

    @Override
    public void createShortCut(String params) {
        Activity currentActivity = XSBCoreApplication.getInstance().getCurrentActivity();
        JSONObject json = JSON.parseObject(params);
        // With no foreground activity or unparseable params, no shortcut is made and nothing is
        // reported back.
        if (currentActivity == null || json == null) {
            return;
        }
        String icon = json.getString("iconUrl");
        String url = json.getString("outLink_android");
        String name = json.getString("name");
        String linkUrl = json.getString("linkUrl");
        Bitmap myBitmap = null;
        // The icon download runs only when the Android out-link is non-empty. Otherwise the
        // bundled logo below is used.
        if (!TextUtils.isEmpty(url)) {
            try {
                // submit().get() blocks the calling thread until Glide finishes or fails. Either
                // failure leaves myBitmap null.
                myBitmap = Glide.with(currentActivity)
                        .asBitmap()
                        .load(icon)
                        .submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Fallback bitmap, so the dispatcher always receives a non-null icon here.
        if (myBitmap == null) {
            myBitmap = BitmapFactory.decodeResource(currentActivity.getResources(), R.mipmap.app_logo_uni_short_cut);
        }
        // Copied to an effectively final local so the lambda can capture it.
        Bitmap finalMyBitmap = myBitmap;
        // 1018: create-shortcut action code
        currentActivity.runOnUiThread(() -> XSBCoreApplication.getInstance().doSomething(1018, finalMyBitmap, name, url));
    }

    @Override
    public void navigateTo(JSONObject params, JSCallback callback) {
        hooExpandModule.navigateTo(params, callback);
    }

    public void navigateTo(JSONObject params) {
    }
}
