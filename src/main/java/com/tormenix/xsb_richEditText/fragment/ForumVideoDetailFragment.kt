/*
 * The base class inflates the binding, runs initView, then drives this fragment through its hooks.
 * onGetForumDetail fills the overlay and starts playback, and onGetForumReply and onGetForumLikes
 * fill the two pages of the bottom sheet. Every count change ends in showCounts, which reads the
 * counts stored on forumDetailData. Likes go through ForumDetailContentView.clickLike with the
 * base's likeCallback. Playback pauses with the fragment, and the player is released with the
 * view.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pribevan.utils.Utils
import com.pribevan.video.VideoPlayerView
import com.pribevan.view.tablayout.ViewPagerTabLayout
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.FragmentForumVideoDetailBinding
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.utils.shareForumDetailData
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView

/**
 * A video post (postType 3): its video plays in vpVideo (videoError when it cannot), its author,
 * title and text lie over it (展开 / 收起), and the row under them likes the post, opens the sheet
 * of its comments and likers, and shares it. The sheet pages the comments, newest or hottest first.
 */
class ForumVideoDetailFragment : BaseForumDetailFragment<FragmentForumVideoDetailBinding>() {
    /**
     * Null until initView. The sheet starts hidden and is opened by the comment entry or, once, by
     * the scroll target.
     */
    private var sheet: BottomSheetBehavior<*>? = null
    /**
     * The last order picked in forumNewHotTitle, 0 until a pick. loadMore passes it so later pages
     * keep the first page's order.
     */
    private var commentLoadType = 0
    private lateinit var commentList: XRecyclerView
    private lateinit var likers: TextView

    /**
     * Lazy, so it is built on first use in initView, after the base has taken forumDetailData from
     * the arguments. allowReplyImg is read at that point and set again in onGetForumDetail. A
     * reply counts as top-level only when its position is 0.
     */
    private val commentAdapter: ForumCommentAdapter by lazy {
        ForumCommentAdapter(true, forumDetailData?.allowReplyImg == 1, callback = { position, reply ->
            replyItemAndGoNextComment(commentList, commentAdapter, position, reply?.position == 0)
        }).apply {
            // A deletion asks the server for the post again, and the new comment count reaches
            // showCounts through setCommentUm.
            setDelCallBackLambda { reply, position -> delComment(reply, position) }
        }
    }

