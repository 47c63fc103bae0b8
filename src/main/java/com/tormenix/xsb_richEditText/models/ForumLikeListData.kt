package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/**
 * 点赞用户列表与点赞总数
 */
data class ForumLikeListData(
    var records: List<SimpleUserData>? = null,
    var total: Long = 0,
) : Serializable
