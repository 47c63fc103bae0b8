/*
 * Shows a forum post as a header above a paged comment list, both in one XRecyclerView, and fills
 * that header when the post's detail arrives. initView inflates the header and attaches the
 * comment adapter. The list's load-more callback and the tab selector both call getReplyData with
 * the shared commentLoadType. onGetForumDetail fills the header: hot tag, HTML body in the web
 * view, author row, location, images and topics; it may then scroll to the comments. Reply pages
 * and reply failures come back through onGetForumReply and onGetForumReplyFail, which hand them to
 * the list. Much of the header code dereferences contentLayoutBinding with !!, so initView must
 * run before any detail callback.
 */
package com.tormenix.xsb_richEditText.fragment

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentNewImgTextLayoutBinding
import com.tormenix.xsb_richEditTex.databinding.FragmentForumNewImgTextDetailBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.utils.repairHtmlContent
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView
import com.tormenix.xsb_richEditText.widget.addTopicText
import com.tormenix.xsb_richEditText.widget.getPlaceText
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.Utils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.web.weblistener.NewsOnWebOperationListener
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.ItemDecoration.GridDividerItemDecoration
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView

class ForumNewImageTextDetailFragment : BaseForumDetailFragment<FragmentForumNewImgTextDetailBinding>() {

    /**
     * Last value passed to setCommentUm; "0" until then.
     */
    private var commentCount: String? = "0"
    /**
     * Filled in onGetForumDetail from getUrlParamsString and passed to the web view's
     * setUrlJsAndCss. It stays null while the post content is empty.
     */
    var jsjs: String? = null
    var csscss: String? = null
    var contentLayoutBinding: ForumDetailContentNewImgTextLayoutBinding? = null

    /**
     * Comment list mode picked in the tab selector, 0 or 1. loadMore reuses it, so later pages are
     * requested with the same mode as the first page.
     */
    var commentLoadType = 0

    /**
     * 评论列表适配器
     */
    private val commentAdapter: ForumCommentAdapter by lazy {
        // Read only once, when the adapter is first built. forumDetailData may still be null then,
        // so onGetForumDetail calls setShowCommentPic again with the loaded flag.
        val isShowCommentPic = forumDetailData?.allowReplyImg == 1
        ForumCommentAdapter(false, isShowCommentPic ,null, object : ReplyAdapterCallback {
            override fun addLikesSuccess(currentPosition: Int) {
                clickAddForumReplyLikes(currentPosition)
            }

            override fun onReplyCalBack(
                replyId: String, content: String, replyTime: Long, targetId: String?
            ) {
                // A reply without a targetId opens no input dialog.
                targetId?.let {
                    showCommentInputDialog(targetId = targetId, replyTime = replyTime, previousId = replyId)
                }
            }
        }).apply {
            setDelCallBackLambda{
                // a comment was removed: the shown comment counts follow the server's
                refreshCommentNum()
            }
        }
    }

