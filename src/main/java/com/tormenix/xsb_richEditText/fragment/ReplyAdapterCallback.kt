package com.tormenix.xsb_richEditText.fragment

/**
 * What a comment row asks of its screen: like the comment at a position, reply to a comment.
 */
interface ReplyAdapterCallback {
    /**
     * Receives the row's position, so the screen can find which comment was liked.
     */
    fun addLikesSuccess(currentPosition: Int)
    /**
     * targetId may be null, so implementations must accept a reply without one.
     */
    fun onReplyCalBack(replyId: String, content: String, replyTime: Long, targetId: String?)
}
