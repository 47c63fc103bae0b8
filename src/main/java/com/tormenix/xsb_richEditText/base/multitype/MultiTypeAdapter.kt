package com.tormenix.xsb_richEditText.base.multitype

import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter

/**
 * A list of items of several kinds: getItemType names each item's kind (its view type), and
 * getLayoutId(viewType) the kind's row layout.
 */
abstract class MultiTypeAdapter : BaseRecyclerAdapter<Any?, BaseRecycleViewHolder>(null, 0) {
    /**
     * The value returned here becomes the view type that getLayoutId receives.
     */
    abstract fun getItemType(item: Any?): Int

    abstract override fun getLayoutId(viewType: Int): Int

    /**
     * Layout 0 goes to the base class because each item's kind decides its row layout.
     */
    override fun getItemViewType(position: Int): Int = getItemType(data[position])
}
