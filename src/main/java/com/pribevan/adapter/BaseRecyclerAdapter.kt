package com.pribevan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.listener.OnItemClickListener

/**
 * A list of items shown with one row layout (getLayoutId may choose per view type); subclasses fill
 * a row in setViewData; a row tap reaches the OnItemClickListener. data is the adapter's own copy.
 */
abstract class BaseRecyclerAdapter<T, VH : BaseRecycleViewHolder>(list: List<T>?, private val layoutId: Int) :
    RecyclerView.Adapter<VH>() {
    /**
     * A copy, so later changes to the caller's list never reach the adapter; a null list means
     * empty.
     */
    val data: ArrayList<T> = ArrayList(list ?: emptyList())
    private var onItemClickListener: OnItemClickListener<in T>? = null

    abstract fun setViewData(holder: VH, data: T?, position: Int)

    open fun getLayoutId(viewType: Int): Int = layoutId

    fun setOnItemClickListener(listener: OnItemClickListener<in T>?) {
        onItemClickListener = listener
    }

    /** Replaces the items (a first page or a refresh). */
    open fun setData(list: List<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    /** Appends the next page. */
    open fun addData(list: List<T>?) {
        // A null or empty page changes nothing and notifies nothing.
        if (list.isNullOrEmpty()) return
        val start = data.size
        data.addAll(list)
        // Only the new rows are announced: 20 rows plus a page of 10 inserts positions 20 to 29.
        notifyItemRangeInserted(start, list.size)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        BaseRecycleViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = data[position]
        holder.itemView.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(v, data[at], at)
        }
        setViewData(holder, item, position)
    }

    override fun getItemCount(): Int = data.size
}
