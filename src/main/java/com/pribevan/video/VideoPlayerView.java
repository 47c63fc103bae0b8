package com.pribevan.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * The app's video player view: an ExoPlayer drawing into the view's surface. The player is made
 * when a path is first set and dropped on release; a live stream always plays from its live edge.
 */
public class VideoPlayerView extends FrameLayout {

    /**
     * Each callback passes this view, so one listener can serve several players.
     */
    public interface VideoInfoListener {
        void onRenderedFirstFrame(VideoPlayerView playerView);

        void onPlayStateChange(int playbackState, VideoPlayerView playerView);

        void onPlayerError(ExoPlaybackException e, VideoPlayerView playerView);
    }

    private final TextureView textureView;
    private ExoPlayer player;
    private String path;
    private boolean isLive;
    private VideoInfoListener videoInfoListener;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (videoInfoListener != null) videoInfoListener.onPlayStateChange(playbackState, VideoPlayerView.this);
        }

        @Override
        public void onRenderedFirstFrame() {
            if (videoInfoListener != null) videoInfoListener.onRenderedFirstFrame(VideoPlayerView.this);
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // Only ExoPlaybackException reaches the listener; other PlaybackException kinds go
            // unreported.
            if (videoInfoListener != null && error instanceof ExoPlaybackException) {
                videoInfoListener.onPlayerError((ExoPlaybackException) error, VideoPlayerView.this);
            }
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setOpaque(false); // the view's background shows until a frame is drawn
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }

    /** The player of the current path; null before a path is set and after release. */
    public ExoPlayer getPlayer() {
        return player;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    /** Loads path without starting it; the path already loaded stays where it is. */
    public void setPath(String path) {
        // Same path on a live player: nothing reloads, so playback keeps its position.
        if (player != null && TextUtils.equals(path, this.path)) return;
        this.path = path;
        if (player == null) {
            // One player per view, reused for later paths until release.
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(playerListener);
        }
        // A new path replaces the media item. prepare only buffers, because play() is what starts
        // it.
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
    }

    /** Plays url: on from where it stands, a live stream from its live edge; after an error it loads again. */
    public void play(String url) {
        setPath(url);
        // After an error the player drops to STATE_IDLE and must be prepared again before it can
        // play.
        if (player.getPlaybackState() == Player.STATE_IDLE) player.prepare();
        // Jumps a live stream to its live edge instead of resuming at an old buffered point.
        if (isLive) player.seekToDefaultPosition();
        player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing path as well makes the next setPath build a new player, even for the same
            // url.
            player = null;
            path = null;
        }
    }
}
