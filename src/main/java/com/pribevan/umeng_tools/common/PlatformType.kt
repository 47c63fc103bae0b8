package com.pribevan.umeng_tools.common

/** The platforms a share goes to. */
enum class PlatformType(val title: String) {
    /**
     * title is the platform's name as shown to the user.
     */
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ"), SINA("微博")
}
