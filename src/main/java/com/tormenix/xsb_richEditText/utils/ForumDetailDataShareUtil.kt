/*
 * Builds and shows the share sheet for a forum post and carries out the actions picked from its
 * bottom grid. shareForumDetailData picks the grid items and whether the top platform row shows,
 * based on whether the post is the user's own and on its audit status. It wires the share
 * callbacks to share-task and analytics calls, and routes grid clicks by item title to the edit,
 * delete, report, dislike and copy-link branches. Delete and dislike end the same way: a
 * ForumDetailActivity host finishes with RESULT_OK and the post id, and any other host gets
 * delSuccess with type 0 for delete or 1 for dislike. getForumDetailData builds a small
 * ForumDetailData from loose fields.
 */
package com.tormenix.xsb_richEditText.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.core.network.NetGo
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.ext.getShareTitle
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.pribevan.mvp.dialog.ShareDialog
import com.pribevan.mvp.dialog.ShareUtil
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener
import com.pribevan.utils.toast
import com.pribevan.utils.ToastUtils
import com.pribevan.view.dialog.XSBBottomGridDialog
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Sends the dislike request for the post, and a null post sends nothing. On success the result is
 * reported as type 1, through the activity result or through delSuccess. On failure the server
 * message is shown as a toast.
 */
fun doDisLike(
    activity: Activity?,
    forumDetailData: ForumDetailData?,
    delSuccess: ((ForumDetailData, Int) -> Unit)? = null
) {
    forumDetailData?.let { data ->
        NetGo.go(NetApiInstance.netApi.forumDislike(ForumIdRequest(data.id)), {
            activity.let {
                // A ForumDetailActivity host is closed with RESULT_OK and the post id in the "id"
                // extra. Any other host, including a null activity, is told through delSuccess
                // instead.
                if (it is ForumDetailActivity) {
                    it.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("id", data.id)
                    })
                    it.finish()
                } else {
                    delSuccess?.invoke(data, 1)
                }
            }
        }, { msg, _ ->
            ToastUtils.show(activity, msg)
        })
    }
}

/**
 * Sets only the fields passed in, and the author object gets just its id.
 */
fun getForumDetailData(
    id: String,
    apiSimpleUserVOId: String?,
    title: String?,
    temporarilyTitle: String?,
    shareLinkUrl: String?,
    linkPic: String?,
    postType: Int?, url: String?, linkUrl: String?, isReporter: Int?,
): ForumDetailData? {
    return ForumDetailData(apiSimpleUserVO = SimpleUserData(id = apiSimpleUserVOId)/*用户信息*/,
        id = id, linkPic = linkPic, linkUrl = linkUrl, postType = postType/*链接类型*/
        , temporarilyTitle = temporarilyTitle /*文章简述*/, title = title/*文章标题*/, shareLinkUrl = shareLinkUrl,
        url = url, isReporter = isReporter
    )
}

