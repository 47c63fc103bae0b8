package com.pribevan.xsb_news_common.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.pribevan.view.RoundTextView

/**
 * A title text whose corner tag (hot, chosen) lines up with its first line.
 */
class AlignCornerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundTextView(context, attrs) {

    /** Shows text with the tag drawable tagRes (0: none) at the start of its first line, a line high. */
    fun setText(text: CharSequence?, tagRes: Int) {
        val tag = if (tagRes == 0) null else ContextCompat.getDrawable(context, tagRes)
        if (tag == null) {
            setText(text)
            return
        }
        // The tag is scaled to one line high and keeps its aspect. For example, a 40x20 drawable
        // at lineHeight 30 gets 60x30 bounds. coerceAtLeast(1) keeps a zero intrinsic height from
        // dividing by zero.
        tag.setBounds(0, 0, lineHeight * tag.intrinsicWidth / tag.intrinsicHeight.coerceAtLeast(1), lineHeight)
        // The image covers only the first space. The second space keeps it apart from the text.
        setText(SpannableStringBuilder("  ").append(text ?: "").apply {
            setSpan(ImageSpan(tag, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
    }
}
