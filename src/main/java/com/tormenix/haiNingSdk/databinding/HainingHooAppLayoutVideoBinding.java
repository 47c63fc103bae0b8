/*
 * Binds the video layout, whose root view is itself the VideoPlayerView. Because of that, rootView
 * and videoView refer to the same object. inflate creates the layout, optionally attaches it and
 * then calls bind, which only casts the root.
 */
package com.tormenix.haiNingSdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormenix.haiNingSdk.R;
import com.pribevan.video.VideoPlayerView;

public final class HainingHooAppLayoutVideoBinding implements ViewBinding {
    @NonNull
    private final VideoPlayerView rootView;
    /**
     * 视频播放器
     */
    @NonNull
    public final VideoPlayerView videoView;

    private HainingHooAppLayoutVideoBinding(@NonNull VideoPlayerView rootView,
                                            @NonNull VideoPlayerView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public VideoPlayerView getRoot() {
        return rootView;
    }

    @NonNull
    public static HainingHooAppLayoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HainingHooAppLayoutVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself. The addView below does it, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.haining_hoo_app_layout_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HainingHooAppLayoutVideoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because the player is the root. A root of any other type fails
        // here with a ClassCastException.
        VideoPlayerView videoView = (VideoPlayerView) rootView;

        return new HainingHooAppLayoutVideoBinding((VideoPlayerView) rootView, videoView);
    }
}
