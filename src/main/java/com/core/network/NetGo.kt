package com.core.network

import com.core.network.api.ApiCall
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * Runs a task with two lambdas: success gets the reply's data, fail its message and code.
 */
object NetGo {
    @JvmStatic
    fun <T> go(task: BaseTask<RT<T>>, success: (T?) -> Unit, fail: (String?, Int) -> Unit): ApiCall =
        CreateTaskFactory.createTask(object : NetGoCallBack {
            @Suppress("UNCHECKED_CAST")
            @MvpNetResult
            fun onSuccess(data: Any?) = success(data as T?)

            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) = fail(msg, code)
        }, task, 0)
}
