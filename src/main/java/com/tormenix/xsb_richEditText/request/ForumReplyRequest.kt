package com.tormenix.xsb_richEditText.request

/**
 * A new comment on post targetId; previousId names the comment it replies to (empty for none).
 */
data class ForumReplyRequest(var targetId: String?, var content: String, var previousId: String?)
