/*
 * Fetches the subject list once when the screen opens and shows each subject's title as one row.
 * The tap listener is attached in initView, before any data arrives; it writes the result and
 * closes the screen.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.core.network.NetGo
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.toast
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumSubjectSelectBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.request.SubjectListRequest

/**
 * The subject picker (opened for result by the publish screens): lists the forum's subjects, of the
 * caller's category (PublishImageTextForumActivity.Specially_categoryId_key) when one is given. A
 * tap answers RESULT_OK with the subject's id as Specially_Subject_id_key and the subject as
 * "intent_select_topic"; back answers nothing.
 */
class ForumSubjectSelectActivity : BaseUIActivity<AreActivityForumSubjectSelectBinding>() {
    /**
     * simple_list_item_1's root view is itself a TextView, so the holder's itemView is cast
     * directly instead of being looked up by id.
     */
    private val adapter = object : BaseRecyclerAdapter<ForumSubjectData, BaseRecycleViewHolder>(null, android.R.layout.simple_list_item_1) {
        override fun setViewData(holder: BaseRecycleViewHolder, data: ForumSubjectData?, position: Int) {
            (holder.itemView as TextView).text = data?.title
        }
    }

    override fun AreActivityForumSubjectSelectBinding.initView() {
        adapter.setOnItemClickListener(object : OnItemClickListener<ForumSubjectData?> {
            override fun onItemClick(view: View?, item: ForumSubjectData?, position: Int) {
                // item can be null; both extras are then put as null and the caller still gets
                // RESULT_OK.
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra(PublishImageTextForumActivity.Specially_Subject_id_key, item?.id)
                    .putExtra("intent_select_topic", item))
                finish()
            }
        })
        rvSubjects.adapter = adapter
    }

    override fun initObserve() {}

    override fun initRequestData() {
        val categoryId = JumpUtils.getString(PublishImageTextForumActivity.Specially_categoryId_key, intent)
        // The category id read from the launching intent goes into the request. On success the
        // rows are replaced by the reply; on failure its message is toasted and the list stays as
        // it was.
        NetGo.go(NetApiInstance.netApi.forumSubjectList(SubjectListRequest(categoryId)), { adapter.setData(it) }, { msg, _ -> msg?.toast() })
    }

    override fun showRightMoreIcon(): Boolean {
        return false
    }
}
