package com.tormeria.interimaires.app.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.app.container.view.ObservableWebView

/**
 * Base of the screens that show a web page: builds the web view, which the subclass places in its
 * layout, and loads the url of the intent made by makeIntent. The title and the status bar colour
 * also come from the intent.
 */
abstract class WebViewActivity : BaseActivity() {

    protected lateinit var mWebView: ObservableWebView

    protected abstract fun getWebClientEventListener(): MyWebViewClient.IWebClientEvent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getIntExtra(EXTRA_TITLE, 0).takeIf { it != 0 }?.let { setTitle(it) }
        intent.getIntExtra(EXTRA_COLOR, 0).takeIf { it != 0 }?.let {
            window.statusBarColor = ContextCompat.getColor(this, it)
        }
        mWebView = ObservableWebView(this)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = MyWebViewClient(getWebClientEventListener())
        intent.getStringExtra(EXTRA_URL)?.let { mWebView.loadUrl(it) }
    }

    companion object {
        private val EXTRA_TITLE = WebViewActivity::class.java.canonicalName + ".TITLE"
        private val EXTRA_URL = WebViewActivity::class.java.canonicalName + ".URL"
        private val EXTRA_COLOR = WebViewActivity::class.java.canonicalName + ".COLOR"

        /**
         * The parameter names are historical: logoRes is the title string, titleResUrl the page
         * url and screenId the status bar colour.
         */
        @JvmStatic
        fun makeIntent(
            context: Context,
            activityClass: Class<out WebViewActivity>,
            @StringRes logoRes: Int,
            titleResUrl: String?,
            @ColorRes screenId: Int
        ): Intent = Intent(context, activityClass)
            .putExtra(EXTRA_TITLE, logoRes)
            .putExtra(EXTRA_URL, titleResUrl)
            .putExtra(EXTRA_COLOR, screenId)
    }
}
