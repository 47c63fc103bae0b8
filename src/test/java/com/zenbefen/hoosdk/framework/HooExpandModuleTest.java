/*
 * Checks that calls a mini-program makes to the "hoo" module reach the host's AbsHooExpandModule.
 * It also checks that the module's own answers come from the SDK's app id and mHooAppConfigs.
 * Arguments are passed as JSON array strings, as JS would send them. Direct results come back from
 * callModuleMethod, while callback results land in answers.
 */
package com.zenbefen.hoosdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.zenbefen.hoosdk.framework.module.AbsHooExpandModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HooExpandModuleTest extends HooTestBase {

    /**
     * Arguments the host module received, in call order.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Everything passed to the callback, whether invoked once or kept alive, in arrival order.
     */
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    private WXSDKInstance page;

    /** As the mini-program's JS would call the host module registered as "hoo". */
    private Object call(String method, String args) throws Exception {
        // Returns the module method's own return value; anything the method sends through the
        // callback goes to answers instead.
        return WXSDKEngine.callModuleMethod(page, "hoo", method, args, callback);
    }

    @Test
    public void jsMethodsReachTheHostModuleAndHostInfoComesFromTheConfigs() throws Exception {
        // HooExpandModule itself is registered under "hoo", so calls go through the SDK's module
        // before reaching the host module set next.
        HooSDK.getInstance().initialize(app, "xsb-host", "xsb-host-secret", Collections.singletonMap("hoo", HooExpandModule.class));
        HooSDK.getInstance().setAbsHooExpandModule(new AbsHooExpandModule() {
            @Override
            public void createShortCut(String params) {
                calls.add(params);
            }

            @Override
            public void navigateTo(JSONObject params, JSCallback jsCallback) {
                calls.add(params.getString("uri"));
                jsCallback.invoke("navigated");
            }
        });
        page = new WXSDKInstance(app);

        call("createShortCut", "[{\"name\":\"城市生活\"}]");
        call("navigateTo", "[{\"uri\":\"news#12\"}]");
        // createShortCut receives its argument object as JSON text, while navigateTo receives the
        // parsed object, so only its uri is recorded.
        assertEquals(List.of("{\"name\":\"城市生活\"}", "news#12"), calls);
        JSONObject system = JSON.parseObject((String) call("getAppSystemInfo", null));
        assertEquals("xsb-host", system.getString("appid"));
        assertEquals("{}", call("getRequestHeader", null));
        call("getMobile", null);
        call("getUserInfo", "[{\"needlogin\":\"0\"}]");
        // The three answers come from navigateTo, then getMobile with an empty mobile, then
        // getUserInfo's empty object; getAppSystemInfo and getRequestHeader answered by return
        // value instead.
        assertEquals(List.of("navigated", "{\"mobile\":\"\"}", "{}"), answers);

        // Before any configs are set, getHostInfo returns null.
        assertNull(call("getHostInfo", "[{\"app_id\":\"demo\"}]"));
        HooSDK.getInstance().mHooAppConfigs = JSON.parseObject("{\"demo\":{\"name\":\"城市生活\"},\"news\":{\"name\":\"新闻早班车\"}}");
        assertEquals("{\"name\":\"城市生活\"}", call("getHostInfo", "[{\"app_id\":\"demo\"}]"));
        // Without an app_id, getHostInfo returns all configs wrapped under "host".
        String all = (String) call("getHostInfo", "[{}]");
        assertEquals(HooSDK.getInstance().mHooAppConfigs, JSON.parseObject(all).getJSONObject("host"));
    }
}
