/*
 * Shows a forum post whose body is rendered in a web view, with its comments in a bottom sheet
 * beneath it. initView sets up the web view, sheet behaviour, sheet height and an optional read
 * countdown. When the base class delivers the post in onGetForumDetail, the body is loaded into
 * the web view through BaseWebPresenter, and a comment header is inflated, filled and wired to a
 * paged comment list. Replies, likes and comment counts then arrive through the other callbacks.
 * Those callbacks write into headerViewBind with null-safe calls, so they do nothing until the
 * post has arrived. Permission and activity results are passed on to the web view and its
 * JavaScript bridge.
 */
package com.tormenix.xsb_richEditText.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.FragmentForumLinkDetailBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeLinkCommentHeaderBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView
import com.tormenix.xsb_richEditText.widget.addTopicText
import com.tormenix.xsb_richEditText.widget.getPlaceText
import com.tormenix.xsb_richEditText.utils.repairHtmlContent
import com.pribevan.mvp.BaseActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.view.webview.BaseWebView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.web.BaseWebPresenter
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView

/**
 * Link-style post detail screen; network calls and shared helpers come from
 * BaseForumDetailFragment, and this class only binds views and reacts to the results.
 */
class ForumLinkFragment : BaseForumDetailFragment<FragmentForumLinkDetailBinding>() {
    /**
     * Set to commentAdapter in onGetForumDetail; the reply callback reads it, so it must not be
     * touched before the post has loaded or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MultiTypeAdapter
    /**
     * Assigned in initView from the comment sheet root; later code reaches it with safe calls.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Null until onGetForumDetail inflates the header, so count, like and follow updates before
     * then are no-ops.
     */
    var headerViewBind:IncludeLinkCommentHeaderBinding? = null

    /**
     * Built on first access, so allowReplyImg is read from whatever post data the base holds at
     * that moment; the callback passes whether the tapped reply sits at position 0.
     */
    val commentAdapter by lazy {
        ForumCommentAdapter(
            false,
            getForumDetailData()?.allowReplyImg == 1,
            callback = { position, replyData ->
                replyItemAndGoNextComment(mBinding.includeComment.rlvComment,adapter,position,replyData?.position == 0)
            }
        ).apply {
            // Deleting a comment or one of its replies is passed to the base class's delComment.
            setDelCallBackLambda { replyBean, itemBean ->
                delComment(replyBean, itemBean)
            }
        }
    }
    /**
     * Recreated for each post load and passed into the permission and activity-result forwarding
     * below.
     */
    private var javaScriptObjectInterface: NewsJavaScriptObjectInterface<ForumLinkFragment>? = null
    var content: String? = null
    /**
     * Mirrors the last value given to setCommentUm, even when the header is not yet inflated.
     */
    var commentCount: String? = "0"

