package com.pribevan.xsb_news_common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView inside another scrolling list: it does not scroll itself, the outer list does.
 */
class NestedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    init {
        // With this off, the list does not dispatch nested scrolls to its scrolling parent.
        isNestedScrollingEnabled = false
    }
}
