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
    var html = content
    if (imageZip || html.isNullOrEmpty()) {
        return html
    } else {
        val document = Jsoup.parse(html)
        val imageElements = document.getElementsByTag("img")
        if (imageElements != null) {
            for (image in imageElements) {
                val url = image.getElementsByTag("img").eq(0).attr("src")
                // Escaping the URL makes the regex match it literally, and only as a whole quoted
                // src value, so a URL already replaced or one that begins another stays as it is.
                html = html!!.replace(
                    ("(?<=src=[\"'])" + Regex.escape(url) + "(?=[\"'])").toRegex(),
                    Regex.escapeReplacement(getImgZipUrl(url) ?: url)
                )
            }
        }
        return html
    }
}
