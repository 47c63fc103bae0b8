// Stands in for the social-share service behind the share sheet (the WeChat, QQ and Weibo apps and
// their SDKs): it keeps what was shared and answers like a user who completed the share.
package com.pribevan.umeng_tools.share

import android.app.Activity
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener

object PlatformShare {
    /** The shares handed over, oldest first. */
    val shared = ArrayList<Pair<PlatformType, UMengToolsInit.ShareBean>>()

    fun share(activity: Activity, platform: PlatformType, bean: UMengToolsInit.ShareBean, listener: UMengShareSimpleListener?) {
        shared.add(platform to bean)
        activity.window.decorView.post {
            if (bean.url.isNullOrEmpty()) listener?.onError(platform, "nothing to share")
            else listener?.onResult(platform)
        }
    }
}
