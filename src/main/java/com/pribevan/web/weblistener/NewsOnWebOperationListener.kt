package com.pribevan.web.weblistener

import androidx.fragment.app.Fragment
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.webview.BaseWebView

/**
 * Links tapped in a page: with openInApp they open through the app's router (app routes and web
 * pages alike), else the page follows them itself.
 */
class NewsOnWebOperationListener(private val fragment: Fragment, private val openInApp: Boolean) :
    BaseWebView.OnWebOperationListener {

    /**
     * Returning true means the app has opened the link and the page stays. Returning false lets
     * the web view follow it, as it also does when the fragment is detached and has no context.
     */
    override fun onOpenUrl(view: BaseWebView, url: String): Boolean {
        if (!openInApp || fragment.context == null) return false
        JumpUtils.activityJump(fragment.context, url)
        return true
    }
}
