package com.pribevan.view.item

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An action button of icon over text (like, comment, share, collect); being selected selects its icon too.
 */
class ImgTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    /** Light text, over a video. */
    val textView = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // As a child, the icon follows this layout's selected state, so a selector drawable
        // switches with it.
        addView(icon)
        // Wraps content, so the text sits centred under the icon.
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the icon iconRes (0: none) over text. */
    fun setImgText(iconRes: Int, text: CharSequence?) {
        icon.setImageResource(iconRes)
        textView.text = text
    }
}
