/*
 * Runs the password change form: each field's text watcher recomputes whether Save is enabled, and
 * the confirmation field also hides or shows the mismatch error. A Save click checks the new
 * password again, disables the button, shows the progress dialog and hands the email, old and new
 * passwords to the view model, with this fragment as the listener. Each result callback hides the
 * progress dialog and enables Save again, then goes to the profile tab, marks the former password
 * as wrong or shows an alert. The binding is the shared state that every listener reads, so all of
 * them do nothing once it is null.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationItems
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.disableCopyPaste
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.profile.viewModel.ChangePasswordViewModel
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentChangePasswordBinding

/**
 * Password change form with three fields. Save is enabled only when all three are filled, the new
 * password passes the view model's check, and the confirmation matches it. Results come back
 * through the view model's callbacks. The default email gives the constructor that the system
 * calls when it recreates MainActivity, which then pops its sub-screens before they show.
 */
class ChangePasswordFragment(
    private var email: String = ""
) : AbstractManpowerFragment<FragmentChangePasswordBinding>(),
    ChangePasswordViewModel.IOnChangePasswordLogin {

    override val titleRes = R.string.edit_my_password
    override var isSubFragment = true
    override var layoutRes: Int = R.layout.fragment_change_password
    /**
     * Built with its constructor, so it lives and dies with this fragment instance.
     */
    private val changePasswordViewModel = ChangePasswordViewModel()
    override var headerColor = R.color.profile_item_dark
    override val trackingMethod = Tracker::trackPassword

    /**
     * Baseline height applied to all three fields when they are highlighted.
     */
    private val HIGHLIGHTED_BASELINE_HEIGHT = 2
    /**
     * Colour used for the focused text, the baseline while typing and each field's right drawable
     * listener.
     */
    private val BLUE_SELECTED_COLOR = R.color.profile_item_dark
    override fun initViewBinding(view: View) {
        binding = FragmentChangePasswordBinding.bind(view)
    }
    /**
     * Nothing is observed, because results come back through the listener methods below.
     */
    override fun observeViewModel() {}
    /**
     * Clearing focus also makes the confirmation field run its focus-loss mismatch check.
     */
    override fun onKeyboardDismissed() {
        super.onKeyboardDismissed()
        getMainActivity()?.currentFocus?.clearFocus()
    }

    override fun initView() {
        getMainActivity()?.hideNavigationBar()
        initFormerPasswordField()
        initNewPasswordField()
        initPasswordConfirmationField()
        initValidateButton()
        initForgotPassword()
    }

    /**
     * Opens the configured password URL with ACTION_VIEW in whichever app handles it.
     */
    private fun initForgotPassword() {
        binding?.tvForgotPassword?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(configurationManager.configuration.changePasswordUrl)
            startActivity(intent)
        }
    }

    private fun initFormerPasswordField() {
        binding?.etFormerPassword?.also { formerPasswordField ->
            formerPasswordField.findViewById<EditText>(R.id.et_credentials).disableCopyPaste()
            formerPasswordField.highlightBaselineHeight = HIGHLIGHTED_BASELINE_HEIGHT
            formerPasswordField.resetBaselineColor = R.color.profile_item_dark
            // Starts with no error shown under the field.
            formerPasswordField.makeBaselineErrorGone()
            formerPasswordField.setOnFocusChangeListener { _, hasFocus ->
                formerPasswordField.setTextColorSelection(BLUE_SELECTED_COLOR, isSelected = hasFocus)
            }
            formerPasswordField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Recolours the baseline on every edit, so a field marked by
                    // onIncorrectPassword turns blue again as soon as the user types.
                    formerPasswordField.setBaselineColor(BLUE_SELECTED_COLOR)
                    // Every keystroke in any field recomputes the Save state.
                    enableValidationButtonIfNecessary()
                }

            })
            formerPasswordField.setRightDrawableOnClickListener(
                formerPasswordField.constructOnRightDrawableClickListener(BLUE_SELECTED_COLOR)
            )

        }
    }

    private fun enableValidationButtonIfNecessary() {
        // All three checks must pass. For example, with every field filled, a valid new "Abc123"
        // and a confirmation "Abc12", the last check fails and Save stays disabled.
        binding?.btSavePassword?.isEnabled = arePasswordFieldsFilled() && isNewPasswordValid() && arePasswordsSimilar()
    }

    private fun arePasswordFieldsFilled() : Boolean {
        // The elvis binds tighter than >, so each term reads (length ?: 0) > 0, and a missing
        // binding counts as empty.
        return binding?.etFormerPassword?.getText()?.length ?: 0 > 0
                && (binding?.etNewPassword?.getText()?.length ?: 0 > 0
                && (binding?.etConfirmNewPassword?.getText()?.length ?: 0 > 0))
    }

    private fun isNewPasswordValid(): Boolean {
        // The rule lives in the view model. A null is passed when the binding is gone.
        return changePasswordViewModel.isPasswordValid(binding?.etNewPassword?.getText())
    }

    private fun arePasswordsSimilar(): Boolean {
        val newPassword = binding?.etNewPassword?.getText()
        val confirmPassword = binding?.etConfirmNewPassword?.getText()

        // Uses structural equality. Two nulls compare equal here, but arePasswordFieldsFilled has
        // already failed in that case.
        return newPassword == confirmPassword
    }

    private fun initNewPasswordField() {
        binding?.etNewPassword?.also { newPasswordField ->
            newPasswordField.findViewById<EditText>(R.id.et_credentials).disableCopyPaste()
            newPasswordField.highlightBaselineHeight = HIGHLIGHTED_BASELINE_HEIGHT
            newPasswordField.resetBaselineColor = R.color.profile_item_dark
            newPasswordField.makeBaselineErrorGone()
            newPasswordField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Editing the new password can only clear the confirmation error when the two
                    // now match. A mismatch is reported only when the confirmation field loses
                    // focus.
                    if (binding?.etNewPassword?.getText() == binding?.etConfirmNewPassword?.getText()) {
                        binding?.etConfirmNewPassword?.hideBaselineError()
                    }
                    enableValidationButtonIfNecessary()

                }
            })
            newPasswordField.setOnFocusChangeListener { _, hasFocus ->
                newPasswordField.setTextColorSelection(BLUE_SELECTED_COLOR, isSelected = hasFocus)
            }
            newPasswordField.setRightDrawableOnClickListener(
                newPasswordField.constructOnRightDrawableClickListener(BLUE_SELECTED_COLOR)
            )
        }
    }

    private fun initPasswordConfirmationField() {
        binding?.also { fragmentBinding ->
            fragmentBinding.etConfirmNewPassword.also { confirmPasswordField ->
                confirmPasswordField.findViewById<EditText>(R.id.et_credentials).disableCopyPaste()
                confirmPasswordField.highlightBaselineHeight = HIGHLIGHTED_BASELINE_HEIGHT
                confirmPasswordField.resetBaselineColor = R.color.profile_item_dark
                confirmPasswordField.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        val passwordConfirmationString = s.toString()
                        // A match clears the error and turns the baseline blue. Typing a mismatch
                        // shows nothing until focus leaves the field.
                        if (passwordConfirmationString == binding?.etNewPassword?.getText()) {
                            confirmPasswordField.makeBaselineErrorGone()
                            confirmPasswordField.setBaselineColor(BLUE_SELECTED_COLOR)
                        }
                        enableValidationButtonIfNecessary()
                    }
                })

                // On focus loss a mismatch shows err_different_confirm_password, e.g. new "Abc123"
                // and confirmation "Abc12". Either way the text loses its selected colour.
                confirmPasswordField.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        confirmPasswordField.setTextColorSelection(BLUE_SELECTED_COLOR, isSelected = true)
                    } else {
                        val confirmationString = confirmPasswordField.getText()
                        val newPasswordString = binding?.etNewPassword?.getText()

                        if (confirmationString != newPasswordString) {
                            confirmPasswordField.showBaselineError(R.string.err_different_confirm_password)
                            confirmPasswordField.setTextColorSelection(
                                BLUE_SELECTED_COLOR,
                                isSelected = false
                            )
                        } else {
                            confirmPasswordField.setTextColorSelection(
                                BLUE_SELECTED_COLOR,
                                isSelected = false
                            )
                        }
                    }
                }
                confirmPasswordField.setRightDrawableOnClickListener(
                    confirmPasswordField.constructOnRightDrawableClickListener(
                        BLUE_SELECTED_COLOR
                    )
                )

            }
        }
    }

    private fun initValidateButton() {
        // Validity and equality are checked again on click. The filled check is left to the
        // enabled state of the button.
        binding?.btSavePassword?.setOnClickListener {
            val newPassword = binding?.etNewPassword?.getText()
            val validationPassword = binding?.etConfirmNewPassword?.getText()

            if (changePasswordViewModel.isPasswordValid(newPassword)
                && (newPassword == validationPassword)) {

                // Disabled so that taps during the request cannot start a second change. Every
                // callback except onLoginSuccessful enables it again.
                it.isEnabled = false
                App.getNspTracker().trackPasswordValidation()
                getMainActivity()?.showProgressDialog()
                // Both passwords are passed as String snapshots.
                changePasswordViewModel.startPasswordChangeProcess(
                    email,
                    binding?.etFormerPassword?.getText(),
                    listener = this@ChangePasswordFragment,
                    newPassword = newPassword
                )
            }
        }
    }

    /**
     * On success the user leaves this sub-screen for the profile tab.
     */
    override fun onPasswordChangeSuccess() {
        binding?.btSavePassword?.isEnabled = true
        getMainActivity()?.also { mainActivity ->
            mainActivity.hideProgressDialog()
            mainActivity.goToItemFragment(BottomNavigationItems.PROFILE)
        }

    }

    /**
     * Only the former password is flagged. The new values stay in place so the user can correct
     * the old one and retry.
     */
    override fun onIncorrectPassword() {
        binding?.btSavePassword?.isEnabled = true
        getMainActivity()?.hideProgressDialog()
        binding?.etFormerPassword?.showBaselineError(R.string.login_error_incorrect_input)
    }

    /**
     * Any other failure shows a plain alert with one OK button, and the form keeps its contents.
     */
    override fun onPasswordChangeFailed() {
        getMainActivity()?.hideProgressDialog()
        binding?.btSavePassword?.isEnabled = true
        AlertDialog.Builder(activity)
            .setMessage(R.string.patch_error)
            .setNeutralButton(R.string.ok, null)
            .create().showWithTextColor()
    }

    /**
     * The token is stored only while the fragment has a context, otherwise it is dropped.
     */
    override fun onLoginSuccessful(authToken: String) {
        context?.let { appContext ->
            ManpowerRepository.getInstance().storeAuthToken(appContext, authToken)
        }
    }
}
