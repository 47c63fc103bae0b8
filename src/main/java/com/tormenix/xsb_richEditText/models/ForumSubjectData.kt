package com.tormenix.xsb_richEditText.models

import java.io.Serializable

/**
 * 主题 (版块)
 * @property allowAudio Int? 1 可发语音
 * @property isPiecewiseSubject Boolean 分段主题: 按 piecewiseTitles 分段填写
 * @property piecewiseTitlesTitle Array<String>? 各段已填写的内容
 */
class ForumSubjectData(
    var id: String? = null,
    var categoryId: String? = null,
    var title: String? = null,
    var allowAudio: Int? = null,
    var isPiecewiseSubject: Boolean = false,
    var piecewiseTitles: Array<String>? = null,
    var piecewiseTitlesTitle: Array<String>? = null,
) : Serializable
