package com.tormenix.xsb_richEditText.request

/**
 * The topic search: searchType "1" hot topics, "2" new ones; topicName filters by name (null: all).
 */
class ForumTopicSearchRequest(var searchType: String = "1", var topicName: String? = null)
