/*
 * Runs as a single Robolectric test. It starts both stub servers and sets the app's static base
 * URLs, then opens the screen named by start.target and renders it through show. The servers are
 * stopped in a finally block, even when opening or drawing fails. show settles the main looper,
 * lays the window out at full display size, draws it into a bitmap, writes the PNG and prints the
 * visible texts.
 */
package com.pribevan.xsb_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hoo.api.HttpApi;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsbserver.XsbServer;

import hooserver.HooServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * What ./start.sh runs: the stub servers started and the app pointed at them, the app in Robolectric with
 * one screen opened, its texts printed and a PNG of it written. Reads -Dstart.target (an in-app URL or
 * route path, opened through the app's router JumpUtils, or an activity class name) and -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Required; there is no default.
        String target = System.getProperty("start.target");
        XsbServer xsbServer = XsbServer.start();
        // Assigned before any activity is built, so requests made during setup already go to the
        // stub servers.
        CreateTaskFactory.baseUrl = xsbServer.baseUrl();
        HooServer hooServer = HooServer.start();
        HttpApi.baseUrl = hooServer.url();
        try {
            Activity activity;
            // A leading "/" or a "://" means a route or URL for the router; anything else is taken
            // as an activity class name.
            if (target.startsWith("/") || target.contains("://")) {
                Application app = RuntimeEnvironment.getApplication();
                // Under Robolectric a started activity is only recorded; getNextStartedActivity
                // takes the intent the router tried to launch.
                JumpUtils.activityJump(app, target);
                Intent intent = shadowOf(app).getNextStartedActivity();
                // Resolves the intent against the manifest to get the activity class; null when
                // the router started nothing or no activity matches.
                ResolveInfo screen = intent == null ? null : app.getPackageManager().resolveActivity(intent, 0);
                if (screen == null) throw new IllegalArgumentException("no screen for " + target);
                // The router's intent is passed on so the screen receives its extras.
                activity = Robolectric.buildActivity(Class.forName(screen.activityInfo.name).asSubclass(Activity.class),
                        intent).setup().get();
            } else {
                activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class)).setup().get();
            }
            show(activity, System.getProperty("start.png", "screen.png"));
        } finally {
            xsbServer.stop();
            hooServer.close();
        }
    }

    static void show(Activity activity, String png) throws Exception {
        // Runs pending main-looper work first so posted updates appear in the picture.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // At w360dp-h720dp xhdpi (2x) this gives 720 by 1440 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // An explicit EXACTLY measure and layout pass gives every view its bounds at full screen
        // size before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " (" + png + ")");
        printTexts(decor);
    }

    /**
     * Walks depth-first in child order and skips any view that is not VISIBLE together with its
     * whole subtree; empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
