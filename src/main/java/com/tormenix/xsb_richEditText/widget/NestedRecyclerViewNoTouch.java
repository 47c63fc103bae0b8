package com.tormenix.xsb_richEditText.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a scrolling page that takes no touches itself, so the page scrolls over it.
 */
public class NestedRecyclerViewNoTouch extends RecyclerView {
    public NestedRecyclerViewNoTouch(Context context) {
        super(context);
    }

    public NestedRecyclerViewNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepts, so a gesture goes on to the children or the outer scroller.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches go back to the parent, so dragging never scrolls this list itself.
        return false;
    }
}
