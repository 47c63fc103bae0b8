package com.tormenix.xsb_richEditText.widget

/**
 * The post's like changed (on the server) to like.
 */
interface ForumDetailCallback {
    /**
     * Gets the like state that LikeTaskCallback.onLiked reports.
     */
    fun onClickLike(like: Boolean)
}
