/*
 * Lets a logged-in user report the target named by the id extra, choosing one of five reasons.
 * Login is checked as soon as the view is set up, and onActivityResult closes the screen if the
 * user is still logged out. Checking a radio button sets type and enables the submit button. On
 * submit, type is checked and reason 5 must have text; the same ForumWhistleRequest then goes to
 * forumWhistle or replyWhistle, depending on reportType.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Intent
import android.text.TextUtils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityReportBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.BaseUIActivity
import com.tormenix.xsb_richEditText.request.ForumWhistleRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.LogUtils
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

class ForumCommentReportActivity : BaseUIActivity<AreActivityReportBinding>() {
    /**
     * Read lazily on first use, and null when the activity has no intent.
     */
    val id by lazy {
        if (intent == null) {
            null
        } else {
            JumpUtils.getString("id", intent)
        }
    }

    private val reportType by lazy {
        if (intent == null) {
            null
        } else {
            JumpUtils.getString("ReportType", intent)
        }
    }
    /**
     * Stays null until a radio button is checked; rb1 to rb5 map to 1 to 5, and any other id keeps
     * the previous value.
     */
    var type: Int? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.log("-------onActivityResult------->" + XSBCoreApplication.getInstance().isLogin())
        // The request code is not checked, so any result that comes back while logged out closes
        // the screen.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            finish()
        }
    }


    override fun AreActivityReportBinding.initView() {
        // The login outcome comes back through onActivityResult with request code 134.
        RequestUtil.checkLoginAndToLogin(this@ForumCommentReportActivity, 134)
        rgRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb1) {
                type = 1
            } else if (checkedId == R.id.rb2) {
                type = 2
            } else if (checkedId == R.id.rb3) {
                type = 3
            } else if (checkedId == R.id.rb4) {
                type = 4
            } else if (checkedId == R.id.rb5) {
                type = 5
            }
            rtvReport.isEnabled = true
        }

        rtvReport.setOnClickListener {
            // A null type also fails, since null is not in 1..5.
            if (type !in 1..5) {

                "请选择一个举报理由".toast()
                return@setOnClickListener
            }
            val otherText = edtContent.text.toString()
            // Only reason 5 requires text; for other reasons an empty supplement is sent as "".
            if (type == 5 && TextUtils.isEmpty(otherText)) {
                "请填写其他补充说明".toast()
                return@setOnClickListener
            }
            CreateTaskFactory.createTask<String>(
                ReportNetCallBack(this@ForumCommentReportActivity), if (TextUtils.equals(reportType, "1")) {
                    NetApiInstance.netApi
                        .forumWhistle(ForumWhistleRequest(id, type.toString(), otherText))
                } else NetApiInstance.netApi
                    .replyWhistle(ForumWhistleRequest(id, type.toString(), otherText)), 0
            )


        }

    }

    override fun initObserve() {}
    override fun initRequestData() {}

    override fun showRightMoreIcon(): Boolean {
        return false
    }
}
