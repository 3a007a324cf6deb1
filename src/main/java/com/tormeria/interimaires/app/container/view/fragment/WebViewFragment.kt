/*
 * Hosts a WebView that loads a URL passed through the fragment arguments, under a header whose
 * title and colour also come from the arguments. newInstance packs the three values into a Bundle.
 * onCreateView reads the URL and title back before the base class builds the view, and initView
 * applies the header and configures and loads the WebView.
 */
package com.tormeria.interimaires.app.container.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.databinding.FragmentWebViewBinding

class WebViewFragment : AbstractManpowerFragment<FragmentWebViewBinding>() {
    override var layoutRes: Int = R.layout.fragment_web_view

    private var urlToLoad: String? = null

    override var isSubFragment = true

    /**
     * Stays -1 when there are no arguments. With arguments but no title key, getInt yields 0.
     */
    override var titleRes: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            urlToLoad = it.getString(ListArgs.URL_TO_LOAD.key)
            titleRes = it.getInt(ListArgs.TITLE_RES.key)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViewBinding(view: View) {
        binding = FragmentWebViewBinding.bind(view)
    }

    override fun observeViewModel() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Falls back to white only when arguments is null. If arguments exist but lack the key,
        // getInt returns 0.
        headerColor = arguments?.getInt(ListArgs.HEADER_COLOR_RES.key) ?: R.color.white
        setHeaderText(titleRes)

        binding?.webview?.let {
            it.settings.builtInZoomControls = true
            it.settings.displayZoomControls = false
            // The privacy page is laid out at its wide width and starts fully zoomed out.
            if (titleRes == R.string.pj_privacy_info_title) {
                it.settings.useWideViewPort = true;
                it.setInitialScale(1);
            }
            it.webViewClient = object : WebViewClient(){
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // Every navigation stays inside this WebView instead of opening an external
                    // browser.
                    view?.loadUrl(url)
                    return true
                }
            }
            it.settings.domStorageEnabled = true
            it.settings.javaScriptEnabled = true

            urlToLoad?.let { url -> it.loadUrl(url) }
        }
    }

    companion object {
        fun newInstance(urlToLoad: String?, titleRes: Int, headerColor: Int = R.color.white): WebViewFragment =
            Bundle().let {
                WebViewFragment().apply {
                    // The Bundle is assigned before the puts, but it is the same object, so the
                    // values still end up in the arguments.
                    arguments = it
                    it.put(ListArgs.URL_TO_LOAD.key, urlToLoad)
                    it.put(ListArgs.TITLE_RES.key, titleRes)
                    it.put(ListArgs.HEADER_COLOR_RES.key, headerColor)
                }
            }
    }

    enum class ListArgs constructor(val key: String) {
        URL_TO_LOAD("urlToLoad"),
        TITLE_RES("titleRes"),
        HEADER_COLOR_RES("headerColorRes")
    }
}
