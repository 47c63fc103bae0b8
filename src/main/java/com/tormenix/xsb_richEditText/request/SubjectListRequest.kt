package com.tormenix.xsb_richEditText.request

/**
 * Asks for the forum's subjects, of one category when categoryId is given (null: all).
 */
class SubjectListRequest(var categoryId: String?)
