package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/**
 * 用户信息 (帖子作者、评论者、点赞者)
 */
data class SimpleUserData(
    var id: String? = null,
    var nickName: String? = null,
    var headImg: String? = null,
    var introduction: String? = null,
) : Serializable
