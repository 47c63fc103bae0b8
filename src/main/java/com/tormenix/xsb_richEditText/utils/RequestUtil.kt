/*
 * Static helpers for the forum publishing screens. checkLoginAndToLogin gates actions behind
 * login, and getPublishRequest turns the editor's inputs into a PublishForumRequest, which
 * createPublishTask completes with topic ids and sends. createSaveDialog offers discard or
 * save-as-draft, and getEmojiJson caches the emoji list under EmojiJsonKey, the only value the
 * helpers share.
 */
package com.tormenix.xsb_richEditText.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSON
import com.amap.api.services.core.PoiItem
import com.core.network.api.ApiCall
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.activities.PublishImageTextForumActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.tormenix.xsb_richEditText.request.PublishForumRequest
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.utils.LogUtils
import com.pribevan.view.dialog.XSBBottomDialog
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

class RequestUtil {
    companion object {
        /**
         * Separator placed between segment titles when getPublishRequest joins them into one title
         * string.
         */
        private const val forumPiecewiseTitleOpr="+"
        //校验是否登录 没有登录跳转登录
        fun checkLoginAndToLogin(context: Any?, requestCode: Int): Boolean {
            //是否登录
            val isLogin = XSBCoreApplication.getInstance().isLogin
            //不是登录状态吧登录去了
            if (!isLogin) {
                // Fragment is checked first; any other context type opens nothing, yet the method
                // still returns true.
                if (context is Fragment) {
                    JumpUtils.activityJump(
                        context,
                        R.string.loginregister_login_path,
                        requestCode
                    )
                } else if (context is Activity) {
                    JumpUtils.activityJump(
                        context,
                        R.string.loginregister_login_path,
                        requestCode
                    )
                }

            }
            // True means the user was logged out, so the caller should stop the action it was
            // guarding.
            return !isLogin
        }


        //创建发布任务
        fun createPublishTask(
            netCallBack: NetCallBack,
            request: PublishForumRequest,
            topicIds: String?
        ) {
            // Overwrites any topicIds already set on the request, null included.
            request.topicIds = topicIds
            CreateTaskFactory.createTask(
                netCallBack,
                NetApiInstance.netApi.publishForum(request),
                0
            )
        }

        fun createSaveDialog(context: Activity, onClickListener: View.OnClickListener) {
            // Only the publishing activity has its focus cleared before the dialog opens.
            if (context is PublishImageTextForumActivity) {
                context.clearFocus()
            }
            // Clicks are matched by button title, so these strings must equal the array entries
            // below exactly. Save forwards the click view to onClickListener without dismissing
            // the dialog; discard dismisses it and finishes the activity.
            val dialog = XSBBottomDialog
                    .createNewDialog(
                        context,
                        { v, title, _, dialog ->
                            when (title) {
                                "保存到草稿箱" -> {
                                    onClickListener.onClick(v)
                                }
                                "放弃发布" -> {
                                    dialog.dismiss()
                                    context.finish()
                                }
                            }
                        },
                        arrayOf(
                            "放弃发布",
                            "保存到草稿箱"
                        )
                    )
            dialog.show()
        }

        /**
         * On success the returned data is serialised with fastjson and stored in MMKV under
         * EmojiJsonKey, replacing any earlier copy.
         */
        fun getEmojiJson(): ApiCall = CreateTaskFactory.createTask(
            NetApiInstance.netApi.forumEmoji()
        ) {
            SPUtil_MMKV.get().put(EmojiJsonKey, JSON.toJSONString(it))
        }

        fun getPublishRequest(
            id: String?, isDraft: Boolean, selectedForumSubjectData: ForumSubjectData?,
            selectedTagList: MutableList<ForumTagData>?, title: String?, content: String?,
            poiItem: PoiItem?, ll_piecewise: ViewGroup?, linkPic: String?, postType: Int
        ):
                PublishForumRequest {
            // A null subject gives empty categoryId and subjectId; isDraft later picks auditStatus
            // 100, otherwise 0.
            val bean = PublishForumRequest()
            bean.id = id
            bean.categoryId = selectedForumSubjectData?.categoryId ?: ""
            bean.subjectId = selectedForumSubjectData?.id ?: ""
            bean.title = title
            //设置内容
            bean.content = content
            bean.postType = postType
            //处理分段标题
            val child_count = ll_piecewise?.childCount ?: 0
            if (ll_piecewise != null && child_count > 0) {
                val sbPieceTitle = StringBuilder()
                for (i in 0 until child_count) {
                    val childAt = ll_piecewise.getChildAt(i)
                    val editText = childAt.findViewById<EditText>(R.id.ret_title)
                    val piecewiseTitle = editText!!.text.toString()
                    if (!TextUtils.isEmpty(piecewiseTitle)) {
                        sbPieceTitle.append(piecewiseTitle).append(forumPiecewiseTitleOpr)
                    }
                }
                // Every append adds a trailing separator, so this holds whenever at least one
                // segment title was non-empty.
                if (sbPieceTitle.isNotEmpty() && sbPieceTitle.endsWith(
                        forumPiecewiseTitleOpr
                    )
                ) {
                    //删除末尾的分隔符
                    sbPieceTitle.deleteCharAt(sbPieceTitle.length - 1)
                    val piecewiseTitle = sbPieceTitle.toString()
                    bean.piecewiseContent = piecewiseTitle
                    bean.title = piecewiseTitle
                }
            }

            //设置标签
            if (!selectedTagList.isNullOrEmpty()) {
                // Tags (news, 3) and (food, 7) give subjectLabel news,food and labelIds 3,7; a
                // null or empty list leaves both unset.
                val sbTagTitles = StringBuilder()
                val sbTagIds = StringBuilder()
                val size = selectedTagList.size
                for (i in 0 until size) {
                    sbTagTitles.append(selectedTagList[i].title).append(",")
                    sbTagIds.append(selectedTagList[i].id).append(",")
                }
                bean.subjectLabel = sbTagTitles.deleteCharAt(sbTagTitles.length - 1).toString()
                bean.labelIds = sbTagIds.deleteCharAt(sbTagIds.length - 1).toString()
                LogUtils.log("---------------->" + bean.subjectLabel + "--->" + bean.labelIds)
            }
            //设置审核状态
            bean.auditStatus = if (isDraft) 100 else 0
            //设置地址
            if (poiItem != null) {
                // Coordinates are written as decimal strings only when the POI has a point;
                // otherwise lng and lat stay unset.
                bean.location = poiItem.title
                val latLng = poiItem.latLonPoint
                if (latLng != null) {
                    val longitude = latLng.longitude
                    val latitude = latLng.latitude
                    bean.lng = longitude.toString()
                    bean.lat = latitude.toString()
                }
            }
            //设置图片
            bean.linkPic = linkPic
            return bean
        }

        /**
         * MMKV key under which getEmojiJson stores the emoji JSON.
         */
        const val EmojiJsonKey = "EmojiJsonKey"
    }
}
