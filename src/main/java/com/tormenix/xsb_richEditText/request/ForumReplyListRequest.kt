package com.tormenix.xsb_richEditText.request

/**
 * A page of a post's comments: orderType 0 newest first, 1 hottest (most liked) first; pages count from 1.
 */
data class ForumReplyListRequest(var id: String?, var orderType: Int, var pageNum: Int, var pageSize: Int)
