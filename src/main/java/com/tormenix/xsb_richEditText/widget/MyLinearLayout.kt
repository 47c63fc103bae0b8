package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The comment bar under a video post.
 */
class MyLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
