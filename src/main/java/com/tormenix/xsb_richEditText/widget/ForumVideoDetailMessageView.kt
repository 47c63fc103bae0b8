package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tormenix.xsb_richEditTex.databinding.ForumDetailVideoMessageBinding
import com.tormenix.xsb_richEditText.models.ForumDetailData

/**
 * The text of a video post over its video: author, title and content (expandable), topics.
 * 展开 (rtvMore) opens the whole title and text, 收起 (rtvClose) folds them to two lines again.
 */
class ForumVideoDetailMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Inflated straight into this view (attachToRoot true).
     */
    val binding = ForumDetailVideoMessageBinding.inflate(LayoutInflater.from(context), this, true)
    private var onExpand: ((Boolean) -> Unit)? = null

    init {
        // Runs once on the inflated tree, so text views added later keep their own color.
        lighten(binding.root)
        binding.rtvMore.setOnClickListener { expand(true) }
        binding.rtvClose.setOnClickListener { expand(false) }
    }

    /** Told whether the text was opened (true) or folded. */
    fun setOnExpandListener(listener: (Boolean) -> Unit) {
        onExpand = listener
    }

    /** Shows the post's author (with the reward button), title, text and topics. */
    fun setData(fragment: Fragment, data: ForumDetailData, isVerify: Boolean) {
        ForumDetailContentView.setUserNameWithMedalBean(binding.includeUser, data.apiSimpleUserVO, isVerify, fragment)
        ForumDetailContentView.tvStateText(data, binding.includeUser)
        ForumDetailContentView.rewardAuthor(fragment, binding.imgRewardReporter, data, binding.includeUser.root)
        binding.acTvTitle.text = data.title
        binding.acTvTitleHide.text = data.title
        binding.tvContent.text = data.content
        binding.tvContentHide.text = data.content
        binding.detailTopicList.addTopicText(data.relatedTopicList)
        // Each new post starts folded, and the expand listener hears false.
        expand(false)
    }

    /** Light text, over the video. */
    private fun lighten(view: View) {
        if (view is TextView) {
            view.setTextColor(Color.WHITE)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) lighten(view.getChildAt(i))
        }
    }

    /** Opens (open) or folds the whole title and text. */
    fun expand(open: Boolean) {
        // Opening hides the short title, the short text and 展开, and shows scrollView in their
        // place; folding reverses this.
        val folded = if (open) View.GONE else View.VISIBLE
        binding.acTvTitle.visibility = folded
        binding.tvContent.visibility = folded
        binding.rtvMore.visibility = folded
        binding.scrollView.visibility = if (open) View.VISIBLE else View.GONE
        // Called on every expand, including the fold that setData does.
        onExpand?.invoke(open)
    }
}