    override fun FragmentForumVideoDetailBinding.initView() {
        vpVideo.setVideoInfoListener(object : VideoPlayerView.VideoInfoListener {
            override fun onRenderedFirstFrame(playerView: VideoPlayerView) {}
            override fun onPlayStateChange(playbackState: Int, playerView: VideoPlayerView) {}
            override fun onPlayerError(e: ExoPlaybackException, playerView: VideoPlayerView) {
                // Once shown, the error overlay is not hidden again here.
                videoError.root.visibility = View.VISIBLE
            }
        })
        // The background shows only while the text is expanded, and a tap on it collapses the
        // text.
        fvmMessage.setOnExpandListener { viewTextOpenMoreBg.visibility = if (it) View.VISIBLE else View.GONE }
        viewTextOpenMoreBg.setOnClickListener { fvmMessage.expand(false) }
        sheet = BottomSheetBehavior.from(videoCommentTabScrollView).apply { state = BottomSheetBehavior.STATE_HIDDEN }
        ivSliding.isSelected = true // the handle only closes the sheet: 收起
        ivSliding.setOnClickListener { sheet?.state = BottomSheetBehavior.STATE_HIDDEN }
        // Asks for the opposite of the current state, so one tap likes and the next unlikes.
        itlZan.setOnClickListener { clickAddForumLikes(true, forumDetailData?.isZan != 1) }
        itlComment.setOnClickListener { sheet?.state = BottomSheetBehavior.STATE_EXPANDED }
        civShare.setOnClickListener { shareForumDetailData(activity, this@ForumVideoDetailFragment, forumDetailData) }
        llBottomComment.visibility = View.GONE // comments are written from the activity's bar under it

        // Pull-to-refresh is off, so onFlash stays empty and only loadMore fetches. The base works
        // out the next page number.
        commentList = XRecyclerView(requireContext()).setFlashEnable(false).setIsHuiTan(false)
        commentList.layoutManager = LinearLayoutManager(context)
        commentList.adapter = commentAdapter
        commentList.setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
            override fun onFlash() {}
            override fun loadMore() = getReplyData(LoadType.MORE, commentLoadType)
        })
        likers = TextView(requireContext())
        val pages = listOf<View>(commentList, likers)
        // Each page object is the view itself, so isViewFromObject compares identity, and
        // destroyItem takes the view back out of the container.
        vpCommentZan.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any = pages[position].also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        // The tabs are empty TextViews in page order, comments then likes. showCounts writes their
        // texts by child index 0 and 1, so the two orders must match.
        vtlVTab.setTabAdapter(object : ViewPagerTabLayout.TabAdapter() {
            override fun getCount() = pages.size
            override fun getView(parent: ViewGroup, position: Int): View = TextView(parent.context).apply { setPadding(24, 0, 24, 0) }
        })
        vtlVTab.currentTab = 0
        vtlVTab.setOnTabChangeListener { _, position -> vpCommentZan.currentItem = position }
        // Picking an order reloads the first page in that order.
        forumNewHotTitle.setOnItemSelect {
            commentLoadType = it
            getReplyData(LoadType.LOAD, it)
        }
    }

    /**
     * Nothing extra is needed here: the base loads the post and then its comments and likes.
     */
    override fun initRequestData() {
    }

    override fun onGetForumDetail(forumDetailData: ForumDetailData?) {
        // A null post only dismisses the progress. allowReplyImg equal to 1 turns on pictures in
        // comments.
        forumDetailData?.let { data ->
            commentAdapter.setShowCommentPic(data.allowReplyImg == 1)
            commentAdapter.setReport(data.isReporter)
            mBinding.fvmMessage.setData(this, data, isForumVerify())
            mBinding.tvTime.text = data.viewTime
            mBinding.rtvLocation.text = data.location
            mBinding.rtvLocation.visibility = if (data.location.isNullOrEmpty()) View.GONE else View.VISIBLE
            ForumDetailContentView.setSubjectName(mBinding.llSubjectName, mBinding.imgTopicIcon, mBinding.rtvSubjectName, data)
            initAuditStatus(data, mBinding.rtvAuditStatus)
            mBinding.civShare.setImgText(0, "分享")
            showCounts()
            val url = data.videoUrl
            // An empty URL shows the error overlay instead of trying to play.
            if (url.isNullOrEmpty()) mBinding.videoError.root.visibility = View.VISIBLE else mBinding.vpVideo.play(url)
        }
        disMissProgress()
    }

    /** The like and comment counts of the row and of the sheet's tabs. */
    private fun showCounts() {
        val data = forumDetailData ?: return
        val zan = Utils.formatCount(data.zanNumCount, true)
        // A missing comment count shows as "评论 0".
        val comments = data.commentNum ?: "0"
        mBinding.itlZan.isSelected = data.isZan == 1
        mBinding.itlZan.setImgText(R.drawable.forum_like_selector, zan)
        mBinding.itlComment.setImgText(0, "评论 $comments")
        (mBinding.vtlVTab.getContentLayout().getChildAt(0) as TextView).text = "评论 $comments"
        (mBinding.vtlVTab.getContentLayout().getChildAt(1) as TextView).text = "赞 $zan"
    }

    /**
     * For a post under review, the like and comment entries are hidden; the base also skips
     * loading comments and likes.
     */
    override fun forumVerifyAndGoneSomeView() {
        mBinding.itlZan.visibility = View.GONE
        mBinding.itlComment.visibility = View.GONE
    }

    override fun onGetForumReply(replyListData: ReplyListData?, loadType: LoadType, hasMore: Boolean) {
        // hasMore comes from the base as page × 10 < total. With 25 comments, page 2 gives 20 <
        // 25, so there is more; page 3 gives 30, so there is none.
        commentList.notifyComplete(loadType, replyListData?.records, hasMore)
        // Opened for the comments (scrollToTarget 1, or 3 with the input open): the sheet opens once.
        val target = getScrollToTarget()
        if (loadType != LoadType.LOAD || (target != 1 && target != 3)) return
        // Reset first so a later first-page load, such as an order change, does not reopen the
        // sheet.
        setScrollToTarget(0)
        sheet?.state = BottomSheetBehavior.STATE_EXPANDED
        // Target 3 also opens the input, which may send the user to sign in first.
        if (target == 3) openCommentInputDialog()
    }

    override fun onGetForumReplyFail(loadType: LoadType) {
        commentList.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error))
    }

    override fun addComment(replyData: ReplyData) {
        commentAdapter.assembleReplyList(replyData)
    }

    /**
     * The argument is not needed, because refreshCommentNum stores the count on forumDetailData
     * before calling here.
     */
    override fun setCommentUm(commentNum: String?) = showCounts()

    override fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean) {
        // Does nothing when the post already has the wanted state. REQUEST_LIKE_LOGIN is the code
        // the base's onActivityResult answers by retrying the like after sign-in.
        if ((forumDetailData?.isZan == 1) != isLike) ForumDetailContentView.clickLike(this, forumDetailData, likeCallback, REQUEST_LIKE_LOGIN)
    }

    override fun onGetForumLikes(forumLikeListData: ForumLikeListData) {
        // One nickname per line, with an empty line for a missing nickname. The base has already
        // stored the likers' total as zanNumCount, so showCounts shows the new count.
        likers.text = forumLikeListData.records.orEmpty().joinToString("\n") { it.nickName ?: "" }
        showCounts()
    }

    override fun onPause() {
        super.onPause()
        mBinding.vpVideo.pause()
    }

    override fun onDestroyView() {
        mBinding.vpVideo.release()
        super.onDestroyView()
    }
}
