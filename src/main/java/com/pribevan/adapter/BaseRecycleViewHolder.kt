package com.pribevan.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a BaseRecyclerAdapter; getView finds a view of the row by id.
 */
open class BaseRecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws NullPointerException when the row has no view with this id.
     */
    fun getView(id: Int): View = itemView.findViewById<View>(id)!!
}
