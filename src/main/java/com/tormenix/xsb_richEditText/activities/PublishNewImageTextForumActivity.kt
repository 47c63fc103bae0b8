/*
 * Keeps the picked picture paths in pictures and mirrors them into the grid with one extra empty
 * entry, which acts as the add cell. Picking, removing and loading a post all go through
 * showPictures. At publish time the base flow uploads the local files, and the request then swaps
 * each path for its uploaded URL.
 */
package com.tormenix.xsb_richEditText.activities

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityPublishNewImageTextBinding
import com.tormenix.xsb_richEditText.fragment.ForumImageAdapter
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.PublishForumRequest
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Bold
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Emoji
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_FontColor
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.listener.OnItemClickListener
import com.pribevan.utils.toast
import java.io.File

/**
 * Publishes a new image-text post (postType 4), or edits the one named by "id": a rich text whose
 * first line is the title, and pictures (recyclerImage, its last cell adds one, a picture's cell
 * drops it) uploaded before publishing as the post's attachmentImageUrls.
 */
class PublishNewImageTextForumActivity : BasePublishForumActivity<ActivityPublishNewImageTextBinding>() {
    val pictures = ArrayList<String>()
    /**
     * Starts with just the empty add cell, so an empty grid still offers a way to pick.
     */
    private val imageAdapter = ForumImageAdapter(listOf(""), R.layout.xsb_richtext_item_forum_new_text_img_pic)

    override fun initView(vb: ActivityPublishNewImageTextBinding) {
        initPublishViews(vb.imgBack, vb.rtvSaveDraft, vb.rtvNext, vb.iLChooseLocation, vb.rtvLocation, vb.includeSelectedTags, vb.forumAddTopicLayout)
        maxTitleCount = resources.getInteger(R.integer.publish_forum_title_count)
        vb.tvTitle.text = if (TextUtils.isEmpty(draftId)) "发布图文" else "编辑图文"
        listOf(ARE_ToolItem_FontColor(), ARE_ToolItem_Bold(), ARE_ToolItem_Emoji(vb.mToolbar)).forEach { vb.mToolbar.addToolbarItem(it) }
        vb.mEditText.setToolbar(vb.mToolbar)
        RequestUtil.getEmojiJson()
        vb.recyclerImage.layoutManager = GridLayoutManager(this, 3)
        vb.recyclerImage.adapter = imageAdapter
        // With 2 pictures the grid holds 3 cells. Tapping position 2 (equal to pictures.size)
        // opens the picker; tapping 0 or 1 removes the first occurrence of that path.
        imageAdapter.setOnItemClickListener(OnItemClickListener<String> { _, _, position ->
            if (position == pictures.size) pickMedia("image/*") else showPictures(pictures - pictures[position])
        })
    }

    private fun showPictures(list: List<String>) {
        pictures.clear()
        pictures.addAll(list)
        // The adapter is given a new list each time (the pictures plus the empty add cell), not
        // the backing list itself.
        imageAdapter.setData(pictures + "")
    }

    override fun onMediaPicked(path: String?) {
        if (path != null) showPictures(pictures + path)
    }

    override fun doRequest(saveDraft: Boolean) {
        // Empty text is accepted as long as at least one picture is present, and the reverse.
        if (mViewBinding.mEditText.text.isNullOrBlank() && pictures.isEmpty()) "请输入内容".toast() else super.doRequest(saveDraft)
    }

    /**
     * Paths that are not local files, such as URLs from a loaded post, are left out of the upload.
     */
    override fun uploadImages(): List<String> = pictures.filter { File(it).isFile }

    override fun uploadVideos(): List<String> = emptyList()

    override fun getHtml(): String = mViewBinding.mEditText.html

    override fun showForumDetail(data: ForumDetailData) {
        getSubjectSuccess(data.subjectDetailVO)
        mViewBinding.mEditText.fromHtml(data.content)
        showPictures(data.attachmentImageUrls)
    }

    /**
     * The title is the first line of the trimmed text, so "Trip\nDay one" gives "Trip", then cut
     * to maxTitleCount. attachmentImageUrls maps each picture to its uploaded URL; a path with no
     * upload entry stays unchanged.
     */
    override fun getPublishRequest(html: String?, isSaveDraft: Boolean): PublishForumRequest =
        RequestUtil.getPublishRequest(
            draftId, isSaveDraft, selectedForumSubjectData, selectedTagList,
            mViewBinding.mEditText.text.toString().trim().lineSequence().first().take(maxTitleCount),
            html, poiItem, null, null, 4
        ).apply { attachmentImageUrls = pictures.map { uploadedUrls[it] ?: it } }
}
