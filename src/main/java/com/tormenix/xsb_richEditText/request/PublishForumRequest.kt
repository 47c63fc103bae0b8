package com.tormenix.xsb_richEditText.request

/**
 * A post to publish or save as a draft (auditStatus 100); id is the draft's when it was saved before.
 */
class PublishForumRequest {
    /**
     * Unset ids mean a new post; categoryId and subjectId default to empty strings, never null.
     */
    var id: String? = null
    var categoryId: String = ""
    var subjectId: String = ""
    var title: String? = null
    var content: String? = null
    var postType: Int = 0
    var piecewiseContent: String? = null
    var subjectLabel: String? = null
    var labelIds: String? = null
    /**
     * 0 publishes; 100 saves a draft instead.
     */
    var auditStatus: Int = 0
    var location: String? = null
    var lng: String? = null
    var lat: String? = null
    var linkPic: String? = null
    var linkUrl: String? = null
    var attachmentImageUrls: List<String>? = null
    var topicIds: String? = null
}
