/*
 * Shows the account-activation step of the secure-account flow, where the user is asked to check
 * their mailbox. It shares an activity-scoped SecureAccountViewModel with the rest of the flow, so
 * the link and buttons here only call into that view model rather than acting themselves. When the
 * view is created, it first styles the texts and wires the clicks, then subscribes to the view
 * model's errors. An expired-token error opens a dialog that can disconnect the user, and any
 * other error opens a generic dialog.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.FragmentSecurePasswordValidMailBinding

class SecurePasswordValidEmailFragment : Fragment() {
    /**
     * activityViewModels returns the same instance to every fragment of the host activity, so
     * flags set here, such as canBack, are seen by the whole flow.
     */
    private val secureAccountViewModel: SecureAccountViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSecurePasswordValidMailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSecurePasswordValidMailBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }

    private fun initView() {
        // This runs on every view creation, so back navigation is disabled again each time the
        // step is redisplayed.
        secureAccountViewModel.setCanBack(false)
        secureAccountViewModel.showStepper(true)

        val str = SpannableString(getString(R.string.to_use_our_digital_service))
        context?.let {
            val boldColor = ContextCompat.getColor(it, R.color.black)
            val endStartWord = getString(R.string.to_use_our_digital_service_black)
            // The same phrase is given as both the start and end word, so the bold black styling
            // targets that single phrase.
            str.setBoldWithColor(endStartWord, endStartWord, boldColor)
            binding.activateYourAccountDesc.text = str
        }

        val incorrectEmailQuestion =
            SpannableString(getString(R.string.incorrect_email_question))
        context?.let {
            val changeEmailAddress = getString(R.string.change_email_address)
            incorrectEmailQuestion.setUrlWithColor(
                changeEmailAddress,
                changeEmailAddress,
                ContextCompat.getColor(it, R.color.blue_links),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        secureAccountViewModel.emailChange()
                    }
                }
            )
            binding.msgMailModify.apply {
                text = incorrectEmailQuestion
                // Without LinkMovementMethod the TextView does not forward taps to the
                // ClickableSpan, and the link would do nothing.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        binding.btConsultMail.setOnClickListener {
            secureAccountViewModel.goToEmail()
        }
        binding.doLater.setOnClickListener {
            secureAccountViewModel.finishPasswordModificationProcess()
        }
    }

    private fun initViewModel() {
        secureAccountViewModel.errorLiveData.nonNullError()
            .observeError(viewLifecycleOwner) { it: Int? ->
                ManpoLog.warn("SecurePasswordValidEmailFragment", "on Error $it")
                when (it) {
                    // Errors arrive as string resource ids; only the expired-token id passes
                    // disconnect as the dialog's callback.
                    R.string.expired_or_not_found_token_message -> DialogsUtils.onExpiredTokenError(
                        requireActivity(),
                        secureAccountViewModel::disconnect
                    ).showWithTextColor()
                    else -> DialogsUtils.onGlobalError(requireActivity()).showWithTextColor()
                }
            }
    }
}
