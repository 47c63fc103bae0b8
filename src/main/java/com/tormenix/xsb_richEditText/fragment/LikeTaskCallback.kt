package com.tormenix.xsb_richEditText.fragment

import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult

/**
 * The result of a like (NetApi g): onLiked gets the new like state (1 liked, 0 not); a failure
 * shows the server's message.
 */
open class LikeTaskCallback : NetGoCallBack {
    @MvpNetResult
    fun onSuccess(isZan: Int?) = onLiked(isZan == 1)

    @MvpNetResult(isSuccess = false)
    fun onFail(msg: String?, code: Int) = toast(msg)

    open fun onLiked(liked: Boolean) {}
}
