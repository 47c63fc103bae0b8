/*
 * Robolectric test that drives the audio module only through WXSDKEngine.callModuleMethod and
 * reads back the notification it posts. showView fills the notification, and taps on its buttons
 * come back through the bridge callback. Play and pause calls flip the play icon, and hideView
 * removes the notification and keeps a later ONNEXT broadcast from reaching the callback.
 */
package com.example.audio_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.zenbefen.hoosdk.R;
import com.zenbefen.hoosdk.framework.HooSDKEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final WXSDKInstance page = new WXSDKInstance(app);
    /**
     * Every callback result lands here; invoke entries get a once: prefix, so a final list with
     * none shows that each button report used invokeAndKeepAlive.
     */
    private final List<Object> taps = new ArrayList<>();

    private Object call(String method, String args) throws Exception {
        return WXSDKEngine.callModuleMethod(page, "audio", method, args, new JSCallback() {
            @Override
            public void invoke(Object data) {
                taps.add("once:" + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                taps.add(data.toString());
            }
        });
    }

    /** The notification as shown, with its button tapped when given. */
    private View shown(int tap) {
        Notification notification = shadowOf(notifications).getNotification(1);
        // The RemoteViews are inflated afresh on each call into a throwaway parent, so the view
        // matches the notification as last posted under id 1.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        if (tap != 0) {
            view.findViewById(tap).performClick();
            // Running the main looper lets work queued by the click finish before the caller
            // inspects anything.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    private int playIcon() {
        ImageView play = shown(0).findViewById(R.id.iv_play);
        // Compares resource ids rather than images: the drawable's source mipmap tells play from
        // pause.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationButtonsReachTheCallbackAndPlayToggles() throws Exception {
        assertTrue(HooSDKEngine.registerModule("audio", Audio.class));
        // Arguments are a JSON array holding one object; an empty image string is accepted.
        call("showView", "[{\"title\":\"晚间新闻\",\"singer\":\"新闻主播\",\"image\":\"\"}]");
        View view = shown(0);
        assertEquals("晚间新闻", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("新闻主播", ((TextView) view.findViewById(R.id.desc)).getText().toString());

        shown(R.id.iv_play);
        assertEquals(R.mipmap.pause, playIcon());
        shown(R.id.iv_play);
        assertEquals(R.mipmap.play, playIcon());
        shown(R.id.iv_pre);
        shown(R.id.iv_next);
        shown(R.id.iv_close);
        // The two play taps report 2 and then 1 as the icon turns to pause and back to play; pre,
        // next and close report 0, 3 and 4.
        assertEquals(List.of("{\"btn\":2}", "{\"btn\":1}", "{\"btn\":0}", "{\"btn\":3}", "{\"btn\":4}"), taps);

        call("play", null);
        assertEquals(R.mipmap.pause, playIcon());
        call("pause", null);
        assertEquals(R.mipmap.play, playIcon());

        call("hideView", null);
        assertEquals(0, shadowOf(notifications).size());
        app.sendBroadcast(new Intent("ONNEXT"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still five: neither the play, pause and hide calls nor the broadcast after hideView
        // added a callback result.
        assertEquals(5, taps.size());
        page.onActivityDestroy(); // the mini-program's page goes after the hide
    }
}
