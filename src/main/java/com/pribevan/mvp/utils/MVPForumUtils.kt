package com.pribevan.mvp.utils

import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * Forum helpers of the app core: the subject last offered by the server's forum settings
 * (stored by getVideoLength) and the compressed-image URLs.
 */

/** The server's image-compression switch once the forum settings arrived (img_zip_flag 1). */
var img_zip_boolean: Boolean = false

/** 1 once img_zip_boolean holds the server's value; before that the stored "forum_img_zip" counts. */
var img_zip_flag: Int = 0

/**
 * Until the forum settings arrive, the stored "forum_img_zip" decides, and it defaults to false.
 */
val imageZip: Boolean
    get() = if (img_zip_flag == 1) img_zip_boolean else SPUtil_MMKV.get().getBoolean("forum_img_zip", false)

val screenWidth: Int
    get() = XSBCoreApplication.getInstance().resources.displayMetrics.widthPixels

fun getOldSelectTopicText(): String = SPUtil_MMKV.get().getString("forum_oldSelectTopicText", "选择")

fun getOldSelectTopicIconNormal(): String? = SPUtil_MMKV.get().getString("forum_oldSelectTopicIconNormal", null)

/** The image URL asking for the screen's width. */
fun getImgZipUrl(url: String?): String? = url getImgZipUrl screenWidth

/** The image URL asking for an image width pixels wide; null or non-http URLs stay as they are. */
infix fun String?.getImgZipUrl(width: Int): String? {
    // startsWith("http") also matches https.
    if (this == null || !startsWith("http")) return this
    // Appends to an existing query: "a.jpg?x=1" at width 1080 becomes "a.jpg?x=1&w=1080".
    return this + (if (contains("?")) "&" else "?") + "w=" + width
}
