package com.tormenix.xsb_richEditText.request

/**
 * A report of a post or comment: its id, the reason (type "1".."5", 5: other) and the user's note.
 */
class ForumWhistleRequest(var id: String?, var type: String, var otherText: String)
