/*
 * Shows a searchable forum topic list split into two tabs and returns the topic the user taps to
 * the calling screen. One ForumTopicSearchRequest acts as shared state: the tab listener sets its
 * searchType, the search action sets its topicName, and each getData call then sends it as it
 * stands. Results go into xrvContent through notifyComplete, after which the loading view is
 * stopped and the empty view is toggled from the adapter's data. Tapping a row puts the topic into
 * the result intent with RESULT_OK and finishes the activity.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.core.network.BaseTask
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumAddTopicListBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.request.ForumTopicSearchRequest
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault
import com.tormenix.xsb_richEditText.utils.Util
import com.tormenix.xsb_richEditText.widget.ForumTopicBean
import com.tormenix.xsb_richEditText.widget.ForumTopicBeanResponse
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.listener.OnItemClickListener
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.utils.Utils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.R

class ForumAddTopicListActivity : BaseVBActivity<AreActivityForumAddTopicListBinding>() {
    /**
     * Changed in place and never rebuilt, so a tab switch keeps the last search term and a new
     * search keeps the selected tab.
     */
    private var forumTopicSearchRequest = ForumTopicSearchRequest()

    /**
     * Assigned in initView; until then showEmpty treats the list as empty, because isNullOrEmpty
     * is true for a null adapter.
     */
    private var adapter: BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>? = null

    override fun getTitleViewTitle(): CharSequence {
        return "话题列表"
    }

    private fun showEmpty() {
        mViewBinding.trvEmpty.visibility =
            if (adapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun disMissProgress() {
        mViewBinding.loadingView.stopLoading()
    }

    /**
     * LOAD shows the full-page loading view and, on failure, its error state; FLASH, from
     * pull-to-refresh, only ends the list's refresh indicator.
     */
    fun getData(loadType: LoadType) {
        if (loadType == LoadType.LOAD) {
            mViewBinding.loadingView.startLoading("正在加载...")
        }
        val task: BaseTask<RT<ForumTopicBeanResponse>> =
            NetApiInstance.netApi.forumTopicSearch(forumTopicSearchRequest)
        CreateTaskFactory.createTask(object : NetGoCallBack {
            @MvpNetResult
            fun onNetSuccess(response: Any?) {
                // A null response passes null records and a has_more of false, since null == true
                // is false.
                val topicResponse = response as ForumTopicBeanResponse?
                mViewBinding.xrvContent
                    .notifyComplete(loadType, topicResponse?.records, topicResponse?.has_more == true)
                // Runs on success as well as on failure, so the loading view never stays up after
                // a reply.
                disMissProgress()
                showEmpty()
            }

            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {
                mViewBinding.xrvContent.stopFlashOrLoad(
                    loadType,
                    getString(R.string.news_load_more_error)
                )
                disMissProgress()
                // Only full loads swap the loading view for the error view keyed by code; a failed
                // refresh only shows the error string through stopFlashOrLoad.
                if (loadType == LoadType.LOAD) {
                    Utils.showLoadError(mViewBinding.loadingView, code)
                }
            }
        }, task, 0)
    }

    override fun initView(mViewBinding: AreActivityForumAddTopicListBinding) {
        mViewBinding.vtlVTabHotNew.setTabAdapter(TopicTabAdapter())
        // Matches the initial tab 0; the tab listener maps tab 0 to "1" and any other tab to "2".
        forumTopicSearchRequest.searchType = "1"
        mViewBinding.vtlVTabHotNew.currentTab = 0
        // Posted with a 10 ms delay, so the first tab's text is selected after initView has
        // returned.
        mViewBinding.vtlVTabHotNew.postDelayed({
            mViewBinding.vtlVTabHotNew.selectText(mViewBinding.vtlVTabHotNew.getContentLayout().getChildAt(0), true, 0)
        },10)
        mViewBinding.vtlVTabHotNew.setOnTabChangeListener { oldTabPosition, newTabPosition ->
            forumTopicSearchRequest.searchType = if (newTabPosition == 0) "1" else "2"
            getData(LoadType.LOAD)
        }
        mViewBinding.xrvContent.setAdapter(TopicListAdapter(com.tormenix.xsb_richEditTex.R.layout.forum_item_add_topic_list_layout)
            .apply {
                this.setOnItemClickListener(object : OnItemClickListener<ForumTopicBean?> {
                    override fun onItemClick(
                        view: View?,
                        item: ForumTopicBean?,
                        position: Int,
                    ) {
                        val intent = Intent()
                        // The tapped item goes in as is; the listener's type allows it to be null.
                        intent.putExtra(
                            "TO_TOPIC_LIST_REQUEST_CHOOSE",
                            item
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
            }.also {
                // Inside also, this is the activity, so the new adapter is stored in the field
                // that showEmpty reads.
                this.adapter = it
            })

        getData(LoadType.LOAD)
        // Load-more is turned off, which fits the empty loadMore callback; after the first load,
        // only pull-to-refresh, tab changes and searches send requests.
        mViewBinding.xrvContent.setLoadMoreEnable(false)
        mViewBinding.xrvContent
            .setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun onFlash() {
                    getData(LoadType.FLASH)
                }

                override fun loadMore() {}
            })

        mViewBinding.retSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Util.hideKeyboard(this)
                val search = mViewBinding.retSearch.text.toString()
                // Blank input becomes null, so searching with an empty field clears the name
                // filter rather than sending an empty string.
                forumTopicSearchRequest.topicName = if (search.isEmpty()) null else search
                getData(LoadType.LOAD)
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return@setOnEditorActionListener true
            }
            false
        }

        ARE_ToolbarDefault.showKeyboard(mViewBinding.retSearch)
    }
}
