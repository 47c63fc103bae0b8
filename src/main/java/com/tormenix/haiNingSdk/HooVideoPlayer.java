/*
 * Wraps a VideoPlayerView as a uniapp component inside a RelativeLayout host. Component props set
 * the live flag, the source URL and auto-play. JS methods pause, resume, seek, report the position
 * or release the player. Playback always starts through startPlay, which needs a non-empty
 * sourceUrl and runs on the view's thread after a short delay. Activity lifecycle events remember
 * whether playback was active at pause time and resume only in that case.
 */
package com.tormenix.haiNingSdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.zenbefen.hoosdk.framework.HooComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.pribevan.video.VideoPlayerView;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

public class HooVideoPlayer extends HooComponent<RelativeLayout> {
    private static final String TAG = "HooVideoPlayer";
    RelativeLayout videoContainer;
    public boolean isLive;
    public boolean isVertical;
    public String sourceUrl;
    public boolean autoPlay;
    VideoPlayerView videoPlayer;
    /**
     * Captured in onActivityPause and read in onActivityResume.
     */
    private boolean playingWhenPaused;

    public HooVideoPlayer(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    public RelativeLayout initComponentHostView(@NonNull Context context) {
        videoContainer = new RelativeLayout(context);
        // Inflated with attachToParent false so the player can be added below with explicit size
        // params.
        videoPlayer = (VideoPlayerView) LayoutInflater.from(context).inflate(R.layout.haining_hoo_app_layout_video, videoContainer, false);
        videoPlayer.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onRenderedFirstFrame(VideoPlayerView playerView) {

            }

            @Override
            public void onPlayStateChange(int playbackState, VideoPlayerView playerView) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView) {
                e.printStackTrace();
            }
        });
        // Size is taken once from the parent's layout at creation time. Later parent resizes are
        // not applied here.
        int cWidth = (int) getParent().getLayoutWidth(); //父容器的宽高
        int cHeight = (int) getParent().getLayoutHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cWidth, cHeight); //参数是宽高
        videoContainer.addView(videoPlayer, lp);
        return videoContainer;
    }

    private boolean parseBoolean(String params) {
        // Only "1" or any case of "true" count as true. For example "TRUE" gives true, while
        // "yes", "0", "" and null give false.
        return !TextUtils.isEmpty(params) && (params.equals("1") || params.equalsIgnoreCase("true"));
    }

    @UniComponentProp(name = "autoPlay")
    public void autoPlay(String params) {
        autoPlay = parseBoolean(params);
        // If the URL is not set yet, startPlay returns early, and setSourceUrl starts playback
        // later because autoPlay is now true.
        if (autoPlay) {
            startPlay();
        }
    }

    @UniComponentProp(name = "forceFullScreen")
    public void forceFullScreen(String params) {
    }

    @UniJSMethod
    public void getCurrentPosition(JSCallback jsCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The value stored under "duration" is the current playback position, or 0 when no
            // player exists yet.
            jsonObject.put("duration", videoPlayer.getPlayer() == null ? 0 : videoPlayer.getPlayer().getCurrentPosition());
            // invokeAndKeepAlive keeps the callback usable, so JS can poll the position repeatedly
            // with the same callback.
            jsCallback.invokeAndKeepAlive(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @UniComponentProp(name = "isLive")
    public void isLive(String params) {
        isLive = parseBoolean(params);
        videoPlayer.setIsLive(isLive);
    }

    @UniComponentProp(name = "isVerticalVideo")
    public void isVerticalVideo(String params) {
        isVertical = parseBoolean(params);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        videoDestroy();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Read before pause() so the flag reflects the state the user left the video in.
        playingWhenPaused = videoPlayer.getPlayer() != null && videoPlayer.getPlayer().getPlayWhenReady();
        pause();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Only a video that was playing when the page paused goes on.
        if (playingWhenPaused) {
            resume();
        }
    }

    @UniJSMethod
    public void pause() {
        videoPlayer.pause();
    }

    @UniJSMethod
    public void resume() {
        // Resuming reapplies the live flag and path and calls play again, using the same delayed
        // path as auto-play.
        startPlay();
    }

    @UniJSMethod
    public void seekTo(Long params) {
        // Seeking before a player exists is silently ignored.
        if (videoPlayer.getPlayer() != null) {
            videoPlayer.getPlayer().seekTo(params);
        }
    }

    @UniComponentProp(name = "radius")
    public void setRadius(String params) {
    }

    @UniComponentProp(name = "url")
    public void setSourceUrl(String params) {
        sourceUrl = params;
        // The path is set right away. Playback begins only if autoPlay was already true when the
        // URL arrived.
        videoPlayer.setPath(params);
        if (autoPlay) {
            startPlay();
        }
    }

    @UniComponentProp(name = "smallPlayer")
    public void setTinyMode(String params) {
    }

    @UniJSMethod
    public void videoDestroy() {
        videoPlayer.release();
    }

    private void startPlay() {
        // Without a URL nothing is scheduled, so early calls such as autoPlay before url are
        // no-ops.
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        // 主线程异步操作
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPlayer.setIsLive(isLive);
                videoPlayer.setPath(sourceUrl);
                videoPlayer.play(sourceUrl);
            }
        }, 200);
    }
}
