// Stand-in for Weex's WXSDKInstance (uni-MP runtime): one mini-program page. It holds the page's
// module objects (one per registered name, made on first call) and passes activity events to them.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKInstance {

    private final Context mContext;
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    synchronized WXModule module(String name) throws WXException {
        WXModule module = mModules.get(name);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.moduleClass(name);
            if (moduleClass == null) {
                throw new WXException("module not registered: " + name);
            }
            try {
                module = moduleClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new WXException(name + ": " + e);
            }
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : mModules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The page is gone: destroyable modules are told, and all are dropped. */
    public void onActivityDestroy() {
        for (WXModule module : mModules.values()) {
            if (module instanceof WXSDKEngine.DestroyableModule) {
                ((WXSDKEngine.DestroyableModule) module).destroy();
            }
        }
        mModules.clear();
    }
}
