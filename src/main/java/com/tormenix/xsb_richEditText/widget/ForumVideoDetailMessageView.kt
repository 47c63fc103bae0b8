package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tormenix.xsb_richEditTex.databinding.ForumDetailVideoMessageBinding

/**
 * The text of a video post over its video: author, title and content (expandable), topics.
 */
class ForumVideoDetailMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding = ForumDetailVideoMessageBinding.inflate(LayoutInflater.from(context), this, true)
}
