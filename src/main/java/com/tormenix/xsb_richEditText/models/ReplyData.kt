package com.tormenix.xsb_richEditText.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 评论
 * @property targetId String? 所属帖子id
 * @property previousId String? 回复的评论id, 一级评论为空
 * @property isAuthor Int? 1 帖子作者的评论
 * @property position Int 在所属一级评论中的序号, 一级评论为0
 */
data class ReplyData(
    var id: String? = null,
    var targetId: String? = null,
    var previousId: String? = null,
    var content: String? = null,
    var replyImg: String? = null,
    var apiSimpleUserVO: SimpleUserData? = null,
    var replyTime: Long = 0,
    var zanNum: Long = 0,
    @get:JSONField(name = "isZan") @set:JSONField(name = "isZan")
    var isZan: Int? = null,
    @get:JSONField(name = "isAuthor") @set:JSONField(name = "isAuthor")
    var isAuthor: Int? = null,
    var position: Int = 0,
) : Serializable
