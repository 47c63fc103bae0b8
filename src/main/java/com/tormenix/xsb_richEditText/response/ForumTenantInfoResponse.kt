package com.tormenix.xsb_richEditText.response

import com.pribevan.xsb_core_net.basebean.BaseResponse

/**
 * The forum's settings (getVideoLength stores them).
 * @property videoLength Int? longest video in seconds
 * @property frontName String? the default share title
 * @property originalSubjectName String? the subject offered first on the publish screen
 * @property originalSubjectIcon String? its icon
 * @property imageCompression Int? 1: pictures are asked for compressed
 * @property showTopic Int? whether publishing asks for a topic (read back by showTopic())
 * @property showReporter Int? 1: the reporter entry is shown
 * @property viewNumTypes String? how lists show view counts
 */
class ForumTenantInfoResponse(
    var videoLength: Int? = null,
    var frontName: String? = null,
    var originalSubjectName: String? = null,
    var originalSubjectIcon: String? = null,
    var imageCompression: Int? = null,
    var showTopic: Int? = null,
    var showReporter: Int? = null,
    var viewNumTypes: String? = null,
) : BaseResponse()
