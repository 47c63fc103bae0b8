/*
 * Builds each tab as a plain centered TextView from a string resource; the tab count follows the
 * titles array.
 */
package com.tormenix.xsb_richEditText.activities

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pribevan.utils.DensityUtil
import com.pribevan.view.tablayout.ViewPagerTabLayout
import com.tormenix.xsb_richEditTex.R

/**
 * The topic chooser's tabs: hot topics (searchType "1") and new topics ("2").
 */
class TopicTabAdapter : ViewPagerTabLayout.TabAdapter() {
    /**
     * Order matters: position 0 is hot and position 1 is new.
     */
    private val titles = intArrayOf(R.string.forum_topic_tab_hot, R.string.forum_topic_tab_new)

    override fun getCount(): Int = titles.size

    override fun getView(parent: ViewGroup, position: Int): View = TextView(parent.context).apply {
        setText(titles[position])
        gravity = Gravity.CENTER
        textSize = 16f
        // 16dp of side padding in pixels, for example 48 at a density of 3.
        val padding = DensityUtil.dip2px(parent.context, 16)
        setPadding(padding, 0, padding, 0)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
