package com.tormenix.xsb_richEditText.request

/**
 * 以帖子id为参数的请求 (详情、点赞、删除、不感兴趣、分享统计)
 */
data class ForumIdRequest(var id: String?)
