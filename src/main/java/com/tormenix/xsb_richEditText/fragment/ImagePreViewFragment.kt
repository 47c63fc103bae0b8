/*
 * Callers set the images, the delete option, the tap behaviour and the start index before showing
 * the dialog, since the view reads most of them when it is created. The view is a black frame
 * holding a pager of Glide-loaded images, an index label and, optionally, a delete button. Swipes
 * and deletions both update currentIndex and then the label.
 */
package com.tormenix.xsb_richEditText.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.tormenix.xsb_richEditTex.R

/**
 * Full-screen preview of images, paged from currentIndex, with "n/total"; with hasDel the shown
 * image can be removed from the list. From a post's detail a tap on an image closes the preview.
 */
class ImagePreViewFragment : DialogFragment() {
    /**
     * The zero-based position of the shown image. It is read as the start page when the view is
     * built, then kept in step with swipes and deletions.
     */
    var currentIndex = 0
    private var fromDetail = false
    private var hasDel = false
    private val images = ArrayList<String>()
    private var pager: ViewPager2? = null
    private var index: TextView? = null

    fun setIsFromForumNewImageTextDetailFragment(fromDetail: Boolean) {
        this.fromDetail = fromDetail
    }

    fun setHasDel(hasDel: Boolean) {
        this.hasDel = hasDel
    }

    /**
     * Copies the entries into the dialog's own list, so deleting here leaves the caller's list as
     * it was.
     */
    fun setData(data: ArrayList<String>) {
        images.clear()
        images.addAll(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        root.setBackgroundColor(Color.BLACK)
        val pager = ViewPager2(context)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // fromDetail is read on each tap, so it may still change after the view
                    // exists; when false, a tap does nothing.
                    setOnClickListener { if (fromDetail) dismiss() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(images[position]).placeholder(R.drawable.news_bg_pic_default)
                    .into(holder.itemView as ImageView)
            }

            override fun getItemCount() = images.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                showIndex()
            }
        })
        root.addView(pager)
        index = TextView(context).apply { setTextColor(Color.WHITE) }
        root.addView(index, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        // hasDel is read only here, so setting it after the view exists has no effect.
        if (hasDel) {
            root.addView(TextView(context).apply {
                text = "删除"
                setTextColor(Color.WHITE)
                setOnClickListener { deleteCurrent() }
            }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        }
        // Jumps to the start page without animation, after the adapter and page callback are in
        // place.
        pager.setCurrentItem(currentIndex, false)
        this.pager = pager
        showIndex()
        return root
    }

    private fun deleteCurrent() {
        // Guards against an empty list or an index out of range.
        if (currentIndex !in images.indices) return
        images.removeAt(currentIndex)
        // Removing the last image closes the preview rather than leaving an empty pager.
        if (images.isEmpty()) return dismiss()
        pager?.adapter?.notifyItemRemoved(currentIndex)
        // Keeps the index in range. With 3 images, deleting the one at 2 leaves 2 images and sets
        // currentIndex to 1, shown as 2/2; deleting the one at 0 keeps 0, shown as 1/2.
        currentIndex = minOf(currentIndex, images.size - 1)
        showIndex()
    }

    private fun showIndex() {
        // One-based for display: currentIndex 0 of 5 images shows 1/5.
        index?.text = "${currentIndex + 1}/${images.size}"
    }
}
