/*
 * Insets cells in getItemOffsets and paints the gaps in onDraw; column offsets are sized so all
 * cells keep equal width.
 */
package com.pribevan.xsb_news.ItemDecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of space px in a colour between the cells of a grid (none on the outer edges).
 */
class GridDividerItemDecoration(private val space: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without a GridLayoutManager it behaves as one column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * space / spanCount
        // With space 30 and 3 spans, left/right are 0/20, 10/10 and 20/0, so each gap between
        // neighbours is 30.
        outRect.right = space - (column + 1) * space / spanCount
        // Positions below spanCount, the first row when each item takes one span, get no top gap.
        outRect.top = if (position >= spanCount) space else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Fills the strip to the right of each child and the strip below it, corner included.
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + space).toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + space).toFloat(), (child.bottom + space).toFloat(), paint)
        }
    }
}
