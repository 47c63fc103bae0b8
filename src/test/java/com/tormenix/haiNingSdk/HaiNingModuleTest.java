/*
 * Tests of the bridge module the SDK pages call on the host. They cover startup registration,
 * navigateTo routing, request headers and their signature, system info, user info and mobile
 * lookups that may require signing in, location with a permission retry, and home-screen
 * shortcuts. HaiNingTestApp supplies call, which runs a module method for the page, actions, which
 * records what the host app is asked to do, and Answers, which collects callback data. page is the
 * calling Weex instance. screen builds a resumed activity, through which login starts are made for
 * result.
 */
package com.tormenix.haiNingSdk;

import static com.tormenix.haiNingSdk.HaiNingTestApp.call;
import static com.tormenix.haiNingSdk.HaiNingTestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsb_core_net.callBack.IDoSomethingCallBack;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXVContainer;
import com.zenbefen.hoosdk.framework.HooAppWelcomeActivity;
import com.zenbefen.hoosdk.framework.HooSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = HaiNingTestApp.class)
public class HaiNingModuleTest {

    private final HaiNingTestApp app = (HaiNingTestApp) RuntimeEnvironment.getApplication();
    private final WXSDKInstance page = new WXSDKInstance(app);

    private void navigate(String uri) throws WXException {
        // The uri is wrapped as the single JSON object argument in the array the module method
        // takes.
        call(page, "navigateTo", "[" + JSON.toJSONString(Collections.singletonMap("uri", uri)) + "]");
    }

    private Intent nextStarted() {
        // Starts without a screen go through the application context, so they are read from the
        // app's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Activity screen() {
        return Robolectric.buildActivity(HooJumNewsEmptyActivity.class).setup().get();
    }

    private void signIn() {
        // Signs in the local account with session id "session-1", which the header and profile
        // tests expect back.
        app.signIn(LoginActivity.localAccount(), new SessionId("session-1"));
    }

    @Test
    public void appStartSetsUpSdkWithHostModuleVideoComponentAndNotificationModule() throws Exception {
        HooSDK sdk = HooSDK.getInstance();
        assertSame(app, sdk.getApplicationContext());
        assertEquals("xsb-host", sdk.getAppId());
        assertEquals("xsb-host-secret", sdk.getAppSecret());
        assertSame(HooExpandModuleImpl.class, sdk.mBaseModule);
        assertTrue(sdk.getAbsHooExpandModule() instanceof HNAbsHooExpandModule);
        // Creating the registered video component name yields HooVideoPlayer.
        assertTrue(WXSDKEngine.newComponent(HaiNingModuleApp.VIDEO_COMPONENT, page, new WXVContainer(page, null, false, null), null)
                instanceof HooVideoPlayer);
        WXSDKEngine.callModuleMethod(page, HaiNingModuleApp.AUDIO_MODULE, "showView", "[{\"title\":\"早间新闻\",\"singer\":\"XSB\"}]",
                new HaiNingTestApp.Answers());
        // The audio module's showView posts exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void navigateToRoutesScannerNewsTypesOtherTypesAndWebUrls() throws Exception {
        // Typed ids of the form "type#id" map to news routes with an id query. "live#7" keeps its
        // fragment, and web URLs pass through unchanged.
        String[][] routes = {
                {"my/Scan", "xsb://xsb.app/scanner"},
                {"special#7", "xsb://xsb.app/news/subject?id=7"},
                {"news#7", "xsb://xsb.app/news/detail?id=7"},
                {"tuji#7", "xsb://xsb.app/news/album?id=7"},
                {"vod#7", "xsb://xsb.app/news/vertical_video?id=7"},
                {"live#7", "xsb://xsb.app/live#7"},
                {"https://xsb.example/page?a=1", "https://xsb.example/page?a=1"},
        };
        for (String[] route : routes) {
            navigate(route[0]);
            Intent intent = nextStarted();
            // The route itself is the failure message, so a failing row names its input.
            assertEquals(route[0], Intent.ACTION_VIEW, intent.getAction());
            assertEquals(route[0], route[1], intent.getDataString());
        }
    }

