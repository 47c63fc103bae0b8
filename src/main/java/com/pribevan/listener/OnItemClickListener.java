package com.pribevan.listener;

import android.view.View;

/**
 * A tap on a list row: its view, item and position.
 */
public interface OnItemClickListener<T> {
    /**
     * With BaseRecyclerAdapter, position is the row's adapter position at tap time.
     */
    void onItemClick(View view, T item, int position);
}
