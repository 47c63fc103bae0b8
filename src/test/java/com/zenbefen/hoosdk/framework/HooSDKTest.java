/*
 * Tests of the HooSDK singleton against the DCUniMPSDK runtime and the Weex engine. They cover
 * credential checks and one-time setup, opening hooapp links from a cached wgt or the welcome
 * screen, releasing wgt files at given versions, show, hide, close and events in both directions,
 * module and component registration, and the OkHttp interceptor chain. Each test initializes the
 * SDK itself, because the base setup's initialization is turned off here. release mirrors the
 * SDK's steps after a download: store the version, clear the finish flag, release the wgt, then
 * wait for the flag to turn true.
 */
package com.zenbefen.hoosdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.hoo.storage.HooPaths;
import app.hoo.util.AppPrefs;
import app.hoo.util.CryptoUtil;
import app.hoo.util.HooUtils;
import app.hoo.util.UpdateHelper;

import com.alibaba.fastjson.JSONObject;
import com.example.audio_notification.Audio;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.zenbefen.hoosdk.framework.module.HooModule;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lib.core.sdk.exception.HooSdkException;
import lib.core.sdk.interceptor.CommonParamsInterceptor;
import lib.core.sdk.interceptor.HeaderInterceptor;
import lib.core.sdk.interceptor.LoggingInterceptor;
import lib.core.sdk.interceptor.SignInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HooSDKTest extends HooTestBase {

    private final HooSDK sdk = HooSDK.getInstance();

    @Override
    protected boolean initialize() {
        return false;
    }

    private void initialize(String appId, String appSecret) {
        sdk.initialize(app, appId, appSecret);
    }

    /** Opens appId from a fresh wgt at version as the SDK does after a download. */
    private DCUniMPSDK.UniMP release(String appId, String version) throws Exception {
        // openHooApp makes appId the current Hoo app, which the release below runs under.
        sdk.openHooApp("hooapp://" + appId);
        AppPrefs.getInstance().putString("wgt_version_" + appId, version);
        // The flag is cleared so the wait below can only end on a true set by this release.
        sdk.getFinishLiveData().setValue(false);
        sdk.releaseHooAppWithPath(wgt("__UNI__" + appId, version).getPath());
        waitFor(() -> Boolean.TRUE.equals(sdk.getFinishLiveData().getValue()));
        return DCUniMPSDK.getInstance().getOpenedUniMP("__UNI__" + appId);
    }

    /**
     * A host module with one JSMethod, used to see which class answers under "hoo" and, later,
     * under the base module's empty name.
     */
    public static class HostModule extends HooExpandModule {
        @JSMethod(uiThread = false)
        public String whoAmI() {
            return "host";
        }
    }

    /**
     * A minimal HooComponent whose host view is a plain FrameLayout, for registerComponent.
     */
    public static class Box extends HooComponent<FrameLayout> {
        public Box(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
            super(instance, parent, isLazy, data);
        }

        @Override
        protected FrameLayout initComponentHostView(@NonNull android.content.Context context) {
            return new FrameLayout(context);
        }
    }

    @Test
    public void initializeChecksCredentialsFirstThenSetsUpSdkAndRuntimeOnce() throws Exception {
        // Both an empty id and a null secret throw, and neither sets the context or the app id, so
        // credentials are checked before any state is stored.
        assertThrows(HooSdkException.class, () -> initialize("", "xsb-host-secret"));
        assertThrows(HooSdkException.class, () -> initialize("xsb-host", null));
        assertNull(sdk.getApplicationContext());
        assertNull(sdk.getAppId());

        Map<String, Class<? extends HooModule>> modules = Collections.singletonMap("hoo", HostModule.class);
        // The longer overload also takes a boolean, the module map and a string; here the map puts
        // HostModule under "hoo".
        sdk.initialize(app, "xsb-host", "xsb-host-secret", true, modules, "oaid-1");
        assertSame(app, sdk.getApplicationContext());
        assertEquals("xsb-host", sdk.getAppId());
        assertEquals("xsb-host-secret", sdk.getAppSecret());
        assertTrue(new File(HooPaths.APPS_DIR).getParentFile().isDirectory());
        WXSDKInstance page = new WXSDKInstance(app);
        assertEquals("host", WXSDKEngine.callModuleMethod(page, "hoo", "whoAmI", null));
        assertNull(WXSDKEngine.callModuleMethod(page, "", "getHostInfo", null)); // WgtHelper's base module
        DCSDKInitConfig runtime = DCUniMPSDK.getInstance().getInitConfig();
        assertNotNull(runtime);

        // A second initialize leaves the same runtime init config in place, so the runtime is set
        // up only once.
        sdk.initialize(app, "xsb-host", "xsb-host-secret", false, null, "oaid-2");
        assertSame(runtime, DCUniMPSDK.getInstance().getInitConfig());
        // the host configs are asked for; their blanked AES key keeps them from being decoded
        waitFor(() -> server.requests().contains("/hoo/host/configs"));
        assertNull(sdk.mHooAppConfigs);
    }

    @Test
    public void openHooAppOpensACachedWgtAtItsPathElseTheWelcomeScreen() throws Exception {
        initialize("xsb-host", "xsb-host-secret");
        // Stores a real wgt path under app "cached"'s file_save key, so openHooApp finds a cached
        // wgt.
        AppPrefs.getInstance().putString("file_save_cached", wgt("__UNI__cached", "1.0.0").getPath());

        sdk.openHooApp("hooapp://cached/pages/detail?id=7&from=push");
        assertEquals("cached", sdk.getHooAppId());
        waitFor(() -> DCUniMPSDK.getInstance().getOpenedUniMP("__UNI__cached") != null);
        DCUniMPSDK.UniMP opened = DCUniMPSDK.getInstance().getOpenedUniMP("__UNI__cached");
        // The part of the link after the app id, query included, becomes redirectPath; the query
        // alone becomes extraData.
        assertEquals("/pages/detail?id=7&from=push", opened.configuration.redirectPath);
        assertEquals("id=7&from=push", opened.configuration.extraData);
        // A cached open starts no welcome activity and leaves the finish flag false.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Boolean.FALSE, sdk.getFinishLiveData().getValue());
        waitFor(() -> server.requests().contains("/hoo/app/version")); // a newer wgt is fetched for the next open

        sdk.openHooApp("hooapp://fresh");
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(HooAppWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("fresh", sdk.getHooAppId());
    }

    @Test
    public void releasedWgtRunsAndTheSameVersionReopensWithoutRelease() throws Exception {
        initialize("xsb-host", "xsb-host-secret");
        DCUniMPSDK.UniMP first = release("runner", "1.0.0");
        assertEquals("1.0.0", first.manifest.getJSONObject("version").getString("name"));
        assertEquals("1.0.0", pref("run_version_runner"));
        // The wgt is kept under APPS_DIR at the formatted label of the runtime id, and file_save
        // points there.
        assertEquals(HooPaths.APPS_DIR + HooUtils.formatLabel("__UNI__runner"), pref("file_save_runner"));

        // After close, a wgt path that was never written is passed. runner still reopens as a new
        // UniMP at the unchanged version, so the copy stored from the first release is used.
        assertTrue(sdk.close());
        sdk.getFinishLiveData().setValue(false);
        sdk.releaseHooAppWithPath(new File(app.getCacheDir(), "gone.wgt").getPath());
        assertNotSame(first, DCUniMPSDK.getInstance().getOpenedUniMP("__UNI__runner"));
        assertTrue(sdk.show());
        waitFor(() -> Boolean.TRUE.equals(sdk.getFinishLiveData().getValue()));

        // A higher stored wgt version makes the release run again and moves the run version to
        // 1.2.0.
        assertEquals("1.2.0", release("runner", "1.2.0").manifest.getJSONObject("version").getString("name"));
        assertEquals("1.2.0", pref("run_version_runner"));

        // a wgt of another app is refused by the runtime: nothing opens, the run version stays
        AppPrefs.getInstance().putString("wgt_version_runner", "1.3.0");
        sdk.getFinishLiveData().setValue(false);
        sdk.releaseHooAppWithPath(wgt("__UNI__other", "1.3.0").getPath());
        assertEquals("1.2.0", pref("run_version_runner"));
        assertEquals(Boolean.FALSE, sdk.getFinishLiveData().getValue());
    }

    @Test
    public void controlsGiveTheRuntimesAnswersAndEventsGoBothWays() throws Exception {
        initialize("xsb-host", "xsb-host-secret");
        // Before any mini-program is open, each control and sendHooEvent return false.
        assertFalse(sdk.show());
        assertFalse(sdk.hide());
        assertFalse(sdk.close());
        assertFalse(sdk.sendHooEvent("refresh", null));

        DCUniMPSDK.UniMP app = release("control", "1.0.0");
        assertTrue(sdk.hide());
        assertFalse(app.isShown());
        assertTrue(sdk.show());
        assertTrue(app.isShown());
        JSONObject data = new JSONObject();
        data.put("page", 2);
        // The event reaches the open UniMP with the very data object passed in, as assertSame
        // shows.
        assertTrue(sdk.sendHooEvent("refresh", data));
        assertEquals("refresh", app.events.get(0)[0]);
        assertSame(data, app.events.get(0)[1]);

        List<Object> answers = new ArrayList<>();
        // The host handler answers with appId, event and payload joined by colons; the appId it
        // receives is the runtime's "__UNI__" form.
        sdk.setOnHooEventCallback((appId, event, payload, callback) -> callback.invoke(appId + ":" + event + ":" + payload));
        assertTrue(DCUniMPSDK.getInstance().sendEventToHost("__UNI__control", "getToken", "t1", answers::add));
        assertEquals(Collections.singletonList("__UNI__control:getToken:t1"), answers);

        // After close, sending an event and show both return false, and no further event is
        // delivered, so events stays at one.
        assertTrue(sdk.close());
        assertFalse(sdk.sendHooEvent("refresh", data));
        assertFalse(sdk.show());
        assertEquals(1, app.events.size());
    }

    @Test
    public void extensionsRegisterWithTheRuntime() throws Exception {
        initialize("xsb-host", "xsb-host-secret");
        // registerModule returns false for the name base with HooModule and for a null name, and
        // true for audio with Audio.
        assertFalse(HooSDKEngine.registerModule("base", HooModule.class));
        assertFalse(HooSDKEngine.registerModule(null, Audio.class));
        assertTrue(HooSDKEngine.registerModule("audio", Audio.class));

        sdk.registerComponent("box", Box.class);
        WXSDKInstance page = new WXSDKInstance(app);
        assertTrue(WXSDKEngine.newComponent("box", page, null, null).getHostView() instanceof FrameLayout);
        // Registering HooComponent itself, rather than a subclass that supplies a host view,
        // throws WXException.
        assertThrows(WXException.class, () -> sdk.registerComponent("abstract", HooComponent.class));

        // Setting mBaseModule and running UpdateHelper.registerModule again puts HostModule under
        // the empty name in place of the default base module.
        sdk.mBaseModule = HostModule.class;
        UpdateHelper.registerModule();
        assertEquals("host", WXSDKEngine.callModuleMethod(new WXSDKInstance(app), "", "whoAmI", null));
    }

    @Test
    public void interceptorsAddCommonParamsSignAndHeadersInOrder() throws Exception {
        initialize("xsb-host", "xsb-host-secret");
        List<?> interceptors = sdk.getInterceptors();
        // Each getInterceptors call returns a new list holding new interceptor instances.
        assertNotSame(interceptors, sdk.getInterceptors());
        assertNotSame(interceptors.get(0), sdk.getInterceptors().get(0));
        assertEquals(4, interceptors.size());
        assertTrue(interceptors.get(0) instanceof CommonParamsInterceptor);
        assertTrue(interceptors.get(1) instanceof SignInterceptor);
        assertTrue(interceptors.get(2) instanceof HeaderInterceptor);
        assertTrue(interceptors.get(3) instanceof LoggingInterceptor);

        Request[] sent = new Request[1];
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // The SDK's interceptors run first, in their order. The last one records the request as it
        // leaves them and returns an empty 200 JSON response, so no network is used.
        for (Object interceptor : interceptors) {
            client.addInterceptor((Interceptor) interceptor);
        }
        client.addInterceptor(chain -> {
            sent[0] = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{}", null)).build();
        });
        client.build().newCall(new Request.Builder().url("http://127.0.0.1/hoo/app/info?hoo_app_id=demo").build()).execute().close();

        // The timestamp is read back because the signature covers it. sign is the digest of app
        // id, secret and the query parameters in name order. In this example hoo_app_id=demo plus
        // the added app_id, platform and timestamp become app_id, hoo_app_id, platform, timestamp.
        String timestamp = sent[0].url().queryParameter("timestamp");
        assertNotNull(timestamp);
        assertEquals("xsb-host", sent[0].url().queryParameter("app_id"));
        assertEquals("android", sent[0].url().queryParameter("platform"));
        assertEquals(CryptoUtil.digestHex("xsb-host" + "xsb-host-secret" + "app_id=xsb-host&hoo_app_id=demo&platform=android&timestamp=" + timestamp),
                sent[0].url().queryParameter("sign"));
        assertEquals("application/json", sent[0].header("Accept"));
        assertTrue(sent[0].header("User-Agent").startsWith("HooSDK"));
    }
}
