/*
 * Lets the user enter a new email address twice and submit it through the activity-scoped
 * SecureAccountViewModel. Each keystroke in either field re-enables the next button only when
 * areEmailAddressesValid accepts both trimmed values. Leaving a non-empty field shows a format
 * error if checkEmailAddressValidity rejects it. The button sends only the first field's value.
 * The fragment then observes changeEmailSuccess to choose the next screen and errorLiveData to
 * show errors inline or in dialogs.
 */
package com.tormeria.interimaires.app.secureaccount.temporaryemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.databinding.FragmentAddEmailAddressBinding

class AddEmailAddressFragment : Fragment() {

    /**
     * Scoped to the activity, so steps, changeEmailSuccess and errorLiveData are the same
     * instances the steps screen and any later screens use.
     */
    private val secureAccountViewModel: SecureAccountViewModel by activityViewModels()
    private lateinit var binding: FragmentAddEmailAddressBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentAddEmailAddressBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again when it is recreated.
        initViewModel()
    }

    private fun initViews() {
        binding.tvEmailAddress.binding.etCredential.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Editing the first field clears any error on the confirmation field, such as
                    // a "must match" error from an earlier submit; the first field's own format
                    // error stays.
                    binding.tvConfirmEmailAddress.hideError()
                    binding.btNextStep.isEnabled =
                        secureAccountViewModel.areEmailAddressesValid(s.toString().trim(), binding.tvConfirmEmailAddress.getText().trim())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Empty fields skip the format check, so focusing and leaving a blank field
                    // shows no error.
                    if (text.isNotEmpty()) {
                        if (!secureAccountViewModel.checkEmailAddressValidity(text.toString().trim())) {
                            binding.tvEmailAddress.showError(R.string.email_wrong_format)
                        }
                    }
                }
            }
        }

        binding.tvConfirmEmailAddress.binding.etCredential.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Unlike the first field, this does not clear any error shown on either field.
                    binding.btNextStep.isEnabled =
                        secureAccountViewModel.areEmailAddressesValid(binding.tvEmailAddress.getText().trim(), s.toString().trim())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (text.isNotEmpty()) {
                        if (!secureAccountViewModel.checkEmailAddressValidity(text.toString().trim())) {
                            binding.tvConfirmEmailAddress.showError(R.string.email_wrong_format)
                        }
                    }
                }
            }
        }

        binding.btNextStep.setOnClickListener {
            // Only the first field is sent; whether it matches the confirmation is decided by
            // areEmailAddressesValid and by the confirm_email_address_must_match error handled
            // below.
            secureAccountViewModel.updateEmailAddress(binding.tvEmailAddress.getText().trim())
        }
    }

    private fun initViewModel() {
        with(secureAccountViewModel) {
            changeEmailSuccess.observe(viewLifecycleOwner) {
                if (it) {
                    // A steps list of exactly 4 entries leads to password modification; any other
                    // size, larger or smaller, leads to the CGU screen.
                    if (steps.size == 4) {
                        // Go to password modification
                        goToPasswordModification()
                    } else {
                        // Go to CGU
                        goToCgu()
                    }
                }
            }

            // Errors arrive as string resource ids, and each id selects how that error is shown.
            errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
                when (it) {
                    R.string.expired_or_not_found_token_message -> {
                        // An expired or unknown token opens a dialog whose callback disconnects
                        // the user through the view model.
                        DialogsUtils.onExpiredTokenError(requireActivity()) {
                            disconnect() // Disconnect user
                        }.showWithTextColor()
                    }
                    R.string.confirm_email_address_must_match -> {
                        // A mismatch is shown inline under the confirmation field instead of in a
                        // dialog.
                        binding.tvConfirmEmailAddress.showError(it)
                    }
                    else -> {
                        // Any other non-null id is shown as its message in a generic error dialog.
                        it?.let {
                            DialogsUtils.createErrorDialog(requireActivity(), it).showWithTextColor()
                        }
                    }
                }
            }
        }
    }
}