    @Test
    public void navigateToOpensMiniProgramsAndOnlyAllowedOtherApps() throws Exception {
        navigate("hooapp://demo/pages/index?from=xsb");
        // A hooapp URI opens the SDK's welcome screen, and its host "demo" becomes the current app
        // id.
        assertEquals(HooAppWelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("demo", HooSDK.getInstance().getHooAppId());

        navigate("weixin://dl/scan");
        assertNull(nextStarted()); // no allowed list yet
        // Only schemes on the list tagged on the app may be opened; a scheme not on it starts
        // nothing.
        app.setTag(R.id.xsb_view_startThirdApp, Arrays.asList("weixin", "alipays"));
        navigate("weixin://dl/scan");
        assertEquals("weixin://dl/scan", nextStarted().getDataString());
        navigate("taobao://item/1");
        assertNull(nextStarted());
    }

    @Test
    public void navigateToGoShareHandsShareToAppAndEmptyUriDoesNothing() throws Exception {
        Activity screen = screen();
        navigate("");
        // Both an empty uri and a missing one do nothing: no host action and no start.
        call(page, "navigateTo", "[{}]");
        assertTrue(app.actions.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // goShare's query values are URL-encoded so the embedded URLs survive parsing.
        navigate("goShare?title=Bridge&content=Opened&content_url=" + URLEncoder.encode("https://xsb.example/n/1", "UTF-8")
                + "&pic_url=" + URLEncoder.encode("https://xsb.example/p.png", "UTF-8"));
        HaiNingTestApp.Action share = app.actions.get(0);
        assertEquals(1012, share.type);
        // The share action's arguments are the screen, title, content, content_url, three nulls,
        // pic_url and a final null.
        assertArrayEquals(new Object[] {screen, "Bridge", "Opened", "https://xsb.example/n/1", null, null, null,
                "https://xsb.example/p.png", null}, share.args);
    }

    private static String base64(String text) {
        // NO_WRAP keeps a newline out of the encoded text, which would change the signed string.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void requestHeaderCarriesSessionIdsNonceAndSignature() throws Exception {
        JSONObject header = JSON.parseObject((String) call(page, "getRequestHeader", null));
        // Signed out, the session and member headers are empty strings, not absent.
        assertEquals("", header.getString("Member-User-Authorization"));
        assertEquals("", header.getString("X-MEMBER-ID"));

        signIn();
        header = JSON.parseObject((String) call(page, "getRequestHeader", null));
        assertEquals("session-1", header.getString("Member-User-Authorization"));
        assertEquals("10001", header.getString("X-MEMBER-ID"));
        // The device id is 32 lowercase hex characters.
        assertTrue(header.getString("X-DEVICE-ID").matches("[0-9a-f]{32}"));
        assertEquals("xsb-host", header.getString("X-APP-ID"));
        assertEquals("465", header.getString("X-API-KEY"));
        assertEquals("465", header.getString("X-COMPANY-ID"));
        assertEquals("android", header.getString("X-DEVICE-TYPE"));
        assertEquals("1.0", header.getString("X-API-VERSION"));
        String timeNonce = header.getString("X-API-TIMESTAMP");
        // The timestamp field is a 10-digit time followed by 9 hex characters, and the whole value
        // goes into the signature.
        assertTrue(timeNonce, timeNonce.matches("\\d{10}[0-9a-f]{9}"));
        // signed with the secret the code names; it is blanked there ("YOUR_APP_SECRET"), so a real server refuses it
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("465&" + base64("YOUR_APP_SECRET") + "&1.0&" + timeNonce).getBytes(StandardCharsets.UTF_8));
        // The signature is Base64 of the lowercase hex MD5, padded to 32 characters by %032x, over
        // "465&", the Base64 secret, "&1.0&" and the timestamp value.
        assertEquals(base64(String.format("%032x", new BigInteger(1, md5))), header.getString("X-API-SIGNATURE"));
    }

    @Test
    public void appSystemInfoTellsAppDeviceAndStatusBar() throws Exception {
        JSONObject info = JSON.parseObject((String) call(page, "getAppSystemInfo", null));
        assertEquals("xsb-host", info.getString("appid"));
        assertEquals(Build.VERSION.RELEASE, info.getString("system"));
        assertEquals("android", info.getString("program_type"));
        String deviceId = JSON.parseObject((String) call(page, "getRequestHeader", null)).getString("X-DEVICE-ID");
        assertEquals(deviceId, info.getString("device_token")); // the device keeps its id
        assertEquals(app.getString(R.string.app_name), info.getString("program_name"));
        assertEquals("465", info.getString("companyid"));
        // The system's own status bar dimension is expected when a context is available.
        int systemBar = app.getResources().getDimensionPixelSize(app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(systemBar, info.getIntValue("appStatusBarHeight"));
        // without a context to ask the system, the app's own height
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.xsb_view_status_bar_height), HooExpandModuleImpl.Companion.getStatusBarHeight(null));
    }

