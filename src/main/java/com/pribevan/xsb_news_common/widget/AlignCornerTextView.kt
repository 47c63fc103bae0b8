package com.pribevan.xsb_news_common.widget

import android.content.Context
import android.util.AttributeSet
import com.pribevan.view.RoundTextView

/**
 * A title text whose corner tag (hot, chosen) lines up with its first line.
 */
class AlignCornerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundTextView(context, attrs)
