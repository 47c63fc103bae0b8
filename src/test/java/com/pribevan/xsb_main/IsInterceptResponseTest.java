/*
 * Tests for the response hook that starts statistics once the first request is answered and turns
 * analytics off on a 405. call sends a GET through NetGo to the local server, whose handler
 * answers "fine" for code 0 and fails with the asked-for code otherwise. The success and failure
 * callbacks both append to results, and await runs the main looper until a new entry lands. The
 * @Before hook resets the static switches and configs, so each test starts with statistics off,
 * every channel enabled and no analytics config.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsbserver.XsbServerRule.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import com.core.network.BaseTask;
import com.core.network.NetGo;
import com.core.network.api.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_statistics.SWUtil;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.xsbserver.XsbServer;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditText.ConstantsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.daily.news.analytics.AnalyticsManager;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class IsInterceptResponseTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    public interface StatusApi {
        /**
         * The Code argument supplies the code query parameter that the server handler reads below.
         */
        @GET("/test/status")
        BaseTask<RT<String>> status(Code code);
    }

    public static class Code {
        public int code;

        Code(int code) {
            this.code = code;
        }
    }

    private final List<String> results = new ArrayList<>();
    private XSBApplication app;

    @Before
    public void statisticsNotStarted() throws InterruptedException {
        app = (XSBApplication) RuntimeEnvironment.getApplication();
        // the app's own first request, the forum's settings asked once started, has landed
        await(() -> SPUtil_MMKV.get().getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, 0) == 300);
        // These are static fields, so each test sets them back before it runs.
        XSBApplication.initSW = false;
        SWUtil.umengEnable = SWUtil.sensorsEnable = SWUtil.sensorsVisualEnable = true;
        AnalyticsManager.sTAConfig = AnalyticsManager.sSAConfig = AnalyticsManager.sSHWConfig = AnalyticsManager.sGSConfig = null;
        // replies with the code the request asks for
        rule.server.on("/test/status", request -> {
            int code = Integer.parseInt(request.param("code"));
            // A nonzero code makes the server fail with message "code N", which reaches results
            // through the error callback.
            if (code != 0) throw new XsbServer.Fail(code, "code " + code);
            return "fine";
        });
    }

    private void call(int code) throws InterruptedException {
        // Counting the entries before the call lets await tell that this call's answer has
        // arrived.
        int before = results.size();
        NetGo.go(CreateTaskFactory.createService(StatusApi.class).status(new Code(code)), data -> {
            results.add(data);
            return Unit.INSTANCE;
        }, (msg, c) -> {
            results.add(msg);
            return Unit.INSTANCE;
        });
        await(() -> results.size() > before);
    }

    @Test
    public void firstSuccessfulResponseStartsStatisticsOnceWithTheAppChannel() throws Exception {
        call(0);
        assertTrue(XSBApplication.initSW);
        AnalyticsManager.Config started = AnalyticsManager.sTAConfig;
        assertEquals(app.getChannel(), started.getChannel());
        call(0);
        // The same config object after a second success shows statistics were started only once.
        assertSame(started, AnalyticsManager.sTAConfig);
        assertEquals("[fine, fine]", results.toString());
    }

    @Test
    public void failed405SwitchesOffEveryChannelAndStartsNothing() throws Exception {
        call(405);
        // A 405 leaves initSW false, starts no config and clears all three SWUtil switches.
        assertFalse(XSBApplication.initSW);
        assertNull(AnalyticsManager.sTAConfig);
        assertFalse(SWUtil.umengEnable || SWUtil.sensorsEnable || SWUtil.sensorsVisualEnable);

        // With analytics set up by hand, a second 405 must disable each of the four existing
        // configs rather than leave them null.
        AnalyticsManager.init(app, "xsb");
        call(405);
        for (AnalyticsManager.Config config : new AnalyticsManager.Config[]{AnalyticsManager.sTAConfig,
                AnalyticsManager.sSAConfig, AnalyticsManager.sSHWConfig, AnalyticsManager.sGSConfig}) {
            assertFalse(config.isEnable());
        }
        assertEquals("[code 405, code 405]", results.toString());
    }

    @Test
    public void otherFailureStartsStatisticsButCachedAndFullUrlResponsesChangeNothing() throws Exception {
        BaseTask<?> absolute = new BaseTask<>("http://stats.example/api", "GET", null, null);
        BaseTask<?> relative = new BaseTask<>("/api/x", "GET", null, null);
        // The three direct calls all return false and leave initSW and the switches alone: one for
        // a task with an absolute URL, two for relative tasks with other flag arguments, one of
        // which carries 405.
        assertFalse(IsInterceptResponse.Companion.isInterceptResponse(app, absolute, null, 0, true, false));
        assertFalse(IsInterceptResponse.Companion.isInterceptResponse(app, relative, null, 0, true, true));
        assertFalse(IsInterceptResponse.Companion.isInterceptResponse(app, relative, null, 0, false, true, "m", 405));
        assertFalse(XSBApplication.initSW);
        assertTrue(SWUtil.umengEnable);

        // A failure other than 405 still counts as an answered request and starts statistics.
        call(500);
        assertTrue(XSBApplication.initSW);
        assertEquals("[code 500]", results.toString());
    }
}
