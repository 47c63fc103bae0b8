package com.tormenix.xsb_richEditText.utils

import com.pribevan.mvp.utils.getImgZipUrl
import com.pribevan.mvp.utils.imageZip

import org.jsoup.Jsoup

/**
 * When imageZip is true, or content is null or empty, the content comes back unchanged. Otherwise
 * every img src is replaced by its compressed URL, keeping the original URL when getImgZipUrl
 * gives null.
 */
fun repairHtmlContent(content: String?): String? {
    var str = content
    if (imageZip || str.isNullOrEmpty()) {
        return str
    } else {
        val document = Jsoup.parse(str)
        val imageElements = document.getElementsByTag("img")
        if (imageElements != null) {
            for (image in imageElements) {
                val url = image.getElementsByTag("img").eq(0).attr("src")
                // Escaping the URL makes the regex match it literally. Every occurrence is
                // replaced, including ones outside the img tag.
                str = str!!.replace(
                    Regex.escape(url).toRegex(),
                    getImgZipUrl(url) ?: url
                )
            }
        }
        return str
    }
}
