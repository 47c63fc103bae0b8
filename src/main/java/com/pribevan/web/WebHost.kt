package com.pribevan.web

import android.widget.ProgressBar
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event

/**
 * A screen that shows a page through BaseWebPresenter: it shows the loading progress and title,
 * keeps the page's subscribed event and answers it.
 */
interface WebHost {
    /**
     * Null when the screen has no progress bar; loading then runs without one.
     */
    fun getProgressBar(): ProgressBar?
    fun onLoadUrlTitle(view: IBaseWebView?, title: String?)
    /**
     * Called once the page has finished loading.
     */
    fun disMissProgress()
    /**
     * Called on a load error with the web view's message and code.
     */
    fun disMissProgressError(msg: String?, errorCode: Int)
    fun onRewardAuthorClick()
    /**
     * The subscription that permission and login results are answered to.
     */
    fun getSubscribeEvent(): Zjrb_Save_cp_subscribe_event?
    fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?)
    /**
     * Called with the saved subscription's callback name when its event happens.
     */
    fun subscribe_event(event: String?, dataKey: String?, dataValue: String?, _cp_event: String?)
}
