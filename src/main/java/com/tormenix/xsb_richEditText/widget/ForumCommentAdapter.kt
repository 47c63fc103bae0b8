package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.mvp.BaseFragment
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.core.network.NetGo
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.fragment.LikeTaskCallback
import com.tormenix.xsb_richEditText.fragment.ReplyAdapterCallback
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil

/**
 * A post's comments (light text over a video post): top comments and, indented under them, their replies. A row shows the
 * commenter (tagged 作者, or 记者 on a reporter's post, when the post's author wrote it), the
 * content and picture (when the subject allows pictures), the time and likes; tapping a row replies
 * to it (through callback, else replyCallback); the like and one's own delete act on the server.
 */
class ForumCommentAdapter(
    private val isVideo: Boolean,
    private var showCommentPic: Boolean,
    private val callback: ((Int, ReplyData?) -> Unit)? = null,
    private val replyCallback: ReplyAdapterCallback? = null,
) : MultiTypeAdapter() {
    /**
     * 1 marks a reporter's post. It changes only the tag's text.
     */
    private var report: Int? = 0
    private var delCallBack: ((ReplyData, Int) -> Unit)? = null
    private var delCallBackNoArgs: (() -> Unit)? = null
    /**
     * Position of the like waiting for sign-in, or -1 for none. It is not moved when rows are
     * added or removed.
     */
    private var pendingLike = -1
    private var recyclerView: RecyclerView? = null

    /** After one's comment was deleted (on the server and from the list): the comment and its position. */
    fun setDelCallBackLambda(lambda: (ReplyData, Int) -> Unit) {
        delCallBack = lambda
    }

    /** After one's comment was deleted (on the server and from the list). */
    fun setDelCallBackLambda(lambda: () -> Unit) {
        delCallBackNoArgs = lambda
    }

    /** 1 when the post's author is a reporter. */
    fun setReport(isReporter: Int?) {
        report = isReporter
        notifyDataSetChanged()
    }

    fun setShowCommentPic(show: Boolean) {
        showCommentPic = show
        notifyDataSetChanged()
    }

    /**
     * An item with a null or empty previousId is a top comment, and so is any item that is not a
     * ReplyData.
     */
    override fun getItemType(item: Any?): Int =
        if ((item as? ReplyData)?.previousId.isNullOrEmpty()) TYPE_COMMENT else TYPE_REPLY

    /**
     * Both types share one layout; only the padding in setViewData tells them apart.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.forum_item_comment

    override fun setViewData(holder: BaseRecycleViewHolder, data: Any?, position: Int) {
        val reply = data as? ReplyData ?: return
        val view = holder.itemView
        // PAD is in pixels, not dp. Replies are indented 96px against 24px, with 12px above and
        // below.
        view.setPadding(if (reply.previousId.isNullOrEmpty()) PAD else PAD * 4, PAD / 2, PAD, PAD / 2)
        Glide.with(view).load(reply.apiSimpleUserVO?.headImg).placeholder(R.drawable.forum_ic_avatar)
            .into(holder.getView(R.id.ivHeader) as ImageView)
        (holder.getView(R.id.tvName) as TextView).text = reply.apiSimpleUserVO?.nickName
        (holder.getView(R.id.tvTag) as TextView).apply {
            visibility = if (reply.isAuthor == 1) View.VISIBLE else View.GONE
            // The text is set even when the tag is hidden, since report can change later.
            text = if (report == 1) "记者" else "作者"
        }
        (holder.getView(R.id.tvContent) as TextView).apply {
            text = reply.content
            // isVideo is fixed for the adapter, so no row ever needs another colour.
            if (isVideo) setTextColor(Color.WHITE)
        }
        (holder.getView(R.id.ivPic) as ImageView).apply {
            visibility = if (showCommentPic && !reply.replyImg.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) Glide.with(this).load(reply.replyImg).into(this)
        }
        (holder.getView(R.id.tvTime) as TextView).text = DateFormat.format("MM-dd HH:mm", reply.replyTime)
        (holder.getView(R.id.tvLike) as TextView).apply {
            text = reply.zanNum.toString()
            isSelected = reply.isZan == 1
            // With no replyCallback, likeReply runs. A row being removed gives position -1, and
            // getOrNull then turns the like into a no-op.
            setOnClickListener { replyCallback?.addLikesSuccess(holder.bindingAdapterPosition) ?: likeReply(holder.bindingAdapterPosition) }
        }
        // True only when signed in and the commenter's id is the account's own id.
        val mine = XSBCoreApplication.getInstance().isLogin &&
            reply.apiSimpleUserVO?.id == XSBCoreApplication.getInstance().account.id
        (holder.getView(R.id.tvDel) as TextView).apply {
            visibility = if (mine) View.VISIBLE else View.GONE
            setOnClickListener { deleteReply(holder.bindingAdapterPosition) }
        }
        view.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at < 0) return@setOnClickListener
            // callback returns Unit, so replyCallback is used only when callback is null. A null
            // id or content is passed on as "".
            callback?.invoke(at, reply) ?: replyCallback?.onReplyCalBack(
                reply.id ?: "", reply.content ?: "", reply.replyTime, reply.targetId
            )
        }
    }

    /**
     * Adds a new comment: a top comment goes first, a reply after the last reply of its comment;
     * position is its place in the comment's thread.
     */
    fun assembleReplyList(replyData: ReplyData) {
        // -1 when no loaded row is the new reply's comment; the reply then goes to the top.
        val parent = data.indexOfFirst { (it as? ReplyData)?.id == replyData.previousId }
        var at = 0
        if (!replyData.previousId.isNullOrEmpty() && parent >= 0) {
            at = parent + 1
            // Walks past the comment's rows already there. Example: a comment at 2 with rows at 3
            // and 4 gives at = 5 and position 3.
            while (at < data.size && (data[at] as? ReplyData)?.previousId == replyData.previousId) at++
            replyData.position = at - parent
        } else {
            // A top comment goes in at index 0 with position 0.
            replyData.position = 0
        }
        data.add(at, replyData)
        notifyItemInserted(at)
    }

    /** Likes or unlikes the comment at position; signed out it asks for sign-in first (and retries after). */
    fun likeReply(position: Int) {
        val reply = data.getOrNull(position) as? ReplyData ?: return
        // When this returns true, the like waits in pendingLike until onActivityForResult retries
        // it.
        if (RequestUtil.checkLoginAndToLogin(host(), REQUEST_REPLY_LIKE)) {
            pendingLike = position
            return
        }
        CreateTaskFactory.createTask(object : LikeTaskCallback() {
            override fun onLiked(liked: Boolean) {
                // The count moves only when the liked state flips and never drops below 0.
                // Example: 5 unliked, then liked, gives 6; liking again keeps 6.
                if (liked != (reply.isZan == 1)) reply.zanNum = maxOf(0, reply.zanNum + if (liked) 1 else -1)
                reply.isZan = if (liked) 1 else 0
                // Looked up again, since rows may have moved during the request.
                val now = data.indexOf(reply)
                if (now >= 0) notifyItemChanged(now)
            }
        }, NetApiInstance.netApi.forumZan(ForumIdRequest(reply.id)), 0)
    }

    private fun deleteReply(position: Int) {
        val reply = data.getOrNull(position) as? ReplyData ?: return
        NetGo.go(NetApiInstance.netApi.delReply(ForumIdRequest(reply.id)), {
            // If the row is already gone, nothing is removed and the callbacks get -1. On failure
            // the message is shown as a toast.
            val now = data.indexOf(reply)
            if (now >= 0) {
                data.removeAt(now)
                notifyItemRemoved(now)
            }
            delCallBack?.invoke(reply, now)
            delCallBackNoArgs?.invoke()
        }, { msg, _ -> toast(msg) })
    }

    /** Sign-in for a comment like ended: the like is retried once signed in. */
    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_REPLY_LIKE) return
        // Cleared whatever the result, so a cancelled sign-in drops the like.
        val position = pendingLike
        pendingLike = -1
        if (resultCode == Activity.RESULT_OK && position >= 0) likeReply(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * The fragment that holds the list, otherwise its context. It is null before the adapter is
     * attached.
     */
    private fun host(): Any? = recyclerView?.let { BaseFragment.findAttachFragmentByView(it) ?: it.context }

    companion object {
        const val TYPE_COMMENT = 0
        const val TYPE_REPLY = 1
        /**
         * Must not clash with the host's other request codes.
         */
        const val REQUEST_REPLY_LIKE = 14
        private const val PAD = 24
    }
}