    /**
     * 1 is chosen by the header's second tab; the value is reused by loadMore so paging keeps the
     * chosen order.
     */
    var commentLoadType = 0//默认为最新回复
    /**
     * Stored by saveSubscribeEvent and returned by getSubscribeEvent.
     */
    var events: Zjrb_Save_cp_subscribe_event? = null
    override fun FragmentForumLinkDetailBinding.initView() {
        initWbViewSetting(mBinding.contentView)
        bottomSheetBehavior = BottomSheetBehavior.from(mBinding.includeComment.root)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // Tapping the sheet toggles only between hidden and collapsed; a tap while expanded
        // changes nothing.
        mBinding.includeComment.root.setOnClickListener {
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        // The slide arrow is selected only in the expanded state, and the shade's alpha follows
        // the slide offset, e.g. 1 when fully expanded and 0 when collapsed.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                mBinding.includeComment.ivSliding.isSelected = newState == BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mBinding.commentShade.alpha = slideOffset
            }
        })
        // The arrow collapses an expanded sheet; from any other state, hidden included, it expands
        // it.
        mBinding.includeComment.ivSliding.setOnClickListener {
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED else bottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        // Falls back to 0 when the host is not a ForumDetailActivity.
        val bottomToolbarHeight = (activity as? ForumDetailActivity)?.getBottomHeight() ?: 0
        // Multiplication happens before the integer division, e.g. a 2187 px screen with no
        // toolbar gives 2187 * 561 / 729 = 1683 px.
        val commentSheetHeight = (DensityUtil.getScreenHeight(context) - bottomToolbarHeight) * 561 / 729
        mBinding.includeComment.root.layoutParams.height = commentSheetHeight
        // Posts under verification get no comment sheet at all.
        mBinding.includeComment.root.visibility = if (isForumVerify()) View.GONE else View.VISIBLE
        addReadCountdown()

    }
    /**
     * The countdown is shown only for non-verifying posts whose time, read from the launching
     * intent's URL or its default, is above zero.
     */
    private fun addReadCountdown() {
        if (isForumVerify()) return
        val readCountdownFromUrl = NewsCommonUtils.getReadCountdownFromUrl(JumpUtils.getString(null, activity?.intent))
        val readCountdownTime = NewsCommonUtils.getDefaultReadCountdownTime(readCountdownFromUrl)
        if (readCountdownTime <= 0) return
        val newsReadCountdownView = NewsReadCountdownView(requireContext())
        newsReadCountdownView.setCountdownTime(readCountdownTime)
        mBinding.flCountdown.addView(newsReadCountdownView)
        newsReadCountdownView.startCountdown()
    }

    private fun getJavaScriptObjectInterface(
        wbView: BaseWebView,
        content: String?
    ): NewsJavaScriptObjectInterface<ForumLinkFragment> {
        // jsProxy comes from the base class; the returned bridge is kept so results can be
        // forwarded to it.
        return BaseWebPresenter(this).initUrlWebView<ForumLinkFragment>(context as BaseActivity<*>,
            content,
            wbView,
            true,
            jsProxy
        )
    }

    /**
     * Lets media autoplay without a tap and requests focus so the page receives input.
     */
    private fun initWbViewSetting(wbView: BaseWebView) {
        wbView.settings.mediaPlaybackRequiresUserGesture = false
        wbView.requestFocus()
        wbView.requestFocusFromTouch()
        wbView.requestFocus(View.FOCUS_DOWN)
    }

    override fun getWebView(): IBaseWebView = mBinding.contentView

    override fun getWebViewParentView(): View = mBinding.webParent

    override fun initRequestData() {
    }

    override fun hasJsProxy(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun onGetForumDetail(forumDetailData: ForumDetailData?) {
        // With null data the whole binding step is skipped, yet the progress indicator is still
        // dismissed below.
        forumDetailData?.let { forumDetail ->
            content = forumDetail.content
            // The raw body is kept in content while the repaired HTML is what the web view loads.
            javaScriptObjectInterface = getJavaScriptObjectInterface(mBinding.contentView, repairHtmlContent(forumDetail.content))
            // Inflated with the list as parent only for its layout params and not attached,
            // because the XRecyclerView adds it as a header further down; activity!! throws if the
            // fragment is detached.
            val view = LayoutInflater.from(activity!!)
                .inflate(
                    R.layout.include_link_comment_header,
                    mBinding.includeComment.rlvComment,
                    false,
                )
            headerViewBind = IncludeLinkCommentHeaderBinding.bind(view)
            headerViewBind?.let { forumHeader ->
                forumHeader.includeLike.viewLikeLine.visibility = View.GONE
                forumHeader.includeLike.root.visibility = View.GONE
                ForumDetailContentView.setUserNameWithMedalBean(
                    forumHeader.includeUser,
                    forumDetail.apiSimpleUserVO,
                    isForumVerify(),
                    this
                )
                ForumDetailContentView.rewardAuthor(
                    this,
                    forumHeader.imgRewardReporter,
                    forumDetail,
                    forumHeader.includeUser.root
                )
                forumHeader.includeUser.tvState.text =
                    if (TextUtils.isEmpty(forumDetail.ipArea)) "" else forumDetail.ipArea
                forumHeader.tvLocation.text = forumDetail.location
                forumHeader.tvLocation.visibility =
                    if (TextUtils.isEmpty(forumDetail.location)) View.INVISIBLE else View.VISIBLE

                // Example: viewTime "10:30" and viewCount "120" give "10:30 120浏览"; a missing
                // count leaves "10:30 " with its trailing space.
                val strTime = if (forumDetail.viewTime == null) "" else forumDetail.viewTime + " "
                val strBrowser =
                    if (TextUtils.isEmpty(forumDetail.viewCount)) "" else forumDetail.viewCount + "浏览"
                forumHeader.tvTimeSeed.text = String.format("%s%s", strTime, strBrowser)

                // Called again now that the header exists, so the count shows in it.
                setCommentUm(forumDetail.commentNum)
                ForumDetailContentView.setSubjectName(
                    forumHeader.llSubjectName,
                    forumHeader.imgTopicIcon,
                    forumHeader.rtvSubjectName,
                    forumDetail,
                )
                if (forumHeader.llSubjectName.visibility == View.VISIBLE) {
                    // Topic text is laid out once the subject name width is measured
                    forumHeader.llSubjectName.post {
                        val placeText = getPlaceText(forumHeader.llSubjectName.measuredWidth, forumHeader.rtvTopicText)
                        forumHeader.rtvTopicText.addTopicText(
                            forumDetail.relatedTopicList, placeText
                        )
                    }
                } else {
                    // Without a visible subject name there is no width to measure, so topics are
                    // added at once without a placeholder.
                    forumHeader.rtvTopicText.addTopicText(forumDetail.relatedTopicList)
                }
                // When the subject name is visible the row shows regardless of the deferred topic
                // text, so running this before the post callback does not hide it.
                forumHeader.topicAndSubjectLayout.visibility =
                    if (forumHeader.llSubjectName.visibility == View.VISIBLE || forumHeader.rtvTopicText.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                forumHeader.includeUser.tvUserIntro.visibility = View.GONE

            }
            // Each tab reloads the list from its first page in the chosen order.
            headerViewBind?.forumNewHotTitle?.setOnItemSelect { position: Int ->
                when (position) {
                    0 -> {
                        commentLoadType = 0 //最新
                        getReplyData(LoadType.LOAD, commentLoadType)
                    }
                    1 -> {
                        commentLoadType = 1
                        getReplyData(LoadType.LOAD, commentLoadType)
                    }
                }
            }
            val rlvComment = mBinding.includeComment.rlvComment
            // Pull-to-refresh is off, which is why onFlash below is empty.
            rlvComment.setFlashEnable(false).setIsHuiTan(false)
            rlvComment.addHeaderView(view)
            rlvComment.setLayoutManager(LinearLayoutManager(rlvComment.context))
            // Assigned before the list gets the adapter, so the reply callback never sees an
            // uninitialised adapter.
            adapter = commentAdapter
            rlvComment.setAdapter(commentAdapter.apply {
                setReport(forumDetail.isReporter)
            })
            rlvComment.setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun onFlash() {
                }

                override fun loadMore() {
                    getReplyData(LoadType.MORE, commentLoadType)
                }

            })
            // Base helper that shows the post's audit status in rtvAuditStatus.
            initAuditStatus(forumDetail, mBinding.rtvAuditStatus)
        }
        disMissProgress()
    }


    override fun registerNetReceiver() {
    }

    /**
     * notifyComplete replaces or appends records depending on loadType.
     */
    override fun onGetForumReply(replyBean: ReplyListData?, loadType: LoadType, hasMore: Boolean) {
        mBinding.includeComment.rlvComment.notifyComplete(loadType, replyBean?.records, hasMore)
        val scrollToCommentType = getScrollToTarget()
        // Scroll targets 1, 2 and 3 expand the sheet once, on the first page only; resetting to 0
        // stops later pages from doing it again, and target 3 also opens the comment input.
        if (loadType == LoadType.LOAD && (scrollToCommentType == 2 ||
                    scrollToCommentType == 1 ||
                    scrollToCommentType == 3)) {
            setScrollToTarget(0)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            if (scrollToCommentType == 3) {
                openCommentInputDialog()
            }
        }
    }

    override fun onGetForumReplyFail(loadType: LoadType) {
        // The fallback text is used when the fragment has no context.
        mBinding.includeComment.rlvComment.stopFlashOrLoad(loadType,
            context?.getString(R.string.news_load_more_error) ?: "加载失败，点击重试"
        )
    }

    override fun addComment(replyData: ReplyData) {
        // A freshly posted reply goes into the adapter directly instead of reloading the list.
        commentAdapter.assembleReplyList(replyData)
    }



    @SuppressLint("SetTextI18n")
    override fun setCommentUm(commentNumStr: String?) {
        // Example: "12" shows "评论·12"; "0" or any value starting with "-" hides the comment row.
        commentCount = commentNumStr
        headerViewBind?.tvComment?.text = String.format("评论·%s", commentNumStr)
        headerViewBind?.llComment?.visibility =
            if ("0" == commentNumStr || commentNumStr?.startsWith("-") == true) View.GONE else View.VISIBLE
    }

    override fun forumVerifyAndGoneSomeView() {
        mBinding.includeComment.root.visibility = View.GONE   //审核中帖子 禁评
        // Removes the web parent's padding once the comment sheet is gone.
        mBinding.webParent.setPadding(0, 0, 0, 0)
    }


    /**
     * Stops the spin that onToolBarRefreshClick starts when it was given the host's
     * ivTitleRefresh.
     */
    private fun stopTitleRefreshIcon() {
        (activity as? ForumDetailActivity)?.ivTitleRefresh?.clearAnimation()
    }

    override fun disMissProgress() {
        // Both the title icon spin and the host's progress dialog end here, whether loading
        // succeeded or not.
        stopTitleRefreshIcon()
        (activity as? BaseActivity<*>)?.disMissProgress()
    }


    override fun disMissProgressError(msg: String?, errorCode: Int) {
        // The message and code are ignored; errors only end the loading indicators.
        disMissProgress()
    }


    override fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean) {
        // Passes the header's like view, which is null before the post loads.
        clickAddForumLikes(zanClick, isLike, headerViewBind?.includeLike)
    }



    @SuppressLint("NotifyDataSetChanged")
    override fun onGetForumLikes(forumLikeListData: ForumLikeListData) {
        // likeCallback and REQUEST_LIKE_LOGIN come from the base class and are used for the like
        // list and for login before liking.
        ForumDetailContentView.setForumLikes(this,
            getForumDetailData(),
            forumLikeListData,
            headerViewBind?.includeLike,
            likeCallback,
            REQUEST_LIKE_LOGIN
        )
    }

    override fun onRewardAuthorClick() {
        // Replays a tap on the reward icon, whose listener ForumDetailContentView.rewardAuthor
        // installed.
        headerViewBind?.imgRewardReporter?.performClick()
    }

    override fun getSubscribeEvent(): Zjrb_Save_cp_subscribe_event? = events

    override fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?) {
        this.events = events
    }

    override fun subscribe_event(
        event: String?,
        dataKey: String?,
        dataValue: String?,
        _cp_event: String?
    ) {
        // The event is handed to a new BaseWebPresenter together with this fragment's web view.
        BaseWebPresenter(this).subscribe_event(
            getWebView(),
            event,
            dataKey,
            dataValue,
            _cp_event
        )
    }

    override fun onToolBarRefreshClick(view: View) {
        // Spins the tapped view endlessly around its centre, one turn per 700 ms, until something
        // clears the animation, while the page reloads.
        val rotateAnimation =
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.duration = 700
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.startOffset = 10
        view.startAnimation(rotateAnimation)
        mBinding.contentView.reload()
    }

    override fun onLoadUrlTitle(view: IBaseWebView?, title: String?) {
    }

    override fun getProgressBar(): ProgressBar = mBinding.pbLoad

    override fun getJavaScriptObjectInterface(): NewsJavaScriptObjectInterface<ForumLinkFragment>? =
        javaScriptObjectInterface

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results go to the fragment first, then to the web view, then to the JavaScript bridge.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mBinding.contentView.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(
            javaScriptObjectInterface,
            requestCode,
            permissions,
            grantResults,
            mBinding.contentView
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The web view and the JavaScript bridge see every result before the login check below.
        mBinding.contentView.onActivityResult(requestCode, resultCode, data)
        NewsJavaScriptObjectInterface.onActivityResult(
            javaScriptObjectInterface,
            resultCode,
            requestCode,
            mBinding.contentView,
            data
        )
        // Replayed actions run only after a successful result with a logged-in user. Code 13
        // replays the follow tap (the base replays 133, the like tap).
        if (resultCode == Activity.RESULT_OK) {
            // Returning here means a result that arrives without login replays nothing.
            if (!XSBCoreApplication.getInstance().isLogin()) return
            // The comment adapter checks the request code itself and may replay its own pending
            // action.
            commentAdapter.onActivityForResult(requestCode, resultCode, data)
            when (requestCode) {
                13 -> {
                    headerViewBind?.includeUser?.tvAddNotice?.performClick()
                }
            }
        }
    }
}
