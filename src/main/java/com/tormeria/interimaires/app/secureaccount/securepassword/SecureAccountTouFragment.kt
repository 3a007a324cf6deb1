/*
 * Shows the terms of use in a WebView and lets the user accept them only after scrolling near the
 * end, as one step of the secure-account flow. The activity-level view model takes the flow flags
 * and the acceptance, and its acceptance result sends the user on to password confirmation or
 * email validation. TermsViewClient is handed this fragment, which implements the page-loaded
 * callback that refreshes the content height used by the scroll checks.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.databinding.FragmentSecureAccountTouBinding
import kotlin.math.floor

class SecureAccountTouFragment : Fragment(), IOnPageLoadingFinished {

    /**
     * Scoped to the activity, so the other secure-account screens share the same state and
     * navigation.
     */
    private val secureAccountViewModel by activityViewModels<SecureAccountViewModel>()

    private lateinit var binding: FragmentSecureAccountTouBinding

    /**
     * Content height in screen pixels. It stays 0 until first measured, so before then the bottom
     * arrow scrolls to the top and the reveal check fails.
     */
    private var mWebViewContentBottomYPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding =
            FragmentSecureAccountTouBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initViewModel()
    }

    private fun initViewModel() {
        //region SecureAccountViewModel.initObserver
        secureAccountViewModel.cguAccepted.nonNull().observe(
            viewLifecycleOwner
        ) {
            // The first value gates all navigation, and a false first does nothing. The second
            // value picks password confirmation when true and email validation when false.
            if (it.first) {
                if (it.second) {
                    secureAccountViewModel.goToPasswordConfirmation()
                } else {
                    secureAccountViewModel.goToValidEmail()
                }
            }
        }

        // Only the expired-token message gets a dialog whose action disconnects. Every other
        // message id, null included, shows the generic error dialog.
        secureAccountViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) { messageID: Int? ->
            when (messageID) {
                R.string.expired_or_not_found_token_message -> {
                    DialogsUtils.onExpiredTokenError(
                        requireActivity(),
                        secureAccountViewModel::disconnect
                    ).showWithTextColor()
                }
                else -> {
                    DialogsUtils.onGlobalError(requireActivity()).showWithTextColor()
                }
            }
        }
        //endregion
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        secureAccountViewModel.setCanBack(false)
        secureAccountViewModel.showStepper(true)
        // Loading is turned on here and turned off by the first content-height update, which comes
        // from a scroll or from the page-finished callback.
        secureAccountViewModel.load(true)

        binding.webFrame.settings.javaScriptEnabled = true
        binding.webFrame.loadUrl(ConfigurationManager().configuration.cguUrl)
        binding.webFrame.webViewClient = TermsViewClient(this)

        binding.termsImageViewBottomScroll.setOnClickListener {
            binding.webFrame.scrollTo(
                0,
                mWebViewContentBottomYPosition
            )
        }

        binding.termsImageViewTopScroll.setOnClickListener { binding.webFrame.scrollTo(0, 0) }

        initValidationBehaviour()

        // Accept the terms
        binding.acceptTermsButton.setOnClickListener { secureAccountViewModel.updateTermsAcceptance() }
    }

    private fun initValidationBehaviour() {
        // Older API levels lack the standard scroll listener, so the WebView's own callback is
        // used there. Both pass on only the vertical offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.webFrame.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                handleScrollChange(scrollY)
            }
        } else {
            binding.webFrame.setOnScrollChangedCallback { _, t, _, _ ->
                handleScrollChange(t)
            }
        }
    }

    private fun handleScrollChange(scrollY: Int) {
        // Re-measured on every scroll, so the check uses the latest content height rather than the
        // value taken when the page finished.
        updateContentBottomYPosition()
        // Content must be taller than the view, so a short page never reveals the button here.
        // scrollY is the top edge, so the bottom edge (scrollY plus view height) is compared with
        // 90% of content height: 2000 px content needs a bottom edge ≥ 1800.
        if (mWebViewContentBottomYPosition > binding.webFrame.height && scrollY + binding.webFrame.height >= mWebViewContentBottomYPosition * 0.9) { // Check if scroll has reached bottom.
            // User has reached the bottom of WebView.
            binding.acceptTermsButton.makeVisible()
            // At the end, the top arrow replaces the bottom one. This method never hides the
            // accept button again once shown.
            binding.termsImageViewTopScroll.makeVisible()
            binding.termsImageViewBottomScroll.makeGone()
        } else {
            binding.termsImageViewBottomScroll.makeVisible()
            binding.termsImageViewTopScroll.makeGone()
        }
    }

    /**
     * contentHeight is scaled by screen density and floored, so 1500 at density 2.0 gives 3000.
     * Every update also ends the loading state.
     */
    private fun updateContentBottomYPosition() {
        secureAccountViewModel.load(false)
        mWebViewContentBottomYPosition =
            floor(binding.webFrame.contentHeight * binding.webFrame.resources.displayMetrics.density).toInt()
    }

    /**
     * Measuring here gives the bottom arrow a real target before any scroll happens.
     */
    override fun onPageLoadingFinished() {
        updateContentBottomYPosition()
    }
}
