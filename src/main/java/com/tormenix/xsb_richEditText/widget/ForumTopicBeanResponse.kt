/*
 * Paged topic list response: records, a has_more flag and an optional topicDetail, on top of
 * BaseResponse.
 */
package com.tormenix.xsb_richEditText.widget

import com.pribevan.xsb_core_net.basebean.BaseResponse

data class ForumTopicBeanResponse(
    var records: List<ForumTopicBean>?,
    var has_more: Boolean?,
    var topicDetail: ForumTopicBean? = null
) : BaseResponse() {

    /**
     * Compares all three properties but not the inherited BaseResponse fields; records and
     * topicDetail compare topics by id only, through ForumTopicBean.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForumTopicBeanResponse) return false

        if (records != other.records) return false
        if (has_more != other.has_more) return false
        if (topicDetail != other.topicDetail) return false

        return true
    }

    /**
     * Uses the same three properties as equals, so equal responses hash alike.
     */
    override fun hashCode(): Int {
        var result = records?.hashCode() ?: 0
        result = 31 * result + (has_more?.hashCode() ?: 0)
        result = 31 * result + (topicDetail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ForumTopicBeanResponse(records=$records, has_more=$has_more, topicDetail=$topicDetail)"
    }
}
