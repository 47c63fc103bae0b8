/*
 * Animated loading label driven by one Runnable that re-posts itself on the view's own message
 * queue.
 */
package com.zenbefen.hoosdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "加载中" with dots that keep counting while the welcome screen waits; stop() stops them.
 */
public class LoadingView extends AppCompatTextView {

    private static final long STEP = 400L;
    private int mDots;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Counts 1, 2, 3, 0 and round again; substring takes that many dots, so the text runs
            // from no dots up to three.
            mDots = (mDots + 1) % 4;
            setText("加载中" + "...".substring(0, mDots));
            postDelayed(this, STEP);
        }
    };

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载中");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started here rather than in the constructor, so the loop runs only once the view is
        // attached; stop() removes pending posts.
        postDelayed(mStep, STEP);
    }

    /**
     * Stops the dots.
     */
    public void stop() {
        removeCallbacks(mStep);
    }
}
