/*
 * Builds two text tabs in a row, where each tab's child index is its position. A tap on a tab
 * calls select. select stores the new position in selected, recolors every tab through show, and
 * then tells the listener.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The comment order tabs, 最新 (0) and 最热 (1); tapping the other tab selects it and reports its
 * position.
 */
class ForumCommentNewHotTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Set by setOnItemSelect; while it is null, a tap only recolors the tabs.
     */
    private var onItemSelect: ((Int) -> Unit)? = null
    var selected = 0
        private set

    init {
        gravity = Gravity.CENTER_VERTICAL
        listOf("最新", "最热").forEachIndexed { i, title ->
            addView(TextView(context).apply {
                text = title
                setPadding(24, 0, 24, 0)
                setOnClickListener { select(i) }
            })
        }
        // Paints the starting state, with tab 0 selected, before any tap happens.
        show()
    }

    fun setOnItemSelect(listener: (Int) -> Unit) {
        onItemSelect = listener
    }

    private fun select(position: Int) {
        // Tapping the tab that is already selected does nothing, and the listener is not told.
        if (position == selected) return
        selected = position
        show()
        onItemSelect?.invoke(position)
    }

    /**
     * The selected child gets one color and every other child gets the other.
     */
    private fun show() {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == selected) Color.parseColor("#222222") else Color.parseColor("#9CA1A7"))
        }
    }
}
