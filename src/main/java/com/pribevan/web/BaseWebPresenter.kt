package com.pribevan.web

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONObject
import com.pribevan.mvp.BaseActivity
import com.pribevan.view.webview.BaseWebView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.web.weblistener.NewsOnWebOperationListener

/**
 * Loads a page into a host's web view and answers the page's subscribed events.
 */
class BaseWebPresenter(private val fragment: Fragment) {

    /**
     * Shows content (a URL, else HTML) in webView with the host's progress bar and title; links the
     * page taps open in the app when openInApp; the page's JavaScript reaches the returned interface
     * under the name jsProxy (none when null).
     */
    fun <T> initUrlWebView(
        activity: BaseActivity<*>, content: String?, webView: BaseWebView, openInApp: Boolean, jsProxy: String?
    ): NewsJavaScriptObjectInterface<T> {
        // The fragment must implement WebHost; this cast throws ClassCastException otherwise.
        val host = fragment as WebHost
        @Suppress("UNCHECKED_CAST")
        val jsInterface = NewsJavaScriptObjectInterface(fragment as T, activity)
        // An interface reaches only pages loaded after it is added, so it is added before loadUrl
        // below.
        if (jsProxy != null) webView.addJavascriptInterface(jsInterface, jsProxy)
        webView.setOnWebOperationListener(NewsOnWebOperationListener(fragment, openInApp))
        val progressBar = host.getProgressBar()
        progressBar?.visibility = View.VISIBLE
        // Progress goes to the bar only when the host has one; with none, loading runs without a
        // bar.
        webView.onProgress = { progressBar?.progress = it }
        webView.onTitle = { host.onLoadUrlTitle(webView, it) }
        webView.onPageFinished = {
            progressBar?.visibility = View.GONE
            host.disMissProgress()
        }
        webView.onError = { msg, code -> host.disMissProgressError(msg, code) }
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            webView.loadUrl(content)
        } else {
            webView.loadDataWithBaseURL(null, content ?: "", "text/html", "utf-8", null)
        }
        return jsInterface
    }

    /** Calls the page's function _cp_event with {"event": event, dataKey: dataValue}. */
    fun subscribe_event(webView: IBaseWebView, event: String?, dataKey: String?, dataValue: String?, _cp_event: String?) {
        // With no callback name there is nothing to call, so the event is dropped.
        if (TextUtils.isEmpty(_cp_event)) return
        val data = JSONObject()
        data["event"] = event
        // An empty key adds no data field, so the page gets only {"event": …}.
        if (!TextUtils.isEmpty(dataKey)) data[dataKey] = dataValue
        // E.g. _cp_event "onLogin", event "login", key "isLogin", value "1" runs
        // onLogin({"event":"login","isLogin":"1"}).
        webView.evaluateJs("$_cp_event(${data.toJSONString()})")
    }
}
