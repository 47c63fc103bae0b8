package com.pribevan.web.bean

import java.io.Serializable

/**
 * An event a page subscribed to (e.g. "login"): the page's callback function cp_event is called
 * when it happens.
 */
data class Zjrb_Save_cp_subscribe_event(var event: String? = null, var cp_event: String? = null) : Serializable
