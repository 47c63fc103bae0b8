package com.tormenix.xsb_richEditText.ext

import com.tormenix.xsb_richEditText.models.ForumDetailData
import org.jsoup.Jsoup

/** A post's share title: its title, else its summary, else the start of its text. */
fun getShareTitle(data: ForumDetailData): String? = listOf(
    data.title, data.temporarilyTitle, data.content?.let { Jsoup.parse(it).text().take(30) }
).firstOrNull { !it.isNullOrBlank() }
