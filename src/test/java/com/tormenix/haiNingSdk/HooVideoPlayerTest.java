/*
 * Drives one HooVideoPlayer component under Robolectric through the Weex engine, the way a page's
 * script would: it sets props, calls component methods and reads the position back through a
 * callback. The component's ExoPlayer is watched directly, and a listener records every seek
 * position so the test can tell a plain resume from one that moves. The steps run in order on one
 * player, and each step depends on the state the one before left behind.
 */
package com.tormenix.haiNingSdk;

import static com.tormenix.haiNingSdk.HaiNingTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.pribevan.xsbserver.XsbServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HaiNingTestApp.class)
public class HooVideoPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A 2 s mono 16-bit WAV tone. */
    private File media() throws Exception {
        File file = new File(app.getCacheDir(), "tone.wav");
        Files.write(file.toPath(), XsbServer.toneWav(440));
        return file;
    }

    /**
     * Asks the component for its position through a callback; the answer is a JSON string whose
     * position sits under the key "duration".
     */
    private static long position(HooVideoPlayer video) throws Exception {
        HaiNingTestApp.Answers answers = new HaiNingTestApp.Answers();
        WXSDKEngine.callComponentMethod(video, "getCurrentPosition", null, answers);
        // Only the first answer is read, so this expects the method to answer at least once and at
        // once.
        return JSON.parseObject((String) answers.data.get(0)).getLongValue("duration");
    }

    @Test
    public void videoComponentPlaysPausesSeeksResumesAndIsDestroyed() throws Exception {
        Activity activity = Robolectric.buildActivity(HooJumNewsEmptyActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        WXVContainer parent = new WXVContainer(page, null, false, new BasicComponentData("0", "div", 320, 180));
        HooVideoPlayer video = (HooVideoPlayer) WXSDKEngine.newComponent(HaiNingModuleApp.VIDEO_COMPONENT, page, parent,
                new BasicComponentData("1", HaiNingModuleApp.VIDEO_COMPONENT, 320, 180));
        activity.setContentView(video.getHostView()); // on the page's screen
        assertEquals(320, video.getHostView().getChildAt(0).getLayoutParams().width);
        // With no url set there is no player yet, and the position reads 0 rather than failing.
        assertEquals(0, position(video)); // no player before a url

        WXSDKEngine.setComponentProp(video, "autoPlay", "true");
        WXSDKEngine.setComponentProp(video, "url", media().getPath());
        // The player only exists once a url is set, so it is fetched after the url prop.
        ExoPlayer player = video.videoPlayer.getPlayer();
        List<Long> seeks = new ArrayList<>();
        player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                // Only seek discontinuities are recorded, so playback moving forward on its own
                // never adds an entry.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks.add(newPosition.positionMs);
            }
        });
        // STATE_ENDED is accepted as well because the tone lasts only 2 s and may finish before a
        // check sees it playing.
        waitFor(() -> player.isPlaying() || player.getPlaybackState() == Player.STATE_ENDED);

        WXSDKEngine.callComponentMethod(video, "pause", null);
        assertFalse(player.getPlayWhenReady());
        // The argument is a JSON array in milliseconds, and the position reads 1500 straight away
        // without running the looper.
        WXSDKEngine.callComponentMethod(video, "seekTo", "[1500]");
        assertEquals(1500, position(video));
        video.onActivityPause(); // the page goes to the background and back
        video.onActivityResume();
        // Running 500 ms of the main looper lets any delayed restart run before the check that
        // playback stayed paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player.getPlayWhenReady()); // paused by the user, it stays paused

        WXSDKEngine.callComponentMethod(video, "resume", null);
        waitFor(player::getPlayWhenReady);
        // Only one seek, to 1500, is recorded, so resuming plays on without seeking again.
        assertEquals(Collections.singletonList(1500L), seeks); // on from where it stood
        video.onActivityPause();
        assertFalse(player.getPlayWhenReady());
        video.onActivityResume(); // playing when the page paused, it goes on
        waitFor(player::getPlayWhenReady);

        // After isLive is set, a pause and resume adds a seek to 0, so the list becomes [1500, 0].
        WXSDKEngine.setComponentProp(video, "isLive", "1");
        WXSDKEngine.callComponentMethod(video, "pause", null);
        WXSDKEngine.callComponentMethod(video, "resume", null);
        waitFor(player::getPlayWhenReady);
        assertEquals(Arrays.asList(1500L, 0L), seeks); // a live stream goes to its edge

        WXSDKEngine.callComponentMethod(video, "videoDestroy", null);
        // Destroying drops the player, and the position falls back to 0 as it did before any url
        // was set.
        assertNull(video.videoPlayer.getPlayer());
        assertEquals(0, position(video));
    }
}