    @Test
    public void mobileAndUserInfoAnswerSignedInUserAfterLoginWhenNeeded() throws Exception {
        Activity screen = screen();
        HaiNingTestApp.Answers mobile = new HaiNingTestApp.Answers();
        // Called before sign-in, getMobile answers with an empty mobile, the first entry checked
        // at the end.
        call(page, "getMobile", null, mobile);
        HaiNingTestApp.Answers signedOut = new HaiNingTestApp.Answers();
        call(page, "getUserInfo", "[{\"needlogin\":\"0\"}]", signedOut); // no sign-in asked: empty fields
        JSONObject nobody = JSON.parseObject((String) signedOut.data.get(0));
        // Joining the three fields gives "" only if each is empty.
        assertEquals("", nobody.getString("userid") + nobody.getString("userTokenKey") + nobody.getString("member_mobile"));
        HaiNingTestApp.Answers user = new HaiNingTestApp.Answers();
        call(page, "getUserInfo", "[{\"needlogin\":\"1\"}]", user);
        // needlogin "1" while signed out starts the bridge login route for result with code
        // 1019390, and nothing is answered yet.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1019390, login.requestCode);
        assertEquals("xsb://xsb.app/loginregister/bridge", login.intent.getDataString());
        page.onActivityResult(1019390, Activity.RESULT_CANCELED, null); // back without signing in
        assertTrue(user.data.isEmpty());

        signIn();
        page.onActivityResult(1019390, Activity.RESULT_OK, null);
        // The second RESULT_OK answers nothing more: the pending request is answered once.
        page.onActivityResult(1019390, Activity.RESULT_OK, null);
        assertEquals(1, user.data.size());
        JSONObject profile = JSON.parseObject((String) user.data.get(0));
        assertEquals("10001", profile.getString("userid"));
        assertEquals("session-1", profile.getString("userTokenKey"));
        assertEquals("本地用户", profile.getString("member_name"));
        assertEquals("本地用户", profile.getString("member_nickname"));
        assertEquals("", profile.getString("member_avatar"));
        assertEquals("13800000001", profile.getString("member_mobile"));
        // Already signed in, getUserInfo answers at once with the same profile.
        call(page, "getUserInfo", "[{}]", user);
        assertEquals(user.data.get(0), user.data.get(1));
        call(page, "getMobile", null, mobile);
        assertEquals(Arrays.asList("{\"mobile\":\"\"}", "{\"mobile\":\"13800000001\"}"), mobile.data);

        app.signOut();
        // The same login-first rule holds for hmasStateManage, which uses request code 1019391.
        call(page, "hmasStateManage", "[{\"needlogin\":\"1\",\"methodName\":\"setSubscribe\"}]", new HaiNingTestApp.Answers());
        assertEquals(1019391, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        signIn();
        page.onActivityResult(1019391, Activity.RESULT_OK, null); // runs again, signed in: no new login
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void locationIsAskedOfAppWithCallbackAgainAfterPermissionGrant() throws Exception {
        HaiNingTestApp.Answers location = new HaiNingTestApp.Answers();
        call(page, "getAppLocationInfoCallback", null, location);
        // A location request becomes host action 1019, whose first argument is the callback;
        // calling it feeds the page's Answers.
        assertEquals(1019, app.actions.get(0).type);
        ((IDoSomethingCallBack) app.actions.get(0).args[0]).doCallBack("{\"latitude\":30.5}");
        assertEquals(Collections.singletonList("{\"latitude\":30.5}"), location.data);

        call(page, "getAppLocationInfoCallback", null, location);
        String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 101 with a denial adds no action, leaving the two recorded so far. A grant
        // records a third, a fresh 1019 whose callback feeds the same Answers.
        page.onRequestPermissionsResult(101, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(2, app.actions.size());
        page.onRequestPermissionsResult(101, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1019, app.actions.get(2).type);
        ((IDoSomethingCallBack) app.actions.get(2).args[0]).doCallBack("{\"latitude\":30.6}");
        assertEquals(Arrays.asList("{\"latitude\":30.5}", "{\"latitude\":30.6}"), location.data);
    }

    /** Runs work off the main thread (the icon fetch blocks) and waits for the action it hands over. */
    private HaiNingTestApp.Action shortcut(Runnable work) throws Exception {
        // Earlier actions are cleared so the first one after the work is the one returned.
        app.actions.clear();
        new Thread(work).start();
        waitFor(() -> !app.actions.isEmpty());
        return app.actions.get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shortcutFetchesIconOnlyForOutLinkElseBundledLogoAndHandsItToAppOnUiThread() throws Exception {
        screen();
        File icon = new File(app.getCacheDir(), "icon.png");
        Bitmap orange = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        orange.eraseColor(0xFFE65100);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap logo = BitmapFactory.decodeResource(app.getResources(), R.mipmap.app_logo_uni_short_cut);
        // Without outLink_android the bundled logo is used, even though an iconUrl is given; with
        // it, the icon file is fetched.
        String withoutOutLink = "{\"name\":\"城市生活\",\"iconUrl\":\"" + icon + "\",\"linkUrl\":\"hooapp://demo\"}";
        String withOutLink = "{\"name\":\"城市生活\",\"iconUrl\":\"" + icon + "\",\"outLink_android\":\"https://xsb.example/demo\"}";

        HaiNingTestApp.Action bundled = shortcut(() -> {
            try {
                call(page, "createShortCut", "[" + withoutOutLink + "]");
            } catch (WXException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1018, bundled.type);
        // The action is recorded on the main thread, even though the work ran on another.
        assertTrue(bundled.onMainThread);
        assertTrue(logo.sameAs((Bitmap) bundled.args[0]));
        // Arguments 1 and 2 are the name and the out-link, null here.
        assertEquals(Arrays.asList("城市生活", null), Arrays.asList(bundled.args).subList(1, 3));

        // The same shortcut call made straight on the module fetches the orange icon from the
        // file.
        HaiNingTestApp.Action fetched = shortcut(() -> HooSDK.getInstance().getAbsHooExpandModule().createShortCut(withOutLink));
        assertEquals(1018, fetched.type);
        assertTrue(fetched.onMainThread);
        assertTrue(orange.sameAs((Bitmap) fetched.args[0]));
        assertEquals(Arrays.asList("城市生活", "https://xsb.example/demo"), Arrays.asList(fetched.args).subList(1, 3));
    }
}
