package com.tormenix.xsb_richEditText.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.core.network.NetGo
import com.pribevan.mvp.BaseActivity
import com.pribevan.mvp.BaseFragment
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.toast
import com.pribevan.view.RoundTextView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.web.BaseWebPresenter
import com.pribevan.web.WebHost
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.request.ForumReplyListRequest
import com.tormenix.xsb_richEditText.request.ForumReplyRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailCallback
import java.lang.reflect.ParameterizedType

/**
 * A post's detail screen part (inside ForumDetailActivity): it shows the post it was given (or
 * loads it by id), then its comments (paged, newest or hottest first) and likes; it likes the post,
 * writes, replies to and counts comments (as the server counts them), replays a like or comment that
 * waited for sign-in, and hosts the post's web page (WebHost). Posts under review (auditStatus 0) get
 * no comments or likes.
 */
abstract class BaseForumDetailFragment<VB : ViewBinding> : BaseFragment(), WebHost {
    lateinit var mBinding: VB

    @JvmField
    var forumDetailData: ForumDetailData? = null

    /** The name under which the page's JavaScript reaches the app (hasJsProxy), else null. */
    val jsProxy: String? get() = if (hasJsProxy()) JS_PROXY else null

    private var scrollToTarget = 0
    private var replyPage = 1
    private var subscribeEvent: Zjrb_Save_cp_subscribe_event? = null
    private val commentDrafts = HashMap<String, String>()

    fun getForumDetailData(): ForumDetailData? = forumDetailData

