package com.tormenix.haiNingSdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.xsb_main.XSBApplication;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as it starts from the manifest, recording the actions handed to doSomething (the app's
 * handling of them is the app-actions issue); and the helpers the HaiNing tests share.
 */
public class HaiNingTestApp extends XSBApplication {

    /** One action handed to the app. */
    public static class Action {
        /**
         * Captured when doSomething runs, so this records the thread that handed the action over,
         * not the one that later reads it.
         */
        public final int type;
        public final Object[] args;
        public final boolean onMainThread;

        Action(int type, Object[] args) {
            this.type = type;
            this.args = args;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Kept in the order doSomething received them; the app's own handling is replaced by this
     * record.
     */
    public final List<Action> actions = new ArrayList<>();

    @Override
    public void doSomething(int type, Object... args) {
        actions.add(new Action(type, args));
    }

    /** A mini-program's callback: keeps what it is answered. */
    public static class Answers implements JSCallback {
        public final List<Object> data = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            // Answers from invoke and invokeAndKeepAlive share one list in arrival order, so a
            // test sees both kinds alike.
            this.data.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            this.data.add(data);
        }
    }

    /** Calls the host module's method as a mini-program page does. */
    public static Object call(WXSDKInstance page, String method, String jsonArgs, JSCallback... callbacks) throws WXException {
        return WXSDKEngine.callModuleMethod(page, "", method, jsonArgs, callbacks);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. Each turn moves the looper clock 100 ms, so looper time
        // runs well ahead of real time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // A condition that already holds returns at once, without idling the looper.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling only moves the main looper. The real sleep lets work on other threads, such
            // as a player's thread, make progress.
            Thread.sleep(10);
        }
    }
}
