/*
 * Forwards only the page-finished event, after WebViewClient's own handling, to the one listener
 * given at construction.
 */
package com.tormeria.interimaires.app.container

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Tells the listener when a page has finished loading.
 */
class MyWebViewClient(private val listener: IWebClientEvent) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageFinished(view, url)
    }

    /**
     * A fun interface, so a lambda can serve as the listener.
     */
    fun interface IWebClientEvent {
        fun onPageFinished(webView: WebView, url: String?)
    }
}
