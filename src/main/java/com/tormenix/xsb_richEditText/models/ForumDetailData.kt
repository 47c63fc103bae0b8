package com.tormenix.xsb_richEditText.models

import com.alibaba.fastjson.annotation.JSONField
import com.tormenix.xsb_richEditText.widget.ForumTopicBean
import java.io.Serializable

/**
 * 帖子详情
 * @property postType Int? 帖子类型: 2 链接, 3 视频, 4 新图文, 其他 图文
 * @property auditStatus Int? 审核状态: 0 审核中, 1 审核通过
 * @property isReporter Int? 作者是否为记者 (1 是)
 * @property isZan Int? 当前用户是否已点赞 (1 是)
 * @property recommendHotTag Int? 1 热门
 * @property piecewiseContentArray List<String>? 分段主题各段的内容
 * @property videoUrl String? 视频帖的视频地址
 */
data class ForumDetailData(
    var apiSimpleUserVO: SimpleUserData? = null,
    var id: String = "",
    var linkPic: String? = null,
    var linkUrl: String? = null,
    var postType: Int? = null,
    var temporarilyTitle: String? = null,
    var title: String? = null,
    var shareLinkUrl: String? = null,
    var url: String? = null,
    @get:JSONField(name = "isReporter") @set:JSONField(name = "isReporter")
    var isReporter: Int? = null,
) : Serializable {
    var auditStatus: Int? = null
    var pic: String? = null
    var allowReplyImg: Int? = null
    var content: String? = null
    var ipArea: String? = null
    var location: String? = null
    var viewTime: String? = null
    var viewCount: String? = null
    var commentNum: String? = null
    var relatedTopicList: List<ForumTopicBean>? = null
    var recommendHotTag: Int? = null
    var content_js_list: List<String>? = null
    var content_css_list: List<String>? = null
    var zanNum: String? = null
    /**
     * Defaults to 0 when the JSON lacks it, unlike the nullable zanNum string.
     */
    var zanNumCount: Long = 0

    /**
     * The explicit name keeps the JSON key "isZan". Kotlin names this setter setZan, so without it
     * the key would be derived as "zan".
     */
    @get:JSONField(name = "isZan") @set:JSONField(name = "isZan")
    var isZan: Int? = null
    var attachmentImageUrls: List<String> = emptyList()
    var labelListVOS: List<ForumTagData>? = null
    var subjectDetailVO: ForumSubjectData? = null
    var piecewiseContentArray: List<String>? = null
    var videoUrl: String? = null

    /**
     * Not serialized, so this getter adds no extra "piecewiseContentArrayList" key. It returns
     * null when piecewiseContentArray is null.
     */
    @JSONField(serialize = false)
    fun getPiecewiseContentArrayList(): Array<String>? = piecewiseContentArray?.toTypedArray()
}
