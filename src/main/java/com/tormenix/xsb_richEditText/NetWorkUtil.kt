/*
 * Turns the callback-object network API into lambdas. getNet wraps successGet and failGet in a
 * callback object and hands it to the task factory. getPublishType uses getNet for the
 * publish-type request.
 */
package com.tormenix.xsb_richEditText

import com.core.network.BaseTask
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * 网络请求工具类
 */
inline fun <T> getNet(baseTask: BaseTask<RT<T>>, crossinline successGet: (T?) -> Unit = { }, crossinline failGet: (msg: String?, code: Int) -> Unit = { _, _ -> }){
    CreateTaskFactory.createTask(object : NetGoCallBack {
        // Success and failure are routed by the @MvpNetResult annotation, with isSuccess = false
        // marking the failure method.
        @MvpNetResult
        fun onNetSuccess(response: T?) {
            successGet(response)
        }

        @MvpNetResult(isSuccess = false)
        fun onFail(msg: String?, code: Int) {
            failGet(msg, code)
        }
    }, baseTask, 0)
}

fun getPublishType(success: (PublishNewImageTextTypeResponse?) -> Unit){
    val resultTask: BaseTask<RT<PublishNewImageTextTypeResponse>> = NetApiInstance.netApi.publishNewImageTextType
    getNet(resultTask, successGet = { response ->
        response?.run {
            success(this)
        }
    })
}
