package com.pribevan.view.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tabs built by a TabAdapter; tapping a tab other than the current one selects it and
 * tells the OnTabChangeListener (old position, new position).
 */
class ViewPagerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /** Makes the tab views; a tab's TextView (the view itself or its first TextView) shows the selection. */
    abstract class TabAdapter {
        abstract fun getCount(): Int
        abstract fun getView(parent: ViewGroup, position: Int): View
    }

    private val contentLayout = LinearLayout(context)
    private var onTabChangeListener: ((oldTabPosition: Int, newTabPosition: Int) -> Unit)? = null

    var currentTab = 0
        set(value) {
            // Restyles every tab before the field changes. Setting currentTab in code never calls
            // the listener.
            for (i in 0 until contentLayout.childCount) selectText(contentLayout.getChildAt(i), i == value, i)
            field = value
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(contentLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun getContentLayout(): ViewGroup = contentLayout

    fun setTabAdapter(adapter: TabAdapter) {
        // Rebuilds all tabs. New tabs are added unstyled and are styled only when currentTab is
        // next set.
        contentLayout.removeAllViews()
        for (position in 0 until adapter.getCount()) {
            val tab = adapter.getView(contentLayout, position)
            tab.setOnClickListener {
                val old = currentTab
                // A tap on the current tab does nothing and reports nothing.
                if (old != position) {
                    // Set before the listener runs, so the listener already sees the new tab as
                    // current.
                    currentTab = position
                    onTabChangeListener?.invoke(old, position)
                }
            }
            contentLayout.addView(tab)
        }
    }

    fun setOnTabChangeListener(listener: (oldTabPosition: Int, newTabPosition: Int) -> Unit) {
        onTabChangeListener = listener
    }

    /** Shows the tab view at position as selected (bold, full colour) or not. */
    fun selectText(view: View?, select: Boolean, position: Int) {
        // A tab with no TextView anywhere in it is left untouched, not even marked selected.
        val text = findText(view) ?: return
        view?.isSelected = select
        text.typeface = if (select) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        text.alpha = if (select) 1f else 0.6f
    }

    private fun findText(view: View?): TextView? {
        if (view is TextView) return view
        // Depth-first search, so the first TextView in child order wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i))?.let { return it }
        return null
    }
}
