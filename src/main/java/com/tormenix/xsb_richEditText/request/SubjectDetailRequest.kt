package com.tormenix.xsb_richEditText.request

/**
 * Asks for one forum subject (its tags, section titles, allowed media) by id.
 */
class SubjectDetailRequest(var subjectId: String?)
