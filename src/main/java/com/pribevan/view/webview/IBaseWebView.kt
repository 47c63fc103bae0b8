package com.pribevan.view.webview

/**
 * A web view of the app as its hosts see it: it runs script in the page.
 */
interface IBaseWebView {
    /**
     * Runs script in the current page. BaseWebView discards the script's result.
     */
    fun evaluateJs(script: String)
}
