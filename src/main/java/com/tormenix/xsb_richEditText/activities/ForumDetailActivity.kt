/*
 * Detail screen for one forum post. onCreate wires the title and bottom bars to whichever fragment
 * is current, then fetches the post by the intent's id. show fills in the title, comment count and
 * like state and picks the fragment by postType. setZanNum and setCommentNum are public so that
 * the bar can be updated after loading. The companion holds share and ownership helpers that Java
 * can call as statics.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.core.network.NetGo
import com.pribevan.mvp.BaseActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.LogUtils
import com.pribevan.utils.Utils
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.LayoutToobarBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.fragment.ForumLinkFragment
import com.tormenix.xsb_richEditText.fragment.ForumNewImageTextDetailFragment
import com.tormenix.xsb_richEditText.fragment.ForumVideoDetailFragment
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.shareForumDetailData

/**
 * A forum post (route forum_router_detail, ?id=<post id>[&scrollToTarget=1|3]): loads it and shows
 * ForumLinkFragment for a link post (postType 2), ForumVideoDetailFragment for a video post (3), else
 * ForumNewImageTextDetailFragment, under a title bar (back, refresh, share sheet) and above a bar to
 * comment and like (hidden while the post is under review).
 */
class ForumDetailActivity : BaseActivity<Any?>() {
    var ivTitleRefresh: ImageView? = null
    private var detail: ForumDetailData? = null
    private var fragment: BaseForumDetailFragment<*>? = null
    private var zanCount = 0L
    private lateinit var bottom: View
    private lateinit var tvZan: TextView
    private lateinit var tvCommentNum: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forum_detail)
        val toolbar = LayoutToobarBinding.bind(findViewById<View>(R.id.toolbar)!!)
        ivTitleRefresh = toolbar.ivTitleRefresh
        bottom = findViewById<View>(R.id.llBottom)!!
        tvZan = findViewById<TextView>(R.id.tvZan)!!
        tvCommentNum = findViewById<TextView>(R.id.tvCommentNum)!!
        toolbar.ivBack.setOnClickListener { finish() }
        // Shares with the current fragment and loaded post, both of which are null until loading
        // finishes.
        toolbar.ivMore.setOnClickListener { shareForumDetailData(this, fragment, detail) }
        toolbar.ivTitleRefresh.setOnClickListener { fragment?.onToolBarRefreshClick(it) }
        findViewById<View>(R.id.tvInput)!!.setOnClickListener { fragment?.openCommentInputDialog() }
        // Asks for the opposite of the loaded isZan; setZanNum does not change that field.
        tvZan.setOnClickListener { fragment?.clickAddForumLikes(true, detail?.isZan != 1) }
        // Hidden until the post is loaded; show decides its final visibility.
        bottom.visibility = View.GONE
        val id = JumpUtils.getString("id", intent)
        showProgressDialog("加载中...")
        NetGo.go(NetApiInstance.netApi.forumDetail(ForumIdRequest(id)), { show(id, it) }, { msg, _ ->
            disMissProgress()
            toast(msg)
        })
    }

    private fun show(id: String?, data: ForumDetailData?) {
        // A null body only closes the progress dialog and adds no fragment.
        data ?: return disMissProgress()
        detail = data
        findViewById<TextView>(R.id.tv_title)!!.text = data.subjectDetailVO?.title
        // auditStatus 0 hides the comment and like bar, and getBottomHeight then reports 0.
        bottom.visibility = if (data.auditStatus == 0) View.GONE else View.VISIBLE
        setCommentNum(data.commentNum)
        zanCount = data.zanNumCount
        showZan(data.isZan == 1)
        val f: BaseForumDetailFragment<*> = when (data.postType) {
            2 -> ForumLinkFragment()
            3 -> ForumVideoDetailFragment()
            else -> ForumNewImageTextDetailFragment()
        }
        f.arguments = BaseForumDetailFragment.args(id, data)
        fragment = f
        // commitNow attaches the fragment at once, so calls made right after this find it
        // attached.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, f).commitNow()
    }

    /** The height of the bottom bar (0 while it is hidden). */
    fun getBottomHeight(): Int =
        if (bottom.visibility == View.VISIBLE) resources.getDimensionPixelSize(R.dimen.forum_detail_bottom_height) else 0

    /** The post's like became like: the bar's count and state follow. */
    fun setZanNum(like: Boolean) {
        // The count changes only when the state flips. Example: with count 10 and not selected,
        // like true gives 11; calling again with true keeps 11; unliking at 0 stays at 0.
        if (like != tvZan.isSelected) zanCount = maxOf(0, zanCount + if (like) 1 else -1)
        showZan(like)
    }

    fun setCommentNum(commentNum: String?) {
        // A null count shows as 0.
        tvCommentNum.text = "评论 ${commentNum ?: "0"}"
    }

    private fun showZan(like: Boolean) {
        tvZan.isSelected = like
        tvZan.text = Utils.formatCount(zanCount, true)
    }

    companion object {
        /** Whether the signed-in user wrote the post. */
        @JvmStatic
        fun isSelfForum(data: ForumDetailData): Boolean {
            val app = XSBCoreApplication.getInstance()
            // Requires a non-null author id, so a post with no author never matches.
            return app.isLogin && data.apiSimpleUserVO?.id != null && data.apiSimpleUserVO?.id == app.account.id
        }

        /** Counts a share of the post on the server. */
        @JvmStatic
        fun doShareTask(id: String?, context: Context) {
            // Success is ignored and a failure is only logged.
            NetGo.go(NetApiInstance.netApi.forumShare(ForumIdRequest(id)), {}, { msg, _ -> LogUtils.log("share count: $msg") })
        }

        /** Records a share's start (platform null: the link was copied). */
        @JvmStatic
        fun onShareResultAnalytics(context: Context, platformType: PlatformType?, data: ForumDetailData) {
            // Only logs; the context is not used.
            LogUtils.log("forum share start: ${data.id} ${platformType ?: "copy link"}")
        }

        /** A platform reported the share done. */
        @JvmStatic
        fun shareSuccess(id: String?, platformType: PlatformType?, data: ForumDetailData, context: Context) {
            LogUtils.log("forum share done: $id $platformType")
            toast("分享成功")
        }
    }
}
