package com.pribevan.web.weblistener

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.webview.BaseWebView
import com.pribevan.web.WebHost
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.xsb_main.R

/**
 * What a page's JavaScript may ask of its host T (a Fragment that is a WebHost): subscribe to an
 * event ("login", "permission"), start sign-in or a permission request, tap the reward button.
 * The outcome reaches the subscribed page callback through the static result forwarders.
 */
class NewsJavaScriptObjectInterface<T>(val host: T, private val activity: Activity) {
    /**
     * host must also be a WebHost; every use casts and throws otherwise.
     */
    private val webHost get() = host as WebHost

    /**
     * JavaScript calls arrive on a web view thread, not the main one. Each method therefore moves
     * its work to the UI thread, where fragments may be touched.
     */
    @JavascriptInterface
    fun subscribe(event: String?, callback: String?) = activity.runOnUiThread {
        webHost.saveSubscribeEvent(Zjrb_Save_cp_subscribe_event(event, callback))
    }

    @JavascriptInterface
    fun login() = activity.runOnUiThread {
        // Started from the fragment so the result returns to it with LOGIN_REQUEST. The host must
        // pass it to onActivityResult below.
        JumpUtils.activityJump(host as Fragment, R.string.loginregister_login_path, LOGIN_REQUEST)
    }

    @JavascriptInterface
    fun requestPermission(permission: String) = activity.runOnUiThread {
        (host as Fragment).requestPermissions(arrayOf(permission), PERMISSION_REQUEST)
    }

    @JavascriptInterface
    fun rewardAuthor() = activity.runOnUiThread { webHost.onRewardAuthorClick() }

    /**
     * Answers only when the saved subscription is for this event. E.g. with "login" saved, a
     * permission result sends nothing.
     */
    private fun answer(event: String, dataKey: String, dataValue: String) {
        webHost.getSubscribeEvent()?.takeIf { it.event == event }?.let {
            webHost.subscribe_event(it.event, dataKey, dataValue, it.cp_event)
        }
    }

    companion object {
        /**
         * Request codes that pick this interface's results out of the host's; they must not clash
         * with the host's own.
         */
        const val LOGIN_REQUEST = 1102
        const val PERMISSION_REQUEST = 1103

        /** The page's permission request was answered: "permission" subscribers get granted 1 or 0. */
        @JvmStatic
        fun onRequestPermissionsResult(
            js: NewsJavaScriptObjectInterface<*>?, requestCode: Int, permissions: Array<out String>,
            grantResults: IntArray, webView: BaseWebView
        ) {
            if (js == null || requestCode != PERMISSION_REQUEST) return
            // An empty result (the request was interrupted) counts as refused, and so does any
            // single permission denied.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            js.answer("permission", "granted", if (granted) "1" else "0")
        }

        /** Sign-in asked by the page ended: "login" subscribers get isLogin 1 or 0. */
        @JvmStatic
        fun onActivityResult(
            js: NewsJavaScriptObjectInterface<*>?, resultCode: Int, requestCode: Int, webView: BaseWebView, data: Intent?
        ) {
            if (js == null || requestCode != LOGIN_REQUEST) return
            // Any result but RESULT_OK, a cancel included, reports isLogin 0.
            js.answer("login", "isLogin", if (resultCode == Activity.RESULT_OK) "1" else "0")
        }
    }
}
