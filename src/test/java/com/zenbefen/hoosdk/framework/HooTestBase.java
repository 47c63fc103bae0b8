/*
 * Base for the Robolectric tests. Before each test it resets the HooSDK singleton's fields and the
 * prefs, starts a HooServer and points HttpApi at it, then initializes the SDK unless a subclass
 * turns that off. After each test it drains the main looper and stops the server. Helpers poll the
 * looper for asynchronous results, build minimal wgt archives and read prefs.
 */
package com.zenbefen.hoosdk.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.hoo.api.HttpApi;
import app.hoo.util.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import hooserver.HooServer;
import lib.core.sdk.config.HooConfigure;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test: a fresh HooSDK state (the singleton outlives a test), the Hoo server on loopback, and
 * the SDK initialized as the seeded host.
 */
public abstract class HooTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected HooServer server;

    @Before
    public void startHoo() throws Exception {
        // mHooConfigure, mContext and mIUniMP are set by reflection; the other fields are reset
        // through direct access or setters.
        HooSDK sdk = HooSDK.getInstance();
        set(sdk, "mHooConfigure", new HooConfigure());
        set(sdk, "mContext", null);
        set(sdk, "mIUniMP", null);
        sdk.mHooAppConfigs = null;
        sdk.mBaseModule = null;
        sdk.setAbsHooExpandModule(null);
        sdk.getFinishLiveData().setValue(false);
        AppPrefs.getInstance().sharedPreferences = null;
        server = HooServer.start();
        // HttpApi requests go to the server started for this test.
        HttpApi.baseUrl = server.url();
        if (initialize()) {
            sdk.initialize(app, "xsb-host", "xsb-host-secret");
        }
    }

    /**
     * Subclasses return false to initialize the SDK themselves.
     */
    protected boolean initialize() {
        return true;
    }

    @After
    public void stopHoo() {
        shadowOf(Looper.getMainLooper()).idle(); // a finish still posted would block the next postValue
        server.close();
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only in the object's own runtime class, so each named field must
        // be declared by HooSDK itself.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper's clock by 100 ms and sleeps 10 ms of real time so
        // background threads can post; the 10 s limit counts real time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** A wgt of the mini-program uniId at version. */
    protected File wgt(String uniId, String version) throws Exception {
        // The archive gets a random name in the app's cache dir and holds only a manifest with the
        // id and version name.
        File file = File.createTempFile("test", ".wgt", app.getCacheDir());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"id\":\"" + uniId + "\",\"version\":{\"name\":\"" + version + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    protected static String pref(String key) {
        return AppPrefs.getInstance().getString(key, null);
    }
}