    override fun FragmentForumNewImgTextDetailBinding.initView() {
        // Inflated with attachToParent false, because addHeaderView below inserts the view into
        // the list itself.
        contentLayoutBinding = ForumDetailContentNewImgTextLayoutBinding.inflate(layoutInflater,xrvContent,false)
        xrvContent.apply {
            // Flash is disabled here, so the onFlash callback below is left empty.
            setFlashEnable(false)
            setIsHuiTan(false)
            addHeaderView(contentLayoutBinding?.root)
            layoutManager = LinearLayoutManager(xrvContent.context)
            adapter = commentAdapter
            setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun onFlash() {
                }

                override fun loadMore() {
                    getReplyData(LoadType.MORE,commentLoadType)
                }
            })
        }

        // Each tab switch reloads the first page (LoadType.LOAD) with the new mode. Indexes other
        // than 0 and 1 change nothing.
        contentLayoutBinding?.forumNewHotTitle?.setOnItemSelect {
            when(it){
                0 -> {
                    commentLoadType = 0
                    getReplyData(LoadType.LOAD, commentLoadType)
                }

                1 -> {
                    commentLoadType = 1
                    getReplyData(LoadType.LOAD, commentLoadType)
                }
            }
        }
        addReadCountdown()
    }

    /**
     * 设置阅读倒计时
     */
    private fun addReadCountdown() {
        // No countdown is shown in verify mode. The time comes from the countdown value found in
        // the launching intent's URL, and a result of zero or less means no countdown.
        if (isForumVerify()) return
        val readCountdownTime = NewsCommonUtils.getDefaultReadCountdownTime(
            NewsCommonUtils.getReadCountdownFromUrl(
                JumpUtils.getString(
                    null,activity?.intent)))
        if(readCountdownTime <= 0) return
        // A new view is built on each call and added to flCountdown before it is started.
        val readCountdownView = NewsReadCountdownView(requireContext())
        readCountdownView.setCountdownTime(readCountdownTime)
        mBinding.flCountdown.addView(readCountdownView)
        readCountdownView.startCountdown()
    }


    /**
     * Needs contentLayoutBinding from initView. The like area is hidden in verify mode and shown
     * otherwise.
     */
    private fun initHeaderIsReporter(forumDetailData: ForumDetailData) {
        ForumDetailContentView.rewardAuthor(this, contentLayoutBinding!!.imgRewardReporter,
                forumDetailData, contentLayoutBinding!!.includeUser.root)
        contentLayoutBinding!!.includeLike.root.visibility = if(isForumVerify()) View.GONE else View.VISIBLE
    }


    /**
     * 点赞
     */
    private fun onClickLike() {
        // Does nothing without loaded detail data, or when checkLoginAndToLogin returns true.
        // Otherwise it sends forumZan for this post's id, and LikeTaskCallback handles the result.
        if (forumDetailData == null) return
        if (RequestUtil.checkLoginAndToLogin(context, 10)) return
        forumDetailData?.apply {
            CreateTaskFactory.createTask(LikeTaskCallback(),
                    NetApiInstance.netApi.forumZan(ForumIdRequest(id)), 0)
        }
    }


    private fun scrollToComment(){
        // Target 1 only scrolls to the comments, target 3 also opens the comment input, and any
        // other value does nothing. The scroll runs 500 ms after posting and places adapter
        // position 2 at the top, offset by the comment title height.
        val type = getScrollToTarget()
        if (type == 1 || type == 3){
            mBinding.xrvContent.postDelayed({
                val lm = mBinding.xrvContent.layoutManager
                (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(2, resources.getDimensionPixelOffset(R.dimen.forum_detail_comment_title_height))
                if (type == 3){
                    openCommentInputDialog()
                }
            },500)
        }
    }


    /**
     * Runs for every detail delivery. The host activity's progress is dismissed at the end even
     * when the data is null.
     */
    override fun onGetForumDetail(forumDetailData: ForumDetailData?) {
        commentAdapter.setShowCommentPic(forumDetailData?.allowReplyImg == 1)
        commentAdapter.setReport(0)
        forumDetailData?.apply {
            // Worked out before the hot-tag wrapping below, so the web view branch sees the
            // original emptiness. A hot post with empty content shows imgForumHot; a hot post with
            // content gets the div wrapper and hides it instead.
            val isEmptyContent = forumDetailData.content.isNullOrEmpty()
            when (forumDetailData.recommendHotTag) {
                1 -> {
                    if (isEmptyContent) {
                        contentLayoutBinding?.imgForumHot?.visibility = View.VISIBLE
                    } else {
                        forumDetailData.content = "<div class='isFormHotTag'>${forumDetailData.content}</div>"
                        contentLayoutBinding?.imgForumHot?.visibility = View.GONE
                    }
                }
                else -> contentLayoutBinding?.imgForumHot?.visibility = View.GONE
            }

            // Empty content hides the web view, and no script or style settings are fetched.
            if (isEmptyContent) {
                contentLayoutBinding?.webView?.visibility = View.GONE
            } else {
                jsjs = ForumDetailContentView.getUrlParamsString("jsjs", context)
                csscss = ForumDetailContentView.getUrlParamsString("csscss", context)
                contentLayoutBinding?.webView?.apply {
                    requestFocus()
                    requestFocusFromTouch()
                    requestFocus(View.FOCUS_DOWN)
                    setUrlJsAndCss(jsjs, csscss)
                    setTextSize(resources.getInteger(R.integer.are_forum_default_text_size))
                }
                contentLayoutBinding?.webView?.visibility = View.VISIBLE
                // The content passed here is repaired HTML, which for a hot post already carries
                // the isFormHotTag wrapper. The post's script and style lists go in the same call.
                contentLayoutBinding?.webView?.loadDataWithBaseURL(
                        repairHtmlContent(forumDetailData.content),
                        forumDetailData.content_js_list,
                        forumDetailData.content_css_list)
                contentLayoutBinding?.webView?.setOnWebOperationListener(NewsOnWebOperationListener(this@ForumNewImageTextDetailFragment,true))
            }

           ForumDetailContentView.setTitleStatus(null,contentLayoutBinding?.tvAuthorFail,forumDetailData,isForumVerify())

            contentLayoutBinding?.apply {
                tvLocation.text = forumDetailData.location
                // The location row is hidden when the location is null or empty.
                tvLocation.visibility = if (TextUtils.isEmpty(forumDetailData.location)) View.GONE else View.VISIBLE
            }

            setCommentUm(commentNum)

            ForumDetailContentView.setUserNameWithMedalBean(contentLayoutBinding!!.includeUser,
                forumDetailData.apiSimpleUserVO, isForumVerify(),this@ForumNewImageTextDetailFragment)
            ForumDetailContentView.tvStateText(forumDetailData,contentLayoutBinding!!.includeUser)
            // When the intro line is visible, tvState is re-anchored. Setting leftToRight to -1
            // (ConstraintLayout's UNSET) drops its old left constraint, and its left edge then
            // aligns with flHeader with no margin.
            if(contentLayoutBinding!!.includeUser.tvUserIntro.visibility == View.VISIBLE){
                val params = contentLayoutBinding?.includeUser?.tvState?.layoutParams as? ConstraintLayout.LayoutParams
                params?.apply {
                    leftToRight = -1
                    leftToLeft = contentLayoutBinding?.includeUser?.flHeader!!.id
                    leftMargin = 0
                }
            }

            initHeaderIsReporter(forumDetailData)

            ForumDetailContentView.setSubjectName(
                contentLayoutBinding!!.llSubjectName,
                contentLayoutBinding!!.imgTopicIcon,
                contentLayoutBinding!!.rtvSubjectName,
                forumDetailData
            )
            updateLikeContainer(isZan == 1,zanNumCount )
            contentLayoutBinding?.recyclerImage?.apply {
                visibility = if (!forumDetailData.attachmentImageUrls.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
            contentLayoutBinding?.recyclerImage?.apply {
                // The adapter is set even when there are no images, in which case the list is only
                // hidden. A tap opens ImagePreViewFragment at the tapped index over the adapter's
                // full URL list, with deleting turned off.
                val mAdapter = ForumImageAdapter(forumDetailData.attachmentImageUrls, R.layout.xsb_richtext_item_forum_new_text_img_pic)
                mAdapter.setOnItemClickListener { _, _, position ->
                    val fragment = ImagePreViewFragment()
                    fragment.apply {
                        currentIndex = position
                        setIsFromForumNewImageTextDetailFragment(true)
                        setHasDel(false)
                        setData(mAdapter.data as ArrayList<String>)
                    }.show(this@ForumNewImageTextDetailFragment.childFragmentManager,
                        "ImagePreViewFragment")
                }
                adapter = mAdapter
            }
            contentLayoutBinding?.recyclerImage?.addItemDecoration(GridDividerItemDecoration(
                    DensityUtil.dip2px(context, 6f),
                    ResourcesCompat.getColor(resources, R.color.translucent, null)))

            // The subject row's width is known only after layout. So when the row is visible, the
            // topic text is added in a post callback that runs getPlaceText on the row's measured
            // width. Otherwise the topics are added without a place text.
            if(contentLayoutBinding!!.llSubjectName.visibility == View.VISIBLE){
                contentLayoutBinding!!.llSubjectName.post {
                    val placeText = getPlaceText(contentLayoutBinding!!.llSubjectName.measuredWidth,contentLayoutBinding!!.rtvTopicText)
                    contentLayoutBinding!!.rtvTopicText.addTopicText(forumDetailData.relatedTopicList,placeText)
                }
            }else{
                contentLayoutBinding!!.rtvTopicText.addTopicText(forumDetailData.relatedTopicList)
            }

            val isAddSubject = contentLayoutBinding!!.llSubjectName.visibility == View.VISIBLE
            val isAddTopic = contentLayoutBinding!!.rtvTopicText.visibility == View.VISIBLE
            // The shared container shows if either the subject row or the topic text is visible,
            // and is gone when both are hidden.
            contentLayoutBinding!!.topicAndSubjectLayout.visibility = if(isAddSubject || isAddTopic) View.VISIBLE else View.GONE

            scrollToComment()
        }
        (activity as? ForumDetailActivity)?.disMissProgress()
    }

    override fun onGetForumLikes(forumLikeListData: ForumLikeListData) {
        ForumDetailContentView.setForumLikes(this@ForumNewImageTextDetailFragment,
                forumDetailData,forumLikeListData,contentLayoutBinding?.includeLike,
                likeCallback,REQUEST_LIKE_LOGIN)
    }

    override fun onGetForumReply(replyListData: ReplyListData?, loadType: LoadType, hasMore: Boolean) {
        // notifyComplete receives the requested load type, the page's records (null when no data
        // came back) and hasMore.
        mBinding.xrvContent.notifyComplete(loadType, replyListData?.records, hasMore)
    }

    override fun onGetForumReplyFail(loadType: LoadType) {
        // Ends the same load type that was requested and shows the load-more error string from the
        // application's resources.
        mBinding.xrvContent.stopFlashOrLoad(loadType, XSBCoreApplication.getInstance().getString(R.string.news_load_more_error))
    }

    override fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean) {
        // Passes the header's like binding, which is null until initView has run.
        clickAddForumLikes(zanClick,isLike,contentLayoutBinding?.includeLike)
    }

    fun updateLikeContainer(liked: Boolean, likeCount: Long) {
        if(likeCount > 0) {
            Utils.formatCount(likeCount,true)
        }
    }


    override fun onGetLikeList() {
        getLikeList(false, false)
    }

    override fun setCommentUm(commentUm: String?) {
        commentCount = commentUm
        // For example, "12" gives "评论·12", and null gives "评论·null", since %s formats null that
        // way. The comment row is hidden in verify mode.
        contentLayoutBinding?.tvComment?.text = String.format("评论·%s", commentCount)
        contentLayoutBinding?.llComment?.visibility =
                if(isForumVerify()) View.GONE
                else View.VISIBLE
    }

    override fun addComment(replyData: ReplyData) {
        // Hands a newly posted reply to the adapter's assembleReplyList.
        commentAdapter.assembleReplyList(replyData)
    }

    override fun initRequestData() {

    }
}
