package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/**
 * 评论分页: 当前页的评论与总数
 */
data class ReplyListData(
    var records: List<ReplyData>? = null,
    var total: Int = 0,
) : Serializable
