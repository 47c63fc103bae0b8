/*
 * Holds the video as two fields, the path or URL and the <video> markup built around it, plus a
 * separate plain-text body. showVideo is the one place that sets both fields and refreshes the
 * preview. getHtml puts the markup ahead of the encoded text, and showForumDetail parses a loaded
 * post's content back into the same parts.
 */
package com.tormenix.xsb_richEditText.activities

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityPublishVideoBinding
import com.tormenix.xsb_richEditText.imp.SimpleTextWatcher
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.PublishForumRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.utils.toast
import org.jsoup.Jsoup
import java.io.File
import java.util.Locale

/**
 * Publishes a video post (postType 3), or edits the one named by "id": a title, the video (uploaded
 * through the media uploader into the content's <video>, as in the image-text editor) and a text.
 */
class PublishVideoForumActivity : BasePublishForumActivity<ActivityPublishVideoBinding>() {
    /** The picked file, or the loaded post's video URL; videoHtml is its <video> element. */
    var videoPath: String? = null
    private var videoHtml: String? = null

    override fun initView(vb: ActivityPublishVideoBinding) {
        initPublishViews(vb.imgBack, vb.rtvSaveDraft, vb.rtvNext, vb.iLChooseLocation, vb.rtvLocation, vb.includeSelectedTags, vb.forumAddTopicLayout)
        // Set before the counter text below, which prints it.
        maxTitleCount = resources.getInteger(R.integer.publish_forum_title_count)
        vb.etTitle.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vb.linkTitleCount.text = String.format(Locale.CHINA, "%d/%d", s.length, maxTitleCount)
            }
        })
        vb.linkTitleCount.text = String.format(Locale.CHINA, "0/%d", maxTitleCount)
        // Starts with no video: the placeholder is shown, and the duration, play icon and delete
        // button are hidden.
        showVideo(null, null, null, 0)
        vb.imVideo.setOnClickListener { pickMedia("video/*") }
        vb.imgDel.setOnClickListener { showVideo(null, null, null, 0) }
    }

    private fun showVideo(path: String?, html: String?, poster: String?, millis: Long) {
        videoPath = path
        videoHtml = html
        Glide.with(mViewBinding.imVideo).load(poster ?: path).placeholder(R.drawable.news_bg_pic_default).into(mViewBinding.imVideo)
        val shown = if (path == null) View.GONE else View.VISIBLE
        mViewBinding.imgVideoIcon.visibility = shown
        mViewBinding.imgDel.visibility = shown
        mViewBinding.rtvVideoTime.visibility = shown
        // Minutes and seconds from milliseconds: 125000 gives 02:05. Minutes are not capped at 59.
        mViewBinding.rtvVideoTime.text = String.format(Locale.CHINA, "%02d:%02d", millis / 60000, millis / 1000 % 60)
    }

    override fun onMediaPicked(path: String?) {
        if (path == null) return
        // Duration comes from the file's metadata; a missing or non-numeric value gives 0.
        // setDataSource throws a RuntimeException on an unreadable file, which also gives 0.
        val millis = try {
            MediaMetadataRetriever().run {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            }
        } catch (e: RuntimeException) {
            0L
        }
        // The path is HTML-escaped so quotes or ampersands in it cannot break the src attributes.
        val src = TextUtils.htmlEncode(path)
        showVideo(path, "<video src=\"$src\" controls=\"controls\" data-duration=\"$millis\"><source src=\"$src\"></video>", null, millis)
    }

    override fun doRequest(saveDraft: Boolean) {
        if (videoPath == null) "请选择视频".toast() else super.doRequest(saveDraft)
    }

    override fun uploadImages(): List<String> = emptyList()

    /**
     * Only a local file is uploaded; a URL taken from a loaded post is left as it is.
     */
    override fun uploadVideos(): List<String> = listOfNotNull(videoPath?.takeIf { File(it).isFile })

    /**
     * The text is escaped and wrapped in one paragraph; with no video, only the paragraph is sent.
     */
    override fun getHtml(): String =
        (videoHtml ?: "") + "<p>" + TextUtils.htmlEncode(mViewBinding.etContent.text.toString()) + "</p>"

    override fun showForumDetail(data: ForumDetailData) {
        getSubjectSuccess(data.subjectDetailVO)
        mViewBinding.etTitle.setText(data.title)
        // Null content parses as an empty body, so no video is found and the text is empty.
        val body = Jsoup.parse(data.content ?: "").body()
        body.selectFirst("video")?.let {
            // select includes the element itself, so a poster on the <video> or on a child is
            // found. An empty result becomes null, so Glide falls back to the src.
            showVideo(it.attr("src"), it.outerHtml(), it.select("[poster]").attr("poster").ifEmpty { null }, it.attr("data-duration").toLongOrNull() ?: 0L)
            // The video is removed first so its markup stays out of the plain text read next;
            // paragraph breaks in the rest are flattened by text().
            it.remove()
        }
        mViewBinding.etContent.setText(body.text())
    }

    override fun getPublishRequest(html: String?, isSaveDraft: Boolean): PublishForumRequest =
        RequestUtil.getPublishRequest(
            draftId, isSaveDraft, selectedForumSubjectData, selectedTagList,
            mViewBinding.etTitle.text.toString(), html, poiItem, null, null, 3
        )
}
