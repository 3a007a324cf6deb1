/*
 * Shows the terms of use in a WebView created at runtime. The accept button stays disabled until
 * the user has scrolled to within 10% of the content's bottom. The content height in pixels is
 * cached in a field, refreshed when the page finishes loading and on each scroll, and the
 * bottom-arrow button uses it to jump to the end. Accepting calls RegisterActivity.onTermsAccepted
 * once, and the listener is restored only by onWebserviceResultReceived.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.view.ObservableWebView
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import javax.inject.Inject

class TermsOfUseFragment : Fragment(), IOnPageLoadingFinished, IOnRegisterWebservice {

    @Inject
    lateinit var configurationManager: ConfigurationManager

    /**
     * Content height in view pixels; it stays 0 until the page has loaded or a scroll has
     * happened.
     */
    private var mWebViewContentBottomYPosition: Int = 0
    private lateinit var mWebView: ObservableWebView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so configurationManager is set before initView reads the
        // terms URL.
        GraphManager.applicationGraph.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_terms_of_use, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        val registerActivity = activity as? RegisterActivity
        registerActivity?.setProgressValue(96)

        mWebView = ObservableWebView(activity)
        mWebView.settings.javaScriptEnabled = true
        mWebView.loadUrl(configurationManager.configuration.cguUrl)
        mWebView.webViewClient = TermsViewClient(this)

        val webLayout = requireView().findViewById<FrameLayout>(R.id.terms_view)
        webLayout.addView(mWebView)

        requireView().findViewById<ImageView>(R.id.terms_image_view_bottom_scroll)
            .setOnClickListener {
                mWebView.scrollTo(0, mWebViewContentBottomYPosition)
            }

        initValidationBehaviour()
        setAcceptButtonClickListener()

        // Hides the header one second after the view is built. The activity is captured now, so
        // nothing happens if the host is not a RegisterActivity.
        Handler(Looper.getMainLooper()).postDelayed({ registerActivity?.hideHeader() }, 1000)
    }

    private fun initValidationBehaviour() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                handleScrollChange(scrollY)
            }
        } else {
            // Below API 23 View.setOnScrollChangeListener is unavailable, so the WebView's own
            // callback is used, with its second argument taken as the vertical offset.
            mWebView.setOnScrollChangedCallback { _, t, _, _ -> handleScrollChange(t) }
        }
    }

    private fun handleScrollChange(y: Int) {
        requireView().findViewById<View>(R.id.terms_image_view_bottom_scroll).makeVisible()
        updateContentBottomYPosition()
        // Enable acceptance once the user has scrolled through most of the content
        if (mWebViewContentBottomYPosition > mWebView.height && y + mWebView.height >= 0.90 * mWebViewContentBottomYPosition) {
            requireView().findViewById<Button>(R.id.accept_terms_button).isEnabled = true
        }
    }

    private fun updateContentBottomYPosition() {
        // contentHeight is in CSS pixels, so it is scaled by screen density and floored to get
        // view pixels.
        mWebViewContentBottomYPosition =
            Math.floor((mWebView.contentHeight * mWebView.resources.displayMetrics.density).toDouble()).toInt()
    }

    override fun onPageLoadingFinished() {
        updateContentBottomYPosition()
    }

    override fun onWebserviceResultReceived() {
        val registerActivity = activity as? RegisterActivity
        registerActivity?.hideLoader()
        setAcceptButtonClickListener()
    }

    private fun setAcceptButtonClickListener() {
        // One-shot listener: the first tap clears it, so repeated taps cannot call onTermsAccepted
        // again until onWebserviceResultReceived re-registers it.
        requireView().findViewById<Button>(R.id.accept_terms_button).setOnClickListener {
            val registerActivity = activity as? RegisterActivity
            registerActivity?.onTermsAccepted(this)
            requireView().findViewById<Button>(R.id.accept_terms_button).setOnClickListener(null)
        }
    }
}
