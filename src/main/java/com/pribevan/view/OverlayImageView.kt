package com.pribevan.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pribevan.utils.DensityUtil

/**
 * Fills group with square image slots (sizeDp each, made as needed so there are at least count)
 * and hands every slot, with its position, to bind; slots past count are kept for reuse and bind
 * decides what they show.
 */
fun setImages(group: ViewGroup, sizeDp: Int, count: Int, bind: (Int, View) -> Unit) {
    val size = DensityUtil.dip2px(group.context, sizeDp)
    // Only ever adds slots, so a smaller count later leaves the extra ones in place.
    while (group.childCount < count) {
        group.addView(ImageView(group.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
            ViewGroup.MarginLayoutParams(size, size))
    }
    // Binds every child, not just count, so bind must hide or clear slots at count and above.
    for (i in 0 until group.childCount) bind(i, group.getChildAt(i))
}
