package com.tormenix.xsb_richEditText.activities

import com.tormenix.xsb_richEditTex.databinding.AreActivityForumPublishCompleteBinding
import com.tormenix.xsb_richEditText.base.BaseUIActivity

/**
 * The page a publish screen opens once a post is published: the title bar with back and one line
 * saying so.
 */
class ForumPublishCompleteActivity : BaseUIActivity<AreActivityForumPublishCompleteBinding>() {
    /**
     * Nothing to bind, observe or load; the layout itself holds the message.
     */
    override fun AreActivityForumPublishCompleteBinding.initView() {}
    override fun initObserve() {}
    override fun initRequestData() {}

    /**
     * No "more" icon on this page.
     */
    override fun showRightMoreIcon(): Boolean {
        return false
    }
}
