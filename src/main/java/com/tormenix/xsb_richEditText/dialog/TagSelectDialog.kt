/*
 * Built through newInstance with a subject id and callback, and optionally given already chosen
 * tags before it is shown. Creating the view builds the layout in code and starts loadTags, whose
 * response marks the tags whose ids match the chosen ones. A tap flips a tag's flag in place, and
 * the two buttons report to the callback and close the dialog.
 */
package com.tormenix.xsb_richEditText.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.network.NetGo
import com.pribevan.listener.OnItemClickListener
import com.pribevan.utils.ToastUtils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.adapters.PublishTagAdapter
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest

/**
 * Picks tags of a subject: the subject's tags (from the server) as chips, those already chosen
 * marked; 确定 hands the marked ones to the callback, 取消 hands nothing.
 */
class TagSelectDialog : DialogFragment() {
    /**
     * onSelected gets the marked tags in the server's order. onCancel is called only from the
     * cancel button, not when the dialog is dismissed some other way.
     */
    interface TagSelectCallback {
        fun onSelected(dialog: DialogFragment, selecteds: List<ForumTagData>)
        fun onCancel(dialog: DialogFragment)
    }

    private var subjectId: String? = null
    private var callback: TagSelectCallback? = null
    /**
     * Only the ids in this list matter, because loadTags compares ids, so entries need not be the
     * same objects as the server's. It defaults to empty, which leaves nothing marked.
     */
    private var selectedTagList: ArrayList<ForumTagData> = ArrayList()
    /**
     * Created with no data; the tags are filled in only when loadTags gets a response.
     */
    private val adapter = PublishTagAdapter(null, R.layout.forum_topic_selected_tag)

    /**
     * Must be called before the tag response arrives, because that is when the list is read. The
     * list is kept by reference.
     */
    fun setSelectedTagList(list: ArrayList<ForumTagData>) {
        selectedTagList = list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp in pixels, used for the outer padding and each button's padding: at density 2.0
        // this is 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { setText(R.string.are_tag_select_title) })
        root.addView(RecyclerView(context).apply {
            // Three chips per row.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@TagSelectDialog.adapter
        })
        val buttons = LinearLayout(context)
        // Cancel is added first, so it sits on the left. Each button has zero width and weight 1,
        // so the two share the row evenly.
        for ((text, ok) in listOf(getString(R.string.are_dialog_cancel) to false, getString(R.string.are_dialog_ok) to true)) {
            buttons.addView(TextView(context).apply {
                setText(text)
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener { if (ok) confirm() else cancel() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(buttons)
        // Selection lives on the tag objects themselves: a tap flips isSelect and redraws only
        // that row, and confirm later reads the same flags.
        adapter.setOnItemClickListener(OnItemClickListener { _, tag, position ->
            tag.isSelect = !tag.isSelect
            adapter.notifyItemChanged(position)
        })
        loadTags()
        return root
    }

    private fun loadTags() {
        // subjectId is sent as given, null included. A failure only shows the message, and the
        // grid stays empty.
        NetGo.go(NetApiInstance.netApi.forumSubjectTags(SubjectDetailRequest(subjectId)), { tags ->
            val chosen = selectedTagList.map { it.id }.toSet()
            // A null response marks nothing. A chosen tag that the server no longer returns cannot
            // appear in the result, since confirm reads only the shown tags.
            tags?.forEach { it.isSelect = it.id in chosen }
            adapter.setData(tags)
        }, { msg, _ -> ToastUtils.show(context, msg) })
    }

    private fun confirm() {
        // With no callback set, the dialog still closes.
        callback?.onSelected(this, adapter.data.filter { it.isSelect })
        dismissAllowingStateLoss()
    }

    private fun cancel() {
        callback?.onCancel(this)
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(subjectId: String?, callback: TagSelectCallback): TagSelectDialog =
            TagSelectDialog().apply {
                this.subjectId = subjectId
                this.callback = callback
            }
    }
}
