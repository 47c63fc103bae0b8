/*
 * Registers a Weex module by name through WXSDKEngine, passing false as the third argument. Any
 * thrown exception is printed and reported as a false result.
 */
package com.zenbefen.hoosdk.framework;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

/**
 * 对WeexSDK的二次包装，用于注册WeexSDK用于weex页面使用的proxy
 */
public class HooSDKEngine {

    /**
     * 用于注册扩展组件
     * @param name 扩展组件的别名
     * @param wxModule 扩展组件的实现类型，不要为null
     * @return Boolean,注册是否成功.
     */
    public static boolean registerModule(String name, Class<? extends WXModule> wxModule) {
        boolean registerResult;
        try {
            registerResult = WXSDKEngine.registerModule(name, wxModule, false);
        } catch (Exception e) {
            registerResult = false;
            e.printStackTrace();
        }
        return registerResult;
    }

}
