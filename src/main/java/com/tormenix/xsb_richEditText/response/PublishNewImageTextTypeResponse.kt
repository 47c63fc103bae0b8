package com.tormenix.xsb_richEditText.response

import com.pribevan.xsb_core_net.basebean.BaseResponse

/**
 * Which kinds of post the forum offers to publish.
 * @property types List<Int>? the post types (postType) on offer
 */
class PublishNewImageTextTypeResponse(var types: List<Int>? = null) : BaseResponse()
