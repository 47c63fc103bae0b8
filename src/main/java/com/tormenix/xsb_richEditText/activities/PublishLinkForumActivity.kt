/*
 * Builds a link post from three inputs held in fields: the typed URL, a title fetched from that
 * page and an optional picture. The base publish flow calls back into doRequest, uploadImages,
 * getHtml and getPublishRequest. showForumDetail fills the same fields when an existing post is
 * loaded, so both paths go through showTitle and showPic.
 */
package com.tormenix.xsb_richEditText.activities

import android.view.View
import com.bumptech.glide.Glide
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityPublishLinkBinding
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.PublishForumRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.utils.toast
import org.jsoup.Jsoup
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Publishes a link post (postType 2), or edits the one named by "id": the link, its title read from
 * the linked page's <title> (获取标题) and a picture; the rest is BasePublishForumActivity's.
 */
class PublishLinkForumActivity : BasePublishForumActivity<ActivityPublishLinkBinding>() {
    var linkTitle: String? = null
    var linkPic: String? = null
    /**
     * Body HTML of a loaded post, kept so that an edit sends it back unchanged; it is null for a
     * new post.
     */
    private var content: String? = null

    override fun initView(vb: ActivityPublishLinkBinding) {
        initPublishViews(vb.imgBack, vb.rtvSaveDraft, vb.rtvNext, vb.iLChooseLocation, vb.iLChooseLocation.findViewById(R.id.rtv_location), vb.includeSelectedTags, vb.forumAddTopicLayout)
        // maxTitleCount must be set before showTitle(null), which prints it in the counter.
        maxTitleCount = resources.getInteger(R.integer.publish_forum_title_count)
        showTitle(null)
        showPic(null)
        vb.pb.visibility = View.GONE
        vb.tvGetTitle.setOnClickListener { getTitle(vb.etLinkUrl.text.toString().trim()) }
        vb.ivImg.setOnClickListener { pickMedia("image/*") }
        vb.imgDel.setOnClickListener { showPic(null) }
    }

    /** Reads the page's title off the main thread; pb shows meanwhile. */
    private fun getTitle(url: String) {
        if (url.isEmpty()) {
            "请输入链接".toast()
            return
        }
        mViewBinding.pb.visibility = View.VISIBLE
        // Jsoup's fetch runs on a plain thread because the platform forbids network I/O on the
        // main thread; the outcome is posted back with runOnUiThread.
        thread {
            val title = try {
                Jsoup.connect(url).get().title()
            } catch (e: Exception) {
                null
            }
            runOnUiThread {
                mViewBinding.pb.visibility = View.GONE
                // A fetched title is trimmed and cut to the limit. With a limit of 30, a
                // 45-character title keeps its first 30 characters and the counter reads 30/30.
                if (title.isNullOrBlank()) "获取标题失败".toast() else showTitle(title.trim().take(maxTitleCount))
            }
        }
    }

    private fun showTitle(title: String?) {
        linkTitle = title
        mViewBinding.tvGetTitle.text = title ?: "获取标题"
        mViewBinding.linkTitleCount.text = String.format(Locale.CHINA, "%d/%d", title?.length ?: 0, maxTitleCount)
    }

    private fun showPic(pic: String?) {
        linkPic = pic
        // A null pic makes Glide show the placeholder, and the delete button is hidden.
        Glide.with(mViewBinding.ivImg).load(pic).placeholder(R.drawable.news_bg_pic_default).into(mViewBinding.ivImg)
        mViewBinding.imgDel.visibility = if (pic == null) View.GONE else View.VISIBLE
    }

    override fun onMediaPicked(path: String?) = showPic(path)

    override fun doRequest(saveDraft: Boolean) {
        if (mViewBinding.etLinkUrl.text.isNullOrBlank()) "请输入链接".toast() else super.doRequest(saveDraft)
    }

    /**
     * Only a picked local file is uploaded; a picture that is already a server URL from a loaded
     * post is sent as is.
     */
    override fun uploadImages(): List<String> = listOfNotNull(linkPic?.takeIf { File(it).isFile })

    override fun uploadVideos(): List<String> = emptyList()

    override fun getHtml(): String = content ?: ""

    override fun showForumDetail(data: ForumDetailData) {
        getSubjectSuccess(data.subjectDetailVO)
        content = data.content
        mViewBinding.etLinkUrl.setText(data.linkUrl)
        showTitle(data.title)
        showPic(data.linkPic)
    }

    override fun getPublishRequest(html: String?, isSaveDraft: Boolean): PublishForumRequest =
        RequestUtil.getPublishRequest(
            draftId, isSaveDraft, selectedForumSubjectData, selectedTagList, linkTitle, html, poiItem, null,
            linkPic?.let { uploadedUrls[it] ?: it }, 2
        ).apply { linkUrl = mViewBinding.etLinkUrl.text.toString().trim() }
}
