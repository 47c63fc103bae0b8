/*
 * Binds each topic row by wrapping the recycled row view in its generated view binding.
 */
package com.tormenix.xsb_richEditText.activities

import android.view.View
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.utils.Utils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumItemAddTopicListLayoutBinding
import com.tormenix.xsb_richEditText.widget.ForumTopicBean

/**
 * The topic chooser's rows: "#name", the introduction (hidden when empty) and the post count.
 */
class TopicListAdapter(layoutId: Int) : BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(null, layoutId) {
    override fun setViewData(holder: BaseRecycleViewHolder, data: ForumTopicBean?, position: Int) {
        val item = ForumItemAddTopicListLayoutBinding.bind(holder.itemView)
        item.rtvName.text = "#" + data?.topicName
        item.rtvMessage.text = data?.topicIntroduction
        // Hiding an empty introduction lets the row collapse instead of leaving a blank line.
        item.rtvMessage.visibility = if (data?.topicIntroduction.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A missing count is shown as 0; Utils.formatCount's output fills the post-count string
        // resource.
        item.rtvCommentNum.text = holder.itemView.context.getString(
            R.string.forum_topic_post_count, Utils.formatCount((data?.totalPostCount ?: 0).toLong(), true)
        )
    }
}
