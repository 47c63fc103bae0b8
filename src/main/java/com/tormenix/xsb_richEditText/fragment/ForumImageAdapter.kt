/*
 * Binds each image URL in the list to the item's ImageView through Glide, and shows the same
 * default drawable while loading and on failure.
 */
package com.tormenix.xsb_richEditText.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tormenix.xsb_richEditTex.R
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.getImgZipUrl
import com.pribevan.mvp.utils.screenWidth

class ForumImageAdapter(list: List<String>, layoutId: Int) : BaseRecyclerAdapter<String, BaseRecycleViewHolder>(list, layoutId) {

    override fun setViewData(holder: BaseRecycleViewHolder, data: String?, position: Int) {
        // Passes a third of the screen width to getImgZipUrl; for example, a 1080 px screen gives
        // 360.
        val picUrl = data getImgZipUrl (screenWidth / 3)
        val iv = holder.getView(R.id.ivPic) as ImageView
        Glide.with(iv)
            .load(picUrl)
            .placeholder(R.drawable.news_bg_pic_default)
            .error(R.drawable.news_bg_pic_default)
            .into(iv)
    }

}