    abstract fun VB.initView()
    abstract fun initRequestData()
    abstract fun onGetForumDetail(forumDetailData: ForumDetailData?)
    abstract fun onGetForumReply(replyListData: ReplyListData?, loadType: LoadType, hasMore: Boolean)
    abstract fun onGetForumReplyFail(loadType: LoadType)
    abstract fun addComment(replyData: ReplyData)
    abstract fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean)
    abstract fun onGetForumLikes(forumLikeListData: ForumLikeListData)

    open fun onGetLikeList() = getLikeList(false, false)
    open fun getWebView(): IBaseWebView? = null
    open fun getWebViewParentView(): View? = null
    open fun hasJsProxy(): Boolean = false
    open fun registerNetReceiver() {}
    open fun forumVerifyAndGoneSomeView() {}
    open fun onToolBarRefreshClick(view: View) = getForumDetail()
    open fun getJavaScriptObjectInterface(): NewsJavaScriptObjectInterface<*>? = null
    /** Shows the post's comment count in the header. */
    open fun setCommentUm(commentNum: String?) {}
    override fun getProgressBar(): ProgressBar? = null
    override fun onLoadUrlTitle(view: IBaseWebView?, title: String?) {}
    override fun onRewardAuthorClick() {}
    override fun disMissProgress() {
        (activity as? BaseActivity<*>)?.disMissProgress()
    }

    override fun disMissProgressError(msg: String?, errorCode: Int) {
        disMissProgress()
        toast(msg)
    }

    override fun getSubscribeEvent(): Zjrb_Save_cp_subscribe_event? = subscribeEvent
    override fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?) {
        subscribeEvent = events
    }

    override fun subscribe_event(event: String?, dataKey: String?, dataValue: String?, _cp_event: String?) {
        getWebView()?.let { BaseWebPresenter(this).subscribe_event(it, event, dataKey, dataValue, _cp_event) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads VB from the direct superclass's type argument. A subclass must extend this class
        // directly with a concrete binding type, or this cast fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        mBinding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target comes from the activity's intent; negative values count as 0 (none).
        scrollToTarget = maxOf(0, JumpUtils.getInt(KEY_SCROLL, activity?.intent))
        forumDetailData = arguments?.getSerializable(KEY_DATA) as? ForumDetailData
        // The views must be bound before showDetail, whose onGetForumDetail fills them.
        mBinding.initView()
        registerNetReceiver()
        initRequestData()
        // A post handed in through the arguments is shown without a request; otherwise it is
        // loaded by id.
        forumDetailData?.let { showDetail(it) } ?: getForumDetail()
    }

    /** Loads the post (by its id) again. */
    fun getForumDetail() {
        // Uses the loaded post's id first, then the id from the arguments.
        val id = forumDetailData?.id ?: arguments?.getString(KEY_ID)
        NetGo.go(NetApiInstance.netApi.forumDetail(ForumIdRequest(id)), { showDetail(it) }, { msg, code ->
            getWebViewParentView()?.visibility = View.INVISIBLE
            disMissProgressError(msg, code)
        })
    }

    private fun showDetail(data: ForumDetailData?) {
        forumDetailData = data
        // Subclasses are told even when the post is null, for example to close the progress.
        onGetForumDetail(data)
        if (data == null) return
        // A post under review requests neither comments nor likes.
        if (isForumVerify()) {
            forumVerifyAndGoneSomeView()
        } else {
            getReplyData(LoadType.LOAD, 0)
            onGetLikeList()
        }
    }

    /** Under review: only its author sees it, nobody may comment or like. */
    fun isForumVerify(): Boolean = forumDetailData?.auditStatus == 0

    /** The audit banner: under review or refused; hidden for a published post. */
    fun initAuditStatus(data: ForumDetailData, rtv: RoundTextView) {
        rtv.text = when {
            data.auditStatus == 0 -> "审核中，仅自己可见"
            data.auditStatus == 2 -> "审核未通过"
            else -> ""
        }
        // Any status other than 0 or 2 gives empty text, so the banner is gone.
        rtv.visibility = if (rtv.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Where the screen should go once loaded: 1 the comments, 3 the comments with the input open (0 none). */
    fun getScrollToTarget(): Int = scrollToTarget

    fun setScrollToTarget(target: Int) {
        scrollToTarget = target
    }

    /** A page of comments: LOAD (and FLASH) the first, MORE the next; orderType 0 newest, 1 hottest first. */
    fun getReplyData(loadType: LoadType, orderType: Int) {
        // Only MORE advances the page; LOAD and FLASH restart at 1.
        val page = if (loadType == LoadType.MORE) replyPage + 1 else 1
        NetGo.go(NetApiInstance.netApi.forumReplyList(ForumReplyListRequest(forumDetailData?.id, orderType, page, PAGE_SIZE)), {
            // The page is stored only on success, so a failed MORE asks for the same page again.
            replyPage = page
            // Another page exists while the rows fetched so far are fewer than total. For example,
            // page 2 with total 25 gives 20 < 25, so true; with total 20 it is false.
            onGetForumReply(it, loadType, page * PAGE_SIZE < (it?.total ?: 0))
        }, { _, _ -> onGetForumReplyFail(loadType) })
    }

    /** The post's likers; after a like (zanClick) its outcome is told. */
    fun getLikeList(zanClick: Boolean, isLike: Boolean) {
        if (zanClick) toast(if (isLike) "点赞成功" else "已取消点赞")
        NetGo.go(NetApiInstance.netApi.forumZanList(ForumIdRequest(forumDetailData?.id)), {
            // A null result becomes an empty list, so subclasses always get a value.
            val likes = it ?: ForumLikeListData()
            forumDetailData?.zanNumCount = likes.total
            onGetForumLikes(likes)
        }, { msg, _ -> toast(msg) })
    }

    /** A like or unlike of the post went through (like): its state, its likers (the outcome told) and the bar's count follow. */
    val likeCallback = object : ForumDetailCallback {
        override fun onClickLike(like: Boolean) {
            // The state is set before the likers reload, so their handler sees the new state.
            forumDetailData?.isZan = if (like) 1 else 0
            getLikeList(true, like)
            (activity as? ForumDetailActivity)?.setZanNum(like)
        }
    }

    /** Likes (isLike) or unlikes the post as the likes area's button does; nothing when it already is so. */
    fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean, binding: IncludeForumLikesBinding?) {
        // Already in the wanted state: no click. Otherwise the button's own click does the like.
        if ((forumDetailData?.isZan == 1) == isLike) return
        binding?.ivLike?.performClick()
    }

    /** Likes or unlikes the comment at position. */
    fun clickAddForumReplyLikes(position: Int) {
        findCommentAdapter(view)?.likeReply(position)
    }

    private fun findCommentAdapter(view: View?): ForumCommentAdapter? {
        // Depth-first search for the first XRecyclerView holding a ForumCommentAdapter. It returns
        // null when the view is null, that is, before the view is created or after it is
        // destroyed.
        if (view is XRecyclerView && view.itemsAdapter is ForumCommentAdapter) return view.itemsAdapter as ForumCommentAdapter
        if (view is ViewGroup) for (i in 0 until view.childCount) findCommentAdapter(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Replies to the comment at position: shows it above the input (the list moves to the row after
     * it); a reply to a top comment (isTop) joins its thread, a reply to a reply joins the same thread.
     */
    fun replyItemAndGoNextComment(rv: XRecyclerView, adapter: MultiTypeAdapter, position: Int, isTop: Boolean) {
        val reply = adapter.data.getOrNull(position) as? ReplyData ?: return
        // The adapter position plus the header rows plus 1 gives the row after the comment. For
        // example, 2 headers and position 4 scroll to row 7.
        rv.scrollToPosition(position + rv.getHeadersCount() + 1)
        showCommentInputDialog(
            targetId = forumDetailData?.id ?: "", replyTime = reply.replyTime,
            previousId = (if (isTop) reply.id else reply.previousId ?: reply.id) ?: ""
        )
    }

    /** A comment (with its replies) was deleted: the post's comment counts follow. */
    fun delComment(reply: ReplyData, position: Int) = refreshCommentNum()

    /** The bar's and the header's comment counts follow the server's count of the post's comments. */
    fun refreshCommentNum() {
        // The whole post is fetched again so the count is the server's, including replies removed
        // along with a deleted comment.
        NetGo.go(NetApiInstance.netApi.forumDetail(ForumIdRequest(forumDetailData?.id)), { data ->
            forumDetailData?.commentNum = data?.commentNum
            (activity as? ForumDetailActivity)?.setCommentNum(data?.commentNum)
            setCommentUm(data?.commentNum)
        }, { msg, _ -> toast(msg) })
    }

    fun openCommentInputDialog() = showCommentInputDialog(targetId = forumDetailData?.id ?: "", replyTime = 0, previousId = "")

    /**
     * The comment input (signed in; else sign-in first, and the input opens after): sends a comment on
     * post targetId, replying to comment previousId when given; an unsent text stays for that comment.
     */
    fun showCommentInputDialog(targetId: String, replyTime: Long, previousId: String) {
        // When sign-in is started this returns; onActivityResult opens the input after a
        // successful sign-in.
        if (RequestUtil.checkLoginAndToLogin(this, REQUEST_COMMENT_LOGIN)) return
        // Drafts are kept per post, replied comment and time, so a reply's text never shows up in
        // another comment's input.
        val key = "$targetId/$previousId/$replyTime"
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.forum_dialog_comment_input)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        val input = dialog.findViewById<EditText>(R.id.etComment)!!
        input.setText(commentDrafts[key])
        // The text is kept on every dismiss, whether the dialog was sent or cancelled.
        dialog.setOnDismissListener { commentDrafts[key] = input.text.toString() }
        dialog.findViewById<View>(R.id.tvSend)!!.setOnClickListener {
            val content = input.text.toString().trim()
            // Blank or whitespace-only text is not sent.
            if (content.isEmpty()) return@setOnClickListener toast("请输入评论内容")
            NetGo.go(NetApiInstance.netApi.addReply(ForumReplyRequest(targetId, content, previousId.ifEmpty { null })), { reply ->
                input.setText("")
                dialog.dismiss()
                // No comment returned: the dialog still closes, but counts and list stay as they
                // are.
                reply ?: return@go
                refreshCommentNum()
                addComment(reply)
            }, { msg, _ -> toast(msg) })
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        findCommentAdapter(view)?.onActivityForResult(requestCode, resultCode, data)
        // Sign-in for a comment opens a new comment on the post.
        if (requestCode == REQUEST_COMMENT_LOGIN && resultCode == Activity.RESULT_OK) openCommentInputDialog()
        // Sign-in for a like replays the toggle from the current state.
        if (requestCode == REQUEST_LIKE_LOGIN && resultCode == Activity.RESULT_OK) clickAddForumLikes(true, forumDetailData?.isZan != 1)
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_DATA = "forumDetailData"
        const val KEY_SCROLL = "scrollToTarget"
        const val JS_PROXY = "xsbJsProxy"
        const val PAGE_SIZE = 10
        const val REQUEST_COMMENT_LOGIN = 12
        const val REQUEST_LIKE_LOGIN = 133

        /** The arguments of a detail fragment: the post's id and, when already loaded, the post. */
        fun args(id: String?, data: ForumDetailData?): Bundle = Bundle().apply {
            putString(KEY_ID, id)
            putSerializable(KEY_DATA, data)
        }
    }
}
