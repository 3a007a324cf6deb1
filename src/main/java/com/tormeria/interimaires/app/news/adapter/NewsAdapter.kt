/*
 * Feeds a ViewPager with news banners, where each page is a WebView that renders one HTML snippet
 * wrapped in a shared format string. When contracts are waiting for signature, an extra greeting
 * page built from the first name and the contract count goes in front of the news, so every later
 * position is shifted by one. Taps on links inside the WebViews are intercepted: app links open a
 * fragment through the listener, and web links go to an external viewer. A style script is
 * injected into each page to set fonts and colours from app resources.
 */
package com.tormeria.interimaires.app.news.adapter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.documents.fragment.ContractsFragment
import com.tormeria.interimaires.databinding.InfoItemBinding

class NewsAdapter(
    private val context: Context,
    val listener: IOnFragmentClick,
    news: List<String> = emptyList()
) : PagerAdapter() {

    /**
     * Number of contracts awaiting signature; any value above zero adds the leading banner page.
     * Setting the same value again skips the refresh.
     */
    var numberOfContractToSign: Int = 0
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                notifyDataSetChanged()
            }
        }

    /**
     * Shown HTML-encoded in the banner; unlike the other properties, every assignment refreshes
     * the pager, even when the name is unchanged.
     */
    var firstName: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * News HTML snippets in display order; a refresh only follows when the new list differs by
     * equality from the old one.
     */
    var news: List<String> = news
        set(value) {
            val oldValue = field
            field = value
            if (oldValue != value) {
                notifyDataSetChanged()
            }
        }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    // Pages are rebuilt on every change, so the contracts banner takes its place in front.
    override fun getItemPosition(obj: Any) = POSITION_NONE

    /**
     * For example, three news items and two contracts to sign give four pages; with zero contracts
     * there are just three.
     */
    override fun getCount(): Int {
        var itemCount = news.size
        if (numberOfContractToSign > 0) {
            itemCount++
        }
        return itemCount
    }

    /**
     * Each call inflates a fresh page, so no state carries over between positions; the indicator
     * gets the total count and this page's position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        val infoItemBinding = InfoItemBinding.inflate(layoutInflater, container, false)
        infoItemBinding.newsInfoContainer.removeAllViews()
        infoItemBinding.newsInfoContainer.addView(initWebView(getContent(position)))
        infoItemBinding.mpiInfo.init(count, position)
        container.addView(infoItemBinding.root)
        return infoItemBinding.root
    }

    /**
     * Maps a pager position to HTML: with contracts pending, position 0 is the banner and position
     * n shows news[n - 1]. With 2 contracts and news [a, b, c], position 0 uses the plural string
     * and position 3 gives c. A single contract picks the singular string, which takes no count.
     */
    private fun getContent(position: Int): String {
        return if (numberOfContractToSign > 0) {
            if (position == 0) {
                val encodedFirstName = TextUtils.htmlEncode(firstName)
                if (numberOfContractToSign > 1) {
                    val value = context.resources.getString(R.string.news_contract_to_sign_plural, encodedFirstName, numberOfContractToSign.toString())
                    String.format(value)
                } else {
                    val value = context.resources.getString(R.string.news_contract_to_sign, encodedFirstName)
                    String.format(value)
                }
            } else {
                news[position - 1]
            }
        } else {
            news[position]
        }
    }

    /**
     * JavaScript is enabled so the injected style script can run; the snippet is wrapped in the
     * banner format, and the link-routing client is set on the new view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(content: String): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            setBackgroundColor(getColor(android.R.color.transparent))
            val format = context.getString(R.string.news_banner_html_format)
            val htmlContent = String.format(format, content)
            loadData(htmlContent, "text/html;charset=UTF-8", "UTF-8")
            // Styles are injected here and again in onPageFinished, so they are applied once the
            // page content has loaded.
            injectCss(this)
            this.webViewClient = detectLinkInWebView()
        }
    }

    /**
     * The safe cast makes removal a no-op for anything that is not a View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? View)?.let { container.removeView(it) }
    }

    /**
     * Builds the client that decides, for each clicked URL, whether the app handles it instead of
     * the WebView.
     */
    private fun detectLinkInWebView(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Request-based variant used from API 24; a null request becomes the string "null" and
             * falls through to the default handling.
             */
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                return when {
                    // The app-link prefix is tested first, and returning true stops the WebView
                    // from navigating itself. Because the web prefix is just http, https links
                    // also open externally.
                    url.startsWith(MPW_PREFIX) -> {
                        followFragmentLink(url)
                        true
                    }
                    url.startsWith(HTTP_PREFIX) -> {
                        openWebUrl(url)
                        true
                    }
                    else -> super.shouldOverrideUrlLoading(view, request)
                }
            }

            /**
             * String-based variant for older platforms, with the same routing as the request-based
             * one.
             */
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return when {
                    url.startsWith(MPW_PREFIX) -> {
                        followFragmentLink(url)
                        true
                    }
                    url.startsWith(HTTP_PREFIX) -> {
                        openWebUrl(url)
                        true
                    }
                    else -> super.shouldOverrideUrlLoading(view, url)
                }
            }

            /**
             * Re-applies the styles to the loaded page and lets the WebView size itself to its
             * content.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.let {
                    injectCss(it)
                    it.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                super.onPageFinished(view, url)
            }
        }
    }

    /**
     * Reads a colour resource as text and drops its first three characters, assuming the #AARRGGBB
     * form: #FF8A8A8A becomes #8A8A8A, which CSS accepts.
     */
    private fun getColorString(@ColorRes colorRes: Int): String {
        val value = context.resources.getString(colorRes)
        return "#${value.substring(3)}"
    }

    /**
     * Runs a script through a javascript: URL; its $ calls require jQuery in the loaded page. Once
     * .main-container is ready, every element gets 16px text in hint grey, links and their
     * children get dark orange, and bold text is black.
     */
    private fun injectCss(webView: WebView) = webView.loadUrl(
        "javascript: $('.main-container').ready(function(){ " +
                "$('*').css({'font-size':'16px', 'line-height':'1.2', 'color': '${getColorString(R.color.hint_grey)}'});" +
                "$('a').css({'color': '${getColorString(R.color.dark_orange)}'});" +
                "$('a > *').css('color', '${getColorString(R.color.dark_orange)}');" +
                "$('b').css({'color': '#000000'});" +
                "});"
    )

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW.
     */
    private fun openWebUrl(url: String) {
        ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
    }

    /**
     * Only links containing contractsToSign lead anywhere, opening a new ContractsFragment; other
     * app links are still consumed with no action.
     */
    private fun followFragmentLink(url: String) {
        if (url.contains("contractsToSign")) {
            listener.onFragmentClick(ContractsFragment())
        }
    }
}
