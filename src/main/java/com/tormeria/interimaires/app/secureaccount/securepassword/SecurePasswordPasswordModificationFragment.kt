/*
 * Runs the password-change step of the secure-account flow, with one field each for the former
 * password, the new password and its confirmation. Every text change in any of the three fields
 * sends all three current values to the activity-scoped view model through checkPasswordValid. The
 * view model answers through LiveData that the fragment observes: whether the save button is
 * enabled, whether the confirmation mismatch error shows, whether the former password was
 * rejected, and where to navigate after a successful change. The save button starts disabled, and
 * a click hands the three values to startPasswordChangeProcess. Errors open either an
 * expired-token dialog that can disconnect or a generic error dialog.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.FragmentSecurePasswordPasswordModificationBinding

private const val TAG = "SecurePasswordPasswordModification"

class SecurePasswordPasswordModificationFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so other fragments of the same activity share this instance
     * and its LiveData state.
     */
    private val secureAccountViewModel: SecureAccountViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var bindingPassword: FragmentSecurePasswordPasswordModificationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        bindingPassword =
            FragmentSecurePasswordPasswordModificationBinding.inflate(
                LayoutInflater.from(context),
                container,
                false
            )
        return bindingPassword.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView sets the save button to disabled. Any later emission from the observers
        // registered in initViewModel then sets its state.
        initView()
        initViewModel()
    }

    private fun initView() {
        secureAccountViewModel.showStepper(true)
        initFormerPasswordField()
        initForgotPassword()
        initNewPasswordField()
        initPasswordConfirmationField()
        initValidateButton()
    }

    // region Initialization

    private fun initViewModel() {
        // Runs again on each non-null associate emission and passes firstName1 and name1 to the
        // new-password field's criteria view.
        secureAccountViewModel.associate.nonNull().observe(viewLifecycleOwner) { associate ->
            bindingPassword.etNewPassword.initCriteriaView(associate.firstName1, associate.name1)
        }

        // The save button's enabled state is written here, in the loginSuccess observer and in the
        // change-result observer, so the last emission wins. For example, a false login result
        // disables it even after validation enabled it.
        secureAccountViewModel.enablePasswordValidation.nonNull()
            .observe(viewLifecycleOwner) { shouldEnable ->
                bindingPassword.btSavePassword.isEnabled = shouldEnable
            }

        // A false value leaves any existing error shown; it is hidden from the password field
        // watchers.
        secureAccountViewModel.showPasswordNotSimilar.nonNull()
            .observe(viewLifecycleOwner) { shouldShowError ->
                if (shouldShowError) {
                    // showBaselineError takes a string resource id, the same form used for the
                    // former-password error below.
                    bindingPassword.etConfirmNewPassword.showBaselineError(R.string.err_different_confirm_password)
                }
            }

        secureAccountViewModel.loginSuccess.nonNull().observe(viewLifecycleOwner) { isSuccess ->
            bindingPassword.btSavePassword.isEnabled = isSuccess
            if (!isSuccess) {
                // The error goes on the former-password field, because a false login result means
                // that field's value was not accepted.
                bindingPassword.etFormerPassword.showBaselineError(R.string.login_error_incorrect_input)
            }
        }

        // pair.first is the success flag. A success disables the button, and a failure re-enables
        // it so the user can submit again.
        secureAccountViewModel.changePasswordSuccessIsValidMail.nonNull()
            .observe(viewLifecycleOwner) { pair ->
                bindingPassword.btSavePassword.isEnabled = !pair.first
                if (pair.first) {
                    // Terms are checked before email. Not accepted goes to goToCgu whatever
                    // isValidMail is. Accepted with a valid mail goes to goToPasswordConfirmation.
                    // Accepted with an invalid mail goes to goToValidEmail.
                    if (!pair.second.isTouAccepted) {
                        secureAccountViewModel.goToCgu()
                    } else if (pair.second.isValidMail) {
                        secureAccountViewModel.goToPasswordConfirmation()
                    } else {
                        secureAccountViewModel.goToValidEmail()
                    }
                }
            }

        secureAccountViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
            ManpoLog.warn(TAG, "on Error $it")
            // Only this one resource id gets the expired-token dialog. Every other id, and null,
            // falls through to the global error dialog.
            if (it != null && it == R.string.expired_or_not_found_token_message) {
                // disconnect is passed as a callback, so it runs only when the dialog invokes it.
                DialogsUtils.onExpiredTokenError(requireActivity(), secureAccountViewModel::disconnect)
                    .showWithTextColor()
            } else {
                DialogsUtils.onGlobalError(requireActivity()).showWithTextColor()
            }
        }

    }

    private fun initFormerPasswordField() {
        // Password field
        bindingPassword.etFormerPassword.setRightDrawableOnClickListener(
            listener = bindingPassword.etFormerPassword.constructOnRightDrawableClickListener(
                colorRes = R.color.profile_item_dark
            )
        )
        // Every keystroke sends the whole form, so the view model always judges all three fields
        // together and not only the one being edited.
        bindingPassword.etFormerPassword.binding.etCredential.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                secureAccountViewModel.checkPasswordValid(
                    formerPassword = bindingPassword.etFormerPassword.getText(),
                    newPassword = bindingPassword.etNewPassword.getText(),
                    confirmNewPassword = bindingPassword.etConfirmNewPassword.getText()
                )
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun initForgotPassword() {
        // Forget password
        bindingPassword.tvForgotPassword.setOnClickListener {
            // The view model handles the forgotten-password action; the fragment only forwards the
            // click.
            secureAccountViewModel.onPasswordForgotten()
        }
    }

    private fun initNewPasswordField() {
        bindingPassword.etNewPassword.setRightDrawableOnClickListener(
            listener = bindingPassword.etNewPassword.constructOnRightDrawableClickListener(
                colorRes = R.color.profile_item_dark
            )
        )

        bindingPassword.etNewPassword.binding.etCredential.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hide the confirmation error once both passwords match again
                if (bindingPassword.etNewPassword.getText() ==
                    bindingPassword.etConfirmNewPassword.getText()
                ) {
                    bindingPassword.etConfirmNewPassword.hideBaselineError()
                }
                secureAccountViewModel.checkPasswordValid(
                    formerPassword = bindingPassword.etFormerPassword.getText(),
                    newPassword = bindingPassword.etNewPassword.getText(),
                    confirmNewPassword = bindingPassword.etConfirmNewPassword.getText()
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initPasswordConfirmationField() {
        bindingPassword.etConfirmNewPassword.setRightDrawableOnClickListener(
            listener = bindingPassword.etConfirmNewPassword.constructOnRightDrawableClickListener(
                colorRes = R.color.profile_item_dark
            )
        )

        bindingPassword.etConfirmNewPassword.binding.etCredential.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The equality check is repeated in this watcher so that a match is detected whichever
            // field is typed last. For example, with new "abc1" and confirmation "abc", typing "1"
            // into the confirmation hides the error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hide the confirmation error once both passwords match again
                if (bindingPassword.etNewPassword.getText() ==
                    bindingPassword.etConfirmNewPassword.getText()
                ) {
                    bindingPassword.etConfirmNewPassword.hideBaselineError()
                }
                secureAccountViewModel.checkPasswordValid(
                    formerPassword = bindingPassword.etFormerPassword.getText(),
                    newPassword = bindingPassword.etNewPassword.getText(),
                    confirmNewPassword = bindingPassword.etConfirmNewPassword.getText()
                )
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun initValidateButton() {

        // The button stays disabled until enablePasswordValidation, loginSuccess or the
        // change-result observer enables it.
        bindingPassword.btSavePassword.isEnabled = false
        bindingPassword.btSavePassword.setOnClickListener {
            // The values are read when the button is clicked, not taken from the last watcher
            // call, so they reflect the fields at submission.
            val newPassword = bindingPassword.etNewPassword.getText()
            val formerPassword = bindingPassword.etFormerPassword.getText()
            val passwordConfirmation = bindingPassword.etConfirmNewPassword.getText()
            // The tracking event fires on every click, before the change request starts and
            // whatever its outcome.
            App.getNspTracker().trackPasswordValidation()
            secureAccountViewModel.startPasswordChangeProcess(
                formerPassword,
                newPassword,
                passwordConfirmation
            )
        }
    }
    // endregion
}
