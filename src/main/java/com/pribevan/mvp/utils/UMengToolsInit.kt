package com.pribevan.mvp.utils

/** The app's share setup. */
class UMengToolsInit {
    /** What a share carries. */
    data class ShareBean(val title: String?, val url: String?, val picUrl: String?, val content: String?)
}
