package com.pribevan.xsbserver;

import static org.junit.Assert.assertTrue;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Starts the XSB server stand-in on loopback for a test, points the app at it, stops it after. */
public class XsbServerRule extends ExternalResource {
    public XsbServer server;

    @Override
    protected void before() throws Throwable {
        server = XsbServer.start();
        // The base URL is static, so it is set again for every test to point at that test's
        // server.
        CreateTaskFactory.baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds (network results arrive there); fails after 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 5 ms and idles the main looper on each pass. It checks once more at the
        // deadline, so a condition that turns true late still passes.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
