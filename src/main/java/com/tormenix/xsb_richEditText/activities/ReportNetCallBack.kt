package com.tormenix.xsb_richEditText.activities

import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/**
 * The report's reply: on success the server's message is shown and the report screen closes; a
 * failure shows its message and keeps the screen for another try.
 */
class ReportNetCallBack(private val activity: ForumCommentReportActivity) : NetGoCallBack {
    /**
     * On success, shows the server's message and closes the report screen.
     */
    @MvpNetResult
    fun onReported(msg: String?) {
        toast(msg)
        activity.finish()
    }

    /**
     * The screen stays open so the report can be sent again.
     */
    @MvpNetResult(isSuccess = false)
    fun onFail(msg: String?, code: Int) {
        toast(msg)
    }
}
