/*
 * Renders a post's topics as tappable #name links in a TextView. Each link's span calls
 * jumpToTopicDetail with its topic, and getPlaceText builds a run of spaces about a given pixel
 * width wide that can be passed to addTopicText as startPlaceText.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

import com.pribevan.mvp.utils.JumpUtils

import kotlin.math.ceil

/**
 * 添加话题
 */
fun TextView.addTopicText(data: List<ForumTopicBean>?, startPlaceText: String? = null) {
    val textView = this

    // Null or empty data hides the view but leaves its old text in place.
    textView.visibility = if (!data.isNullOrEmpty()) View.VISIBLE else View.GONE
    if (!data.isNullOrEmpty()) {
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val spannable = SpannableStringBuilder(if (startPlaceText.isNullOrEmpty()) "" else startPlaceText)
        for (i in data.indices) {
            // Two spaces separate entries; only the first topic with no start text gets none, so
            // topics A and B give #A  #B.
            spannable.append(if (startPlaceText.isNullOrEmpty() && i == 0) "" else "  ")
            val start = spannable.length
            spannable.append("#${data[i].topicName}")
            val end = spannable.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpToTopicDetail(textView.context, data[i])
                }

                // super is not called, so the link keeps the normal text colour and has no
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
    }
}

/**
 * 快速创建若干空格
 */
fun getPlaceText(measuredWidth: Int, rtvTopicText: TextView): String {
    // A width of 100 px with a space measuring 4 px gives spaceCount 25; a negative count returns
    // an empty string.
    val spaceCount = ceil(1f * measuredWidth / rtvTopicText.paint.measureText(" ")).toInt()
    var placeHolder = ""
    if (spaceCount >= 0) {
        // The range is inclusive, so one more space than spaceCount is produced, 26 in the example
        // above.
        for (i in 0..spaceCount) {
            placeHolder += " "
        }
    }
    return placeHolder
}

/**
 * 跳转话题链接
 */
fun jumpToTopicDetail(context: Context?, topicBean: ForumTopicBean?) {
    JumpUtils.activityJump(context, topicBean?.link)
}

/**
 * The topic links of a post (set with addTopicText).
 */
class ForumDetailTopicListLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
