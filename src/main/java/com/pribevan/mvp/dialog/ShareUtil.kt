/*
 * Builds share sheets from a fixed icon per platform type. The sheet's click lambda picks its path
 * from the tapped item's title and from the row that holds it.
 */
package com.pribevan.mvp.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.PlatformShare
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener
import com.pribevan.utils.toast
import com.pribevan.view.dialog.XSBBottomGridDialog
import com.pribevan.xsb_main.R

/**
 * The app's share sheet.
 */
object ShareUtil {
    const val COPY_LINK = "复制链接"
    /**
     * getValue throws for a PlatformType with no entry here, so with showTop every PlatformType
     * value needs an icon.
     */
    private val icons = mapOf(
        PlatformType.WEIXIN to R.mipmap.app_share_icon_wechat, PlatformType.WEIXIN_CIRCLE to R.mipmap.app_share_icon_moments,
        PlatformType.QQ to R.mipmap.app_share_icon_qq, PlatformType.SINA to R.mipmap.app_share_icon_weibo
    )

    /**
     * Builds (not shows) the sheet for bean: the platforms (when showTop) share through the platform
     * with listener told the start and outcome; below, 复制链接 (copies bean's url) and items; every
     * action tap reaches onItemClick. Null without a live activity.
     */
    fun showShareDialog(
        activity: Activity?, bean: UMengToolsInit.ShareBean, listener: UMengShareSimpleListener?,
        onItemClick: (View, XSBBottomGridDialog.GridItem, Int, XSBBottomGridDialog) -> Unit,
        showTop: Boolean, vararg items: XSBBottomGridDialog.GridItem
    ): ShareDialog? {
        if (activity == null || activity.isFinishing) return null
        // Top-row order follows PlatformType.values().
        val platforms = if (showTop) PlatformType.values().map { XSBBottomGridDialog.GridItem(icons.getValue(it), it.title) } else emptyList()
        val actions = listOf(XSBBottomGridDialog.GridItem(R.mipmap.app_share_icon_copy_link, COPY_LINK)) + items
        return ShareDialog(activity, platforms, actions) { view, item, position, dialog ->
            val platform = PlatformType.values().firstOrNull { it.title == item.title && dialog.topRecyclerView == view.parent }
            if (platform != null) {
                listener?.onStart(platform)
                PlatformShare.share(activity, platform, bean, listener)
                // A platform tap ends here, so onItemClick never sees it.
                return@ShareDialog
            }
            if (item.title == COPY_LINK) {
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(bean.title, bean.url))
                // Shown only after the clip is set.
                toast("链接已复制")
            }
            // Reached by the COPY_LINK tap as well as by the caller's own items.
            onItemClick(view, item, position, dialog)
        }
    }
}
