package com.tormenix.xsb_richEditText.widget

import com.tormenix.xsb_richEditText.models.ForumDetailData

import java.io.Serializable

/**
 * 话题
 * @property id String? 话题id
 * @property topicName String? 话题名称
 * @property topicIcon String? 话题图标
 * @property topicIntroduction String? 话题简介
 * @property topicDisplay Boolean? 是否在广场展示
 * @property topicSortType Int? 内容排序方式
 * @property topicListStyle Int? 内容列表展示样式
 * @property showPostEntry Boolean? 是否展示发帖入口
 * @property firstPostDetail ForumDetailData? 置顶帖,置顶帖展示最新的
 * @property totalPostCount Int? 话题总帖数量
 * @property highlightTopicName String? 话题高亮内容
 * @property link String? 【app/h5/公众号分享】如果存在link代表是第三方挂参来进行分享
 */
data class ForumTopicBean(
    var id: String?,
    var topicName: String?,
    var topicIcon: String?,
    var topicIntroduction: String?,
    var topicDisplay: Boolean?,
    var topicSortType: Int?,
    var topicListStyle: Int?,
    var showPostEntry: Boolean?,
    var firstPostDetail: ForumDetailData?,
    var totalPostCount: Int?,
    var highlightTopicName: String?,
    var link: String?
) :Serializable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so subclasses never compare equal to this type.
        if (other?.javaClass != ForumTopicBean::class.java)  return false
        other as ForumTopicBean
        // Identity is the topic id alone; two beans with different names but the same id are
        // equal, and two null ids are equal too.
        if (id != other.id) return false
        return true
    }
    override fun hashCode(): Int {
        // Matches equals by hashing only id, keeping sets and maps consistent.
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ForumTopicBean(id=$id, topicName=$topicName, " +
                "topicIcon=$topicIcon, topicIntroduction=$topicIntroduction, " +
                "topicDisplay=$topicDisplay, topicSortType=$topicSortType, " +
                "topicListStyle=$topicListStyle, showPostEntry=$showPostEntry, " +
                "firstPostDetail=$firstPostDetail, totalPostCount=$totalPostCount, " +
                "highlightTopicName=$highlightTopicName, link=$link)"
    }

}
