package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeLayoutForumTitleBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.fragment.LikeTaskCallback
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil

/**
 * Fills the parts of a post's detail header: author, state line, subject, audit state, reward
 * button and the likes area.
 */
object ForumDetailContentView {
    /**
     * At most this many liker avatars are shown, however many records the list holds.
     */
    private const val MAX_LIKE_AVATARS = 5

    /** The author's avatar, name and intro (shown only when there is one). */
    fun setUserNameWithMedalBean(binding: IncludeLayoutForumTitleBinding, user: SimpleUserData?, isVerify: Boolean, fragment: Fragment) {
        Glide.with(fragment).load(user?.headImg).placeholder(R.drawable.forum_ic_avatar).into(binding.ivHeader)
        binding.tvName.text = user?.nickName
        binding.tvUserIntro.text = user?.introduction
        // A null or empty intro hides the line, so it takes no space.
        binding.tvUserIntro.visibility = if (user?.introduction.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The reward button, for a reporter's post by someone else; it opens the reward route with the post id. */
    fun rewardAuthor(fragment: Fragment, imgReward: ImageView, data: ForumDetailData, userView: View) {
        imgReward.visibility =
            if (data.isReporter == 1 && !ForumDetailActivity.isSelfForum(data)) View.VISIBLE else View.GONE
        imgReward.setOnClickListener {
            JumpUtils.activityJump(fragment.context, fragment.getString(R.string.forum_router_reward) + "?id=" + data.id)
        }
    }

    /** The subject's name (its row hidden when the post has no subject). */
    fun setSubjectName(llSubject: LinearLayout, icon: ImageView, rtvSubject: RoundTextView, data: ForumDetailData) {
        val title = data.subjectDetailVO?.title
        rtvSubject.text = title
        // A null or empty subject title hides the whole row.
        llSubject.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The likes area: "N人赞过" with the first likers' avatars and the like button in the post's
     * like state. Tapping it (signed in; else sign-in for requestCode) likes or unlikes the post on
     * the server (clickLike).
     */
    fun setForumLikes(
        fragment: Fragment, data: ForumDetailData?, likes: ForumLikeListData, binding: IncludeForumLikesBinding?,
        callback: ForumDetailCallback, requestCode: Int
    ) {
        // Nothing is filled when there is no likes binding.
        binding ?: return
        // A total of 0 or less shows the invitation text instead of a count.
        binding.tvLikeNum.text = if (likes.total > 0) "${likes.total}人赞过" else "快来点赞吧"
        // A null post shows the button unselected.
        binding.ivLike.isSelected = data?.isZan == 1
        // Cleared first, so filling it again does not stack avatars from an earlier call.
        binding.llLikeUsers.removeAllViews()
        // Avatars are 24dp, converted to pixels for the layout params.
        val size = DensityUtil.dip2px(fragment.context, 24f)
        // A null records list shows no avatars.
        likes.records.orEmpty().take(MAX_LIKE_AVATARS).forEach { user ->
            val avatar = ImageView(fragment.context)
            binding.llLikeUsers.addView(avatar, LinearLayout.LayoutParams(size, size))
            Glide.with(fragment).load(user.headImg).placeholder(R.drawable.forum_ic_avatar).into(avatar)
        }
        binding.ivLike.setOnClickListener { clickLike(fragment, data, callback, requestCode) }
    }

    /** Likes or unlikes the post on the server (signed in; else sign-in for requestCode), then callback gets the new state. */
    fun clickLike(fragment: Fragment, data: ForumDetailData?, callback: ForumDetailCallback, requestCode: Int) {
        // A null post, or a true from checkLoginAndToLogin, sends no request.
        if (data == null || RequestUtil.checkLoginAndToLogin(fragment, requestCode)) return
        CreateTaskFactory.createTask(object : LikeTaskCallback() {
            override fun onLiked(liked: Boolean) = callback.onClickLike(liked)
        }, NetApiInstance.netApi.forumZan(ForumIdRequest(data.id)), 0)
    }

    /** A query parameter of the URL that opened the screen. */
    fun getUrlParamsString(key: String, context: Context?): String? =
        JumpUtils.getString(key, (context as? Activity)?.intent)

    /** The title (when a view is given) and the audit line: 审核中 under review, 审核未通过 when refused. */
    fun setTitleStatus(title: TextView?, tvFail: RoundTextView?, data: ForumDetailData, isVerify: Boolean) {
        title?.text = data.title
        tvFail ?: return
        // Under review wins over auditStatus; any other status leaves the text empty, which hides
        // the line.
        tvFail.text = if (isVerify) "审核中" else if (data.auditStatus == 2) "审核未通过" else ""
        tvFail.visibility = if (tvFail.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The author's state line: time, views and IP area. */
    fun tvStateText(data: ForumDetailData, binding: IncludeLayoutForumTitleBinding) {
        // Null and empty parts are dropped, so no stray separators appear; viewTime "3小时前",
        // viewCount 12 and an empty ipArea give "3小时前  12浏览".
        binding.tvState.text = listOfNotNull(data.viewTime, data.viewCount?.let { "${it}浏览" }, data.ipArea)
            .filter { it.isNotEmpty() }.joinToString("  ")
    }
}