fun shareForumDetailData(activity: Activity?,
                              fragment: Fragment?,
                              detail: ForumDetailData?,
                              delSuccess: ((ForumDetailData, Int) -> Unit)? = null,
                              jumpForumReport: ((String) -> Unit)? = null, //举报
                              disLike: ((ForumDetailData) -> Unit)? = null,
                              onShareStart: ((ForumDetailData, PlatformType?) -> Unit)? = null,
                              onCopyClick: ((ForumDetailData) -> Unit)? = null,
                              onShareResult: ((ForumDetailData, PlatformType?) -> Unit)? = null,
                              onShareError: ((ForumDetailData, PlatformType?) -> Unit)? = null,
                              hasBottomItems:Boolean = true
): ShareDialog? {
    // With no post there is nothing to share, so no dialog is built and null is returned.
    if (detail == null) {
        return null
    }
    // 自己的帖子仅在审核通过时显示分享平台
    val showTop =
        if (hasBottomItems && ForumDetailActivity.isSelfForum(detail)) {
            // Example: the user's own post with auditStatus 0 gives false, so no share platforms
            // show and the grid holds only delete. A post by someone else, or any call with
            // hasBottomItems false, gives true.
            detail.auditStatus == 1
        } else {
            true
        }
    val shareDialog =
        ShareUtil.showShareDialog(
            activity, UMengToolsInit.ShareBean(
            title = getShareTitle(data = detail),
            url = detail.shareLinkUrl,
            picUrl = detail.pic,
            content = XSBCoreApplication.getInstance().resources.getString(
                R.string.forum_detail_share_content
            )
        ), object : UMengShareSimpleListener() {
            // Share counting happens when sharing starts, before the outcome is known. Success is
            // reported separately in onResult.
            override fun onStart(platformType: PlatformType?) {
                //分享统计
                XSBCoreApplication.getInstance().let {
                    ForumDetailActivity.doShareTask(detail.id, it)
                    ForumDetailActivity.onShareResultAnalytics(it, platformType, detail)
                }
                onShareStart?.invoke(detail, platformType)
            }

            override fun onResult(platformType: PlatformType?) {
                XSBCoreApplication.getInstance().let {
                    ForumDetailActivity.shareSuccess(
                        detail.id,
                        platformType,
                        detail,
                        it
                    )
                }
                onShareResult?.invoke(detail, platformType)
            }

            override fun onError(platformType: PlatformType?, errorMsg: String?) {
                toast("分享失败")
                onShareError?.invoke(detail, platformType)
            }
        }, { view, item, position, bottomDialog
            ->
            when (item.title) {
                "编辑" -> {
                    // Picks the editor route by post type: 2, 3 and 4 each have their own route,
                    // and any other value, including null, opens the image-text route. Example:
                    // postType 3 opens the video editor route.
                    val url = when (detail.postType) {
                        2 -> R.string.are_router_post_link_forum
                        3 -> R.string.are_router_post_video_forum
                        4 -> R.string.are_router_post_NewImageText_forum
                        else -> R.string.are_router_post_ImageText_forum
                    }
                    val data = Bundle()
                    data.putString("id", detail.id)
                    // The fragment is used as the jump origin when there is one, otherwise the
                    // activity.
                    fragment?.let { JumpUtils.activityJump(fragment, url, data) }
                        ?: JumpUtils.activityJump(activity, url, data)
                }

                "删除" -> {
                    // Deletion is sent only after the confirm dialog, and only when the clicked
                    // view is its rt_ok button; any other click sends nothing.
                    Util.showConfirmDialog(activity, { clickedView ->
                        if (clickedView?.id == R.id.rt_ok) {
                            val task = NetApiInstance.netApi.forumDelete(ForumIdRequest(detail.id))
                            CreateTaskFactory.createTask(object : NetGoCallBack {
                                // The failure and success handlers are marked with @MvpNetResult,
                                // with isSuccess = false on the failure one, which shows the
                                // server message.
                                @MvpNetResult(isSuccess = false)
                                fun onFail(msg: String?, code: Int) {
                                    ToastUtils.show(activity, msg)
                                }

                                @MvpNetResult
                                fun onNetSuccess(response: Any?) {
                                    (response as String?)?.let { msg ->
                                        toast(msg)
                                    }
                                    // On success this exits the same way as dislike, but
                                    // delSuccess gets type 0, so callers can tell a delete from a
                                    // dislike.
                                    activity.let {
                                        if (it is ForumDetailActivity) {
                                            it.setResult(Activity.RESULT_OK, Intent().apply {
                                                putExtra("id", detail.id)
                                            })
                                            it.finish()
                                        } else {
                                            delSuccess?.invoke(detail, 0)
                                        }
                                    }
                                }
                            }, task, 0)
                        }
                    }, "确定删除?", "取消", "删除")
                }

                "举报" -> {
                    //举报检查是否需要登录

                    if  (RequestUtil.checkLoginAndToLogin(fragment ?: activity, 135)){
                        // When the login check returns true, the click stops here and no report
                        // screen opens.
                        return@showShareDialog
                    }
                    // The callback returns Unit, so the run block executes only when no
                    // jumpForumReport was passed. It then skips posts with a null or empty id and
                    // otherwise opens the report route with the id.
                    jumpForumReport?.invoke(detail.id) ?: run {
                        if (detail.id.isNullOrEmpty())return@run
                        val data = Bundle()
                        data.putString("id", detail.id)
                        fragment?.let { JumpUtils.activityJump(fragment, R.string.are_router_forum_report
                            , data) }
                            ?: JumpUtils.activityJump(activity, R.string.are_router_forum_report, data)
                    }
                }

                "不感兴趣" -> {
                    //不感兴趣检查是否需要登录
                    if  (RequestUtil.checkLoginAndToLogin(fragment ?: activity, 136)){
                        return@showShareDialog
                    }
                    // As with report, doDisLike runs only when no disLike callback is given, and
                    // its result goes on to delSuccess unchanged.
                    disLike?.invoke(detail) ?: doDisLike(activity, detail) { data, type ->
                        delSuccess?.invoke(data, type)
                    }
                }

                "复制链接" -> {
                    //分享统计
                    XSBCoreApplication.getInstance().let {
                        // Copy-link is counted like a share, with a null platform.
                        ForumDetailActivity.doShareTask(detail.id, it)
                        ForumDetailActivity.onShareResultAnalytics(it, null, detail)
                    }

                    // The copying itself is left to onCopyClick; this branch only records the
                    // share.
                    onCopyClick?.invoke(detail)

                }
            }

        }, showTop,
            *if (!hasBottomItems) {
            // Without bottom items the grid gets an empty array, while showTop stays true.
            arrayOf<XSBBottomGridDialog.GridItem>()
        } else {
            if (ForumDetailActivity.isSelfForum(detail)) {
                // For the user's own posts, auditStatus 0 offers only delete and any other status
                // offers edit and delete. Posts by others get report and not-interested.
                if (detail.auditStatus == 0) {
                    arrayOf(
                        XSBBottomGridDialog.GridItem(
                            R.mipmap.app_share_icon_del_dialog,
                            "删除"
                        )
                    )
                } else {
                    arrayOf(
                        XSBBottomGridDialog.GridItem(
                            R.mipmap.app_share_icon_edit_dialog,
                            "编辑"
                        ), XSBBottomGridDialog.GridItem(
                            R.mipmap.app_share_icon_del_dialog,
                            "删除"
                        )
                    )
                }
            } else {
                arrayOf(
                    XSBBottomGridDialog.GridItem(
                        R.mipmap.app_share_icon_report_dialog,
                        "举报"
                    ), XSBBottomGridDialog.GridItem(
                        R.mipmap.app_share_icon_dislike_dialog,
                        "不感兴趣"
                    )
                )
            }
        }
        )
    // Visibility is set on the built dialog before show(), which hides the platform row when
    // showTop is false.
    shareDialog?.topRecyclerView?.visibility =
        if (showTop) {
            View.VISIBLE
        } else {
            View.GONE
        }

    // The dialog is shown only if one was built, and the same instance is returned to the caller.
    return shareDialog?.apply { show() }
}
