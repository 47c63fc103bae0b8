/*
 * Robolectric tests of the app's side of mini-program and module requests. Module methods are
 * called through WXSDKEngine.callModuleMethod on a page bound to a real activity, and answers are
 * collected by a recording callback. Effects are read back from shadows of the activity,
 * LocationManager, ShortcutManager and dialogs, or from the share and log recorders. Many steps
 * idle the main looper so that work queued there finishes before the checks.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.umeng_tools.share.PlatformShare;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.ali.AliLogUtil;
import com.pribevan.xsb_main.bean.PushBean;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app actions modules ask for through XSBCoreApplication.doSomething; mini-programs through the HaiNing module. */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
    /**
     * The permission pair that the location tests grant, request and report results for.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * A fully set up activity, so its shadow records permission requests, dialogs and started
     * activities.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /** A mini-program page; "" is the name the Hoo SDK registers the app's expand module under. */
    private final WXSDKInstance page = new WXSDKInstance(activity);
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both callback forms record alike, so the count of answers covers either kind of reply.
     */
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enables the GPS provider with a fresh last-known fix of accuracy 12, so the answers below
     * can be checked against these values.
     */
    private void lastKnownLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(12);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void miniProgramGetsTheLocationOnceWithPermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        lastKnownLocation(30.53, 120.68);

        // An empty argument array; the reply comes through callback as a JSON string with
        // latitude, longitude and accuracy.
        WXSDKEngine.callModuleMethod(page, "", "getAppLocationInfoCallback", "[]", callback);
        idle();

        assertEquals(1, answers.size());
        JSONObject json = JSON.parseObject((String) answers.get(0));
        assertEquals(30.53, json.getDoubleValue("latitude"), 1e-9);
        assertEquals(120.68, json.getDoubleValue("longitude"), 1e-9);
        assertEquals(12, json.getFloatValue("accuracy"), 1e-6);
        // a later location broadcast no longer reaches it
        LocationUtils.setLocationIng(true);
        // Reports a grant for request code 101 while LocationUtils is marked as locating, and the
        // count must stay at one.
        LocationUtils.onRequestPermissionsResult(101, LOCATION, new int[] {0, 0});
        idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void withoutPermissionTheLocationIsAskedForAndAnswersAfterTheGrant() throws Exception {
        // No grant here, so the call must ask for permission with code 101 instead of answering.
        lastKnownLocation(30.5, 120.7);

        WXSDKEngine.callModuleMethod(page, "", "getAppLocationInfoCallback", "[]", callback);
        idle();
        assertTrue(answers.isEmpty());
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        // denied: nothing; granted: the page hands the result to the module, which answers
        page.onRequestPermissionsResult(101, LOCATION, new int[] {-1, -1});
        idle();
        assertTrue(answers.isEmpty());
        // Permission is granted first so that the follow-up result with codes 0 finds it in place;
        // only then does one answer with the fix arrive.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        page.onRequestPermissionsResult(101, LOCATION, new int[] {0, 0});
        idle();
        assertEquals(1, answers.size());
        assertEquals(30.5, JSON.parseObject((String) answers.get(0)).getDoubleValue("latitude"), 1e-9);
    }

    @Test
    public void miniProgramShareOpensTheShareSheetWithItsPost() throws Exception {
        // The uri's query names the share fields; percent-encoded link values arrive decoded, as
        // the asserted URL and picture show, and poster_img is passed but not checked.
        WXSDKEngine.callModuleMethod(page, "", "navigateTo", JSON.toJSONString(Collections.singletonList(Collections.singletonMap("uri",
                "goShare?title=海宁天气&content=今日晴&content_url=https%3A%2F%2Fnews.example%2Fw&pic_url=https%3A%2F%2Fnews.example%2Fw.png&poster_img=p.png"))));
        idle();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The recycler view is measured and laid out by hand so it creates its first item view
        // before that view is clicked.
        sheet.getTopRecyclerView().measure(0, 0);
        sheet.getTopRecyclerView().layout(0, 0, 1080, 300);
        sheet.getTopRecyclerView().getChildAt(0).performClick();
        idle();
        // Reads the newest entry that PlatformShare recorded; its second element is the share bean
        // sent for the clicked platform.
        com.pribevan.mvp.utils.UMengToolsInit.ShareBean shared = PlatformShare.INSTANCE.getShared().get(PlatformShare.INSTANCE.getShared().size() - 1).getSecond();
        assertEquals("海宁天气", shared.getTitle());
        assertEquals("今日晴", shared.getContent());
        assertEquals("https://news.example/w", shared.getUrl());
        assertEquals("https://news.example/w.png", shared.getPicUrl());
    }

    @Test
    public void miniProgramShortcutIsPinnedWithItsNameIconAndLink() throws Exception {
        // createShortCut runs on its own thread, which the test waits out before idling the main
        // looper so that work handed to the looper can run.
        Thread bridge = new Thread(() -> {
            try {
                WXSDKEngine.callModuleMethod(page, "", "createShortCut",
                        "[{\"name\":\"海宁天气\",\"iconUrl\":\"\",\"outLink_android\":\"/hoo/weather?id=3\"}]");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        com.pribevan.xsbserver.XsbServerRule.await(() -> !bridge.isAlive());
        idle();

        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals("海宁天气", shortcut.getShortLabel().toString());
        assertEquals(Intent.ACTION_VIEW, shortcut.getIntent().getAction());
        assertEquals("xsb://xsb.app/hoo/weather?id=3", shortcut.getIntent().getDataString());
        // getIcon is looked up by reflection; it must be non-null even though iconUrl was empty.
        assertNotNull(ShortcutInfo.class.getMethod("getIcon").invoke(shortcut));
    }

    @Test
    public void logAndPushClick() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Code 1020 logs only a map: the map call adds one entry of a fixed label and the map's
        // toString, and the string call adds none.
        app.doSomething(1020, Collections.singletonMap("code", "200"));
        app.doSomething(1020, "not a map");
        assertEquals(1, AliLogUtil.entries.size());
        assertArrayEquals(new String[] {"网易一键登录", "{code=200}"}, AliLogUtil.entries.get(0));

        PushBean push = new PushBean();
        push.url = "/loginregister/login";
        // Code 1022 acts only on a PushBean; the string payload adds no second start.
        app.doSomething(1022, push);
        app.doSomething(1022, "not a push");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("xsb://xsb.app/loginregister/login", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
