/*
 * Builds a bottom-anchored dialog from a layout holding two RecyclerViews and a cancel view, and
 * gives each list an adapter over its items. An empty list hides its RecyclerView. Tapping an item
 * first dismisses the dialog, then passes the view, item, position and dialog to the caller's
 * callback. The cancel view only dismisses.
 */
package com.pribevan.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.xsb_main.R

/**
 * A bottom sheet of two rows of icons with names (top and bottom); a tap closes it and reports
 * the item to onItemClick.
 */
open class XSBBottomGridDialog(
    context: Context, topItems: List<GridItem>, bottomItems: List<GridItem>,
    onItemClick: (View, GridItem, Int, XSBBottomGridDialog) -> Unit
) : Dialog(context) {
    /** An icon with its name a. */
    class GridItem(@JvmField val icon: Int, @JvmField val title: String)

    val topRecyclerView: RecyclerView
    val bottomRecyclerView: RecyclerView

    init {
        setContentView(R.layout.xsb_dialog_bottom_grid)
        // The window spans the screen width, sits at the bottom and is as tall as its content.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // The !! makes a layout without rvTop or rvBottom fail here, at construction, rather than
        // later.
        topRecyclerView = findViewById<RecyclerView>(R.id.rvTop)!!
        bottomRecyclerView = findViewById<RecyclerView>(R.id.rvBottom)!!
        listOf(topRecyclerView to topItems, bottomRecyclerView to bottomItems).forEach { (rv, items) ->
            rv.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            rv.adapter = object : BaseRecyclerAdapter<GridItem, BaseRecycleViewHolder>(items, R.layout.xsb_item_bottom_grid) {
                override fun setViewData(holder: BaseRecycleViewHolder, data: GridItem?, position: Int) {
                    (holder.getView(R.id.ivIcon) as ImageView).setImageResource(data!!.icon)
                    (holder.getView(R.id.tvName) as TextView).text = data.title
                }
            }.apply {
                setOnItemClickListener { view, item, position ->
                    dismiss()
                    // dismiss runs before the callback, so anything the callback opens appears
                    // with this dialog already closed.
                    onItemClick(view, item, position, this@XSBBottomGridDialog)
                }
            }
        }
        findViewById<View>(R.id.tvCancel)!!.setOnClickListener { dismiss() }
    }
}
