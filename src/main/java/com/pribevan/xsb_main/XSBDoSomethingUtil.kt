/*
 * Dispatches numeric action codes to app features: a share dialog, a pinned home-screen shortcut,
 * a one-shot location lookup, logging of a login result, forum post sharing and delayed push-click
 * tracking. Arguments arrive as an untyped vararg. Most branches read them by position with
 * getOrNull and safe casts, so a missing or wrongly typed argument usually makes a value null or
 * skips the action. Unknown codes do nothing. Several branches share state through the
 * XSBCoreApplication singleton, such as its current activity, main looper and receiver
 * registration.
 */
package com.pribevan.xsb_main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import com.tormenix.xsb_permissions.PermissionsUtils
import com.tormenix.xsb_richEditText.utils.getForumDetailData
import com.tormenix.xsb_richEditText.utils.shareForumDetailData
import com.pribevan.mvp.dialog.ShareUtil
import com.pribevan.mvp.location.LocationUtils
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.callBack.IDoSomethingCallBack
import com.pribevan.xsb_main.ali.AliLogUtil
import com.pribevan.xsb_main.bean.PushBean
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder
import com.pribevan.xsb_news_common.bean.NewsForumBean

/**
 * 根据类型执行应用业务操作
 */
class XSBDoSomethingUtil {
    companion object {
        /**
         * The meaning of each obj position depends on type, as noted in each branch.
         */
        fun doSomething(type: Int, vararg obj: Any?) {
            when (type) {
                // ShareBean receives positions 1, 3, 7 and 2 in that order, and the callback
                // passed ignores all four of its arguments; a null dialog result skips show.
                1012 -> {
                    // activity, title, content, url, three unused, image url, poster
                    ShareUtil.showShareDialog(obj.getOrNull(0) as? Activity, UMengToolsInit.ShareBean(
                        obj.getOrNull(1) as? String, obj.getOrNull(3) as? String,
                        obj.getOrNull(7) as? String, obj.getOrNull(2) as? String
                    ), null, { _, _, _, _ -> }, true)?.show()
                }
                1018 -> {
                    // bitmap, name, link: a home-screen shortcut that opens the link
                    val app = XSBCoreApplication.getInstance()
                    val name = obj.getOrNull(1) as? String
                    val link = obj.getOrNull(2) as? String
                    // The bitmap and both non-empty strings are all required, or nothing happens;
                    // the link also serves as the shortcut id, so two shortcuts for the same link
                    // share one id.
                    if (obj.getOrNull(0) is Bitmap && !name.isNullOrEmpty() && !link.isNullOrEmpty()) {
                        // No IntentSender is passed, so the code gets no notice of whether the
                        // user accepted the pin.
                        ShortcutManagerCompat.requestPinShortcut(app, ShortcutInfoCompat.Builder(app, link)
                            .setShortLabel(name).setIcon(IconCompat.createWithBitmap(obj[0] as Bitmap))
                            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(JumpUtils.toUrl(link)))).build(), null)
                    }
                }
                1019 -> {
                    val activity = XSBCoreApplication.getInstance().currentActivity
                    val permissions: Array<String> = arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    val coarsePermission: Int =
                        PermissionsUtils.checkSelfPermission(activity, permissions[0])
                    val finePermission: Int =
                        PermissionsUtils.checkSelfPermission(activity, permissions[1])
                    // Either coarse or fine permission is enough to fetch at once; otherwise the
                    // permission flow is started instead.
                    if (coarsePermission == PackageManager.PERMISSION_GRANTED || finePermission == PackageManager.PERMISSION_GRANTED) {
                        val intentFilter = IntentFilter(LocationUtils.ACTION)
                        // A new receiver is registered on each call and removes itself on its
                        // first broadcast, so each call gets at most one result.
                        val receiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context?, intent: Intent?) {
                                XSBCoreApplication.getInstance().unregisterReceiver(this)
                                // A mini-program's IDoSomethingCallBack gets the location as a JSON
                                // string; a one-argument function gets the broadcast Intent.
                                val callback = obj.getOrNull(0)
                                // Any other type at position 0, including null, gets nothing,
                                // though the receiver is still removed.
                                if (callback is IDoSomethingCallBack) {
                                    callback.doCallBack(intent?.getStringExtra(LocationUtils.EXTRA_LOCATION))
                                } else if (callback is Function1<*, *>) {
                                    @Suppress("UNCHECKED_CAST")
                                    (callback as (Intent?) -> Unit).invoke(intent)
                                }
                            }
                        }
                        // From API 26 the flags overload is used, and RECEIVER_NOT_EXPORTED limits
                        // delivery to broadcasts from within the app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            XSBCoreApplication.getInstance().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                        } else {
                            XSBCoreApplication.getInstance().registerReceiver(receiver, intentFilter)
                        }
                        // The in-progress flag is raised before either path starts a lookup.
                        LocationUtils.setLocationIng(true)
                        // Both permissions are reported as granted, as if the user had just
                        // approved them.
                        LocationUtils.onRequestPermissionsResult(
                            LocationUtils.REQUEST_CODE,
                            permissions,
                            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
                        )
                    } else {
                        // No receiver is registered on this path, so the callback in obj is not
                        // invoked for this request.
                        LocationUtils.setLocationIng(true)
                        //先判断是否有权限，没有则请求
                        LocationUtils.checkPermissions(activity)
                    }
                }
                1020 -> {
                    try {
                        // Only a Map at position 0 is logged, in its toString form; exceptions are
                        // printed, not thrown.
                        if (obj.isNotEmpty() && obj[0] is Map<*, *>) {
                            AliLogUtil.log((obj[0] as Map<*, *>).toString(), "网易一键登录")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                1021 -> {
                    val context = obj.getOrNull(0) as? Context
                    val fragment = obj.getOrNull(1) as? Fragment
                    val newsForumBean = obj.getOrNull(2) as? NewsForumBean
                    val shareOpListener = obj.getOrNull(3) as? NewsNoPicForumItemViewHolder.OnForumShareOperateListener
                    // fragment and the listener may be null; only context and the bean are
                    // required.
                    if (context != null && newsForumBean != null) {
                        // shareLinkUrl falls back to url when null, so url can fill both the share
                        // link slot and its own.
                        val forumDetailData = getForumDetailData(newsForumBean.id,
                            newsForumBean.api_simple_user_vo.user_id,
                            newsForumBean.title,
                            newsForumBean.temporarilyTitle,
                            newsForumBean.shareLinkUrl ?: newsForumBean.url,
                            newsForumBean.link_pic,
                            newsForumBean.post_type,
                            newsForumBean.url,
                            newsForumBean.link_url,newsForumBean.isReporter?.toInt())
                        // Precondition: context must be an Activity, as it is cast without a
                        // check. Each lambda forwards the detail's id to the optional listener,
                        // and the null slots leave the other hooks unset.
                        shareForumDetailData(context as Activity,fragment, forumDetailData,
                            {detail, deleteType -> shareOpListener?.onShareDelete(detail.id, deleteType)}, null, null,
                            {detail, platform -> LogUtils.log("-------doSomething-1021-onShareResult------->")
                                shareOpListener?.onShareResult(detail.id, platform)},
                            {detail -> shareOpListener?.onShareSuccess(detail.id)}, null, null)
                    }
                }
                1022 -> {
                    LogUtils.log("----------TransitActivity-----离线推送点击埋点--->")
                    // obj[0] is indexed directly, so this branch requires at least one argument.
                    val event = obj[0]
                    if (event is PushBean) {
                        // The click is handled one second later on the main thread, and
                        // currentActivity is read at that moment rather than now.
                        Handler(XSBCoreApplication.getInstance().mainLooper).postDelayed({ Utils.onPushClick(
                            XSBCoreApplication.getInstance().currentActivity,
                            event
                        ) }, 1000)
                    }
                }
            }
        }
    }
}
