/*
 * Wraps the caller's adapter in one that adds a refresh header row, the added header views and a
 * footer row, shifting item positions by getHeadersCount. A downward drag released at the top
 * starts a refresh through onFlash. Scrolling until the last row shows starts a page load through
 * loadMore. The flags flashing, loading and hasMore keep these from overlapping, and the host must
 * call notifyComplete or stopFlashOrLoad after each to clear them and update the footer.
 */
package com.pribevan.view.xrecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pribevan.adapter.BaseRecyclerAdapter

/**
 * A RecyclerView with pull-to-refresh (onFlash), header views and paging (loadMore when the last row
 * shows). Rows of the wrapped adapter: the refresh header (position 0), the header views, the items,
 * then the footer that tells the paging state. The items' adapter is a BaseRecyclerAdapter, which
 * notifyComplete fills.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface XRecyclerViewListener {
        fun onFlash()
        fun loadMore()
    }

    private val headers = ArrayList<View>()
    private val flashHeader = TextView(context).apply { gravity = Gravity.CENTER; text = "正在刷新..." }
    val footer = TextView(context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }
    private var listener: XRecyclerViewListener? = null
    private var flashEnable = true
    private var loadMoreEnable = true
    private var hasMore = true
    /**
     * loading and flashing are set when a load or refresh starts and cleared only by
     * stopFlashOrLoad, so each callback fires once until the host reports back.
     */
    private var loading = false
    private var flashing = false
    /**
     * Y of the last ACTION_DOWN, compared with ACTION_UP's to measure the pull.
     */
    private var downY = 0f
    private var inner: Adapter<*>? = null

    init {
        layoutManager = LinearLayoutManager(context)
        // Hidden from the start, with zero height, so the refresh row takes no space until a pull.
        showFlashHeader(false)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkLoadMore()
        })
    }

    fun setFlashEnable(enable: Boolean): XRecyclerView = apply { flashEnable = enable }

    /** Whether the list bounces (overscroll effect) at its ends. */
    fun setIsHuiTan(huiTan: Boolean): XRecyclerView = apply {
        overScrollMode = if (huiTan) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    fun setLoadMoreEnable(enable: Boolean): XRecyclerView = apply {
        loadMoreEnable = enable
        updateFooter()
    }

    fun addHeaderView(view: View?) {
        view ?: return
        headers.add(view)
        // The wrapper rebuilds its rows, so a header added after setAdapter appears; before
        // setAdapter there is nothing to notify.
        adapter?.notifyDataSetChanged()
    }

    fun setXRecyclerViewListener(listener: XRecyclerViewListener?) {
        this.listener = listener
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // inner keeps the caller's adapter for item counts and notifyComplete, while RecyclerView
        // sees only the wrapper.
        inner = adapter
        @Suppress("UNCHECKED_CAST")
        super.setAdapter(adapter?.let { WrapAdapter(it as Adapter<ViewHolder>) })
    }

    /** The items' adapter (getAdapter is the one with the header and footer rows). */
    val itemsAdapter: Adapter<*>? get() = inner

    /** Rows before the items: the refresh header and the header views. */
    fun getHeadersCount(): Int = 1 + headers.size

    /**
     * A page arrived: LOAD and FLASH replace the items, MORE appends them; hasMore says whether
     * another page can load.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyComplete(loadType: LoadType, list: List<*>?, hasMore: Boolean) {
        // Only a BaseRecyclerAdapter can take the list; with any other adapter the list is dropped
        // but the load still ends.
        val items = inner as? BaseRecyclerAdapter<Any?, *>
        if (loadType == LoadType.MORE) items?.addData(list as List<Any?>?) else items?.setData(list as List<Any?>?)
        this.hasMore = hasMore
        stopFlashOrLoad(loadType, null)
    }

    /** Ends a refresh or page load; a message (a failed load) shows on the footer, and a tap retries. */
    fun stopFlashOrLoad(loadType: LoadType, msg: String?) {
        loading = false
        if (flashing) {
            flashing = false
            showFlashHeader(false)
        }
        updateFooter(msg)
        // Only a failed MORE load turns the footer into a retry button; the listener removes
        // itself first so one tap starts one load.
        if (msg != null && loadType == LoadType.MORE) {
            footer.setOnClickListener {
                footer.setOnClickListener(null)
                startLoadMore()
            }
        }
    }

    private fun updateFooter(msg: String? = null) {
        val count = (inner?.itemCount ?: 0)
        // The footer shows only with paging on and either a message or at least one item, so an
        // empty list shows no footer.
        footer.visibility = if (loadMoreEnable && (msg != null || count > 0)) VISIBLE else GONE
        footer.text = msg ?: if (hasMore) "上拉加载更多" else "没有更多了"
    }

    private fun checkLoadMore() {
        val lm = layoutManager as? LinearLayoutManager ?: return
        val total = adapter?.itemCount ?: return
        // The wrapper's last position is the footer: with no header views and 20 items there are
        // 22 rows, so a load starts once position 21 shows.
        if (lm.findLastVisibleItemPosition() >= total - 1) startLoadMore()
    }

    private fun startLoadMore() {
        // No load while paging is off, no pages remain, a load or refresh is running, or the list
        // is empty.
        if (!loadMoreEnable || !hasMore || loading || flashing || (inner?.itemCount ?: 0) == 0) return
        loading = true
        footer.text = "正在加载..."
        listener?.loadMore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = e.y
            // A refresh needs the list at its top and a drag longer than a sixth of the view's
            // height: a 1200 px tall list needs over 200 px.
            MotionEvent.ACTION_UP -> if (flashEnable && !flashing && !loading && !canScrollVertically(-1) &&
                e.y - downY > height / 6f) {
                flashing = true
                showFlashHeader(true)
                listener?.onFlash()
            }
        }
        return super.onTouchEvent(e)
    }

    private fun showFlashHeader(show: Boolean) {
        flashHeader.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (show) ViewGroup.LayoutParams.WRAP_CONTENT else 0)
        flashHeader.visibility = if (show) VISIBLE else GONE
    }

    private inner class WrapAdapter(val items: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        init {
            // Each change to the items is passed on shifted past the header rows and refreshes the
            // footer, whose visibility depends on the item count.
            items.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged().also { updateFooter() }
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount).also { updateFooter() }
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount).also { updateFooter() }
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount)
            })
        }

        override fun getItemCount() = getHeadersCount() + items.itemCount + 1

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = items.onAttachedToRecyclerView(recyclerView)

        override fun getItemViewType(position: Int): Int {
            val h = getHeadersCount()
            return when {
                // Each header position gets its own type counting down from TYPE_HEADER: position
                // 0 gives -10000 (the refresh header), position 2 gives -10002.
                position < h -> TYPE_HEADER - position
                position >= h + items.itemCount -> TYPE_FOOTER
                else -> items.getItemViewType(position - h)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Fixed rows map back to their views, a header view by index TYPE_HEADER - viewType -
            // 1, so -10002 gives headers[1]; each view is detached from any earlier parent before
            // it becomes a row.
            if (viewType == TYPE_FOOTER || viewType <= TYPE_HEADER) {
                val view = when (viewType) {
                    TYPE_FOOTER -> footer
                    TYPE_HEADER -> flashHeader
                    else -> headers[TYPE_HEADER - viewType - 1]
                }
                (view.parent as? ViewGroup)?.removeView(view)
                if (view.layoutParams == null) view.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return object : ViewHolder(view) {}
            }
            return items.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val h = getHeadersCount()
            // Header and footer rows need no binding; item rows go to the items' adapter with the
            // header offset removed.
            if (position >= h && position < h + items.itemCount) items.bindViewHolder(holder, position - h)
        }

        override fun findRelativeAdapterPositionIn(adapter: Adapter<out ViewHolder>, viewHolder: ViewHolder, localPosition: Int) =
            if (adapter === items) localPosition - getHeadersCount() else super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition)
    }

    private companion object {
        const val TYPE_HEADER = -10000
        const val TYPE_FOOTER = -20000
    }
}
