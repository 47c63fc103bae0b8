package com.pribevan.view.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's web view: loads post HTML with its scripts and styles, reports progress, title and the
 * end of loading to its host, hands tapped links to an OnWebOperationListener and serves the page's
 * file picker through the host's activity results.
 */
open class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), IBaseWebView {

    /** What the page asks the app to do: open a tapped link. */
    interface OnWebOperationListener {
        /** True when the app opened the url itself. */
        fun onOpenUrl(view: BaseWebView, url: String): Boolean
    }

    var onProgress: ((Int) -> Unit)? = null
    var onTitle: ((String?) -> Unit)? = null
    var onPageFinished: (() -> Unit)? = null
    var onError: ((String?, Int) -> Unit)? = null
    private var operationListener: OnWebOperationListener? = null
    private var urlJs: String? = null
    private var urlCss: String? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        // The post scripts and the added js URLs need JavaScript. DOM storage lets page scripts
        // use localStorage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            // true (the app opened it) stops the WebView loading the url. With no listener, the
            // WebView follows the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                operationListener?.onOpenUrl(this@BaseWebView, request.url.toString()) ?: false

            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinished?.invoke()
            }

            // Passes the description first and the code second, the order onError takes.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                onError?.invoke(description, errorCode)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                onProgress?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                onTitle?.invoke(title)
            }

            override fun onShowFileChooser(
                webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
            ): Boolean {
                // Without an Activity no result can come back, so the page's picker is refused.
                val activity = context as? Activity ?: return false
                // A callback still pending gets null before the new one replaces it, so the page's
                // earlier request is answered.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                // The host activity must forward results with FILE_CHOOSER_REQUEST to
                // onActivityResult here.
                activity.startActivityForResult(params?.createIntent() ?: return false, FILE_CHOOSER_REQUEST)
                return true
            }
        }
    }

    fun setOnWebOperationListener(listener: OnWebOperationListener?) {
        operationListener = listener
    }

    /** A script and a style sheet (URLs) that every loaded post adds. */
    fun setUrlJsAndCss(js: String?, css: String?) {
        urlJs = js
        urlCss = css
    }

    fun setTextSize(size: Int) {
        settings.defaultFontSize = size
    }

    /** Loads post HTML with its script and style URLs (and those of setUrlJsAndCss). */
    fun loadDataWithBaseURL(content: String?, jsList: List<String>?, cssList: List<String>?) {
        // Styles from setUrlJsAndCss come before cssList, and the same holds for scripts; null and
        // empty entries are dropped.
        val head = StringBuilder()
        (listOfNotNull(urlCss) + cssList.orEmpty()).filterNot { TextUtils.isEmpty(it) }
            .forEach { head.append("<link rel=\"stylesheet\" href=\"").append(it).append("\"/>") }
        (listOfNotNull(urlJs) + jsList.orEmpty()).filterNot { TextUtils.isEmpty(it) }
            .forEach { head.append("<script src=\"").append(it).append("\"></script>") }
        // The viewport fits the page to the device width at scale 1, so the post is not shown
        // zoomed out.
        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>" +
            head + "</head><body>" + (content ?: "") + "</body></html>"
        // With a null base URL, relative links inside content have no base to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    override fun evaluateJs(script: String) {
        evaluateJavascript(script, null)
    }

    /** The page's permission requests go through the host's NewsJavaScriptObjectInterface. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    /** Hands the picked files (or none) to the page's file picker. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILE_CHOOSER_REQUEST) return
        // parseResult gives null on a cancelled pick. The page is answered either way, then the
        // callback is cleared.
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        fileCallback = null
    }

    companion object {
        /**
         * Results with any other request code are ignored by onActivityResult.
         */
        const val FILE_CHOOSER_REQUEST = 1101
    }
}
