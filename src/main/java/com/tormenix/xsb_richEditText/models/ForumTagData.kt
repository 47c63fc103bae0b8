package com.tormenix.xsb_richEditText.models

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 主题下的标签
 * @property isUse Int? 1 可用
 * @property isSelect Boolean 是否已选 (仅界面用)
 */
data class ForumTagData(
    var categoryId: String? = null,
    var id: String? = null,
    @get:JSONField(name = "isUse") @set:JSONField(name = "isUse")
    var isUse: Int? = null,
    var sortNum: Int? = null,
    var subjectId: String? = null,
    var title: String? = null,
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore the selection.
     */
    var isSelect: Boolean = false
}
