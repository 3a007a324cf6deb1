package com.tormeria.interimaires.app.secureaccount.securepassword

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Tells the terms of use screen when the terms page has finished loading.
 */
class TermsViewClient(private val listener: IOnPageLoadingFinished) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageLoadingFinished()
    }
}
