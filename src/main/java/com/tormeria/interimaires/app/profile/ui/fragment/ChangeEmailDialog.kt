/*
 * Dialog fragment for editing an email address, checking it locally and submitting it through the
 * view model. The starting address arrives in the arguments bundle built by newInstance and is
 * read in onCreateView, before the view exists. It is written into the field at the end of
 * initEmailField. The save button and the keyboard's Enter or Done action both lead to
 * validateEmail, which either flags the field or shows the loader and observes the update. A
 * result shows a confirmation alert whose OK button passes the trimmed address to the listener and
 * closes the dialog; view model errors call the main activity's hideProgressDialog and appear in a
 * plain alert.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.focusAndShowKeyboard
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.hideKeyboard
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.RegexUtils
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.DialogChangeEmailBinding

class ChangeEmailDialog : AbstractDialogFragment<DialogChangeEmailBinding>(R.layout.dialog_change_email) {

    /**
     * Set only when the EMAIL argument is present, and read by setText in initEmailField, so that
     * argument must exist before onViewCreated runs; newInstance always supplies it.
     */
    private lateinit var email: String
    /**
     * Held as a plain field assigned by newInstance, not stored in the arguments bundle.
     */
    private var emailChangeListener: IOnEmailChange? = null

    private val associateViewModel = AssociateViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here, before super inflates the layout, so the value is ready when onViewCreated
        // fills the field.
        arguments?.getString(ListArgs.EMAIL.key)?.let { email = it }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.hideNavigationBar()

        initEmailField()
        initValidateButton()
        initCancelButton()

        observeViewModel()
    }

    fun observeViewModel() {
        associateViewModel.errorLiveData.nonNullError().observeError(this) { error ->
            getMainActivity()?.hideProgressDialog()
            error?.let {
                AlertDialog.Builder(activity)
                    .setMessage(it)
                    .setNeutralButton(R.string.ok, null)
                    .create().showWithTextColor()
            }
        }
    }

    private fun initEmailField() {
        binding?.etEmailChange?.let { emailField ->
            emailField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            emailField.focusAndShowKeyboard()

            // Checks only when focus leaves the field; gaining focus returns at once, and a valid
            // address leaves any current error untouched.
            emailField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) return@OnFocusChangeListener
                val newEmail = emailField.text.toString().trim()
                if (!isTextFieldEmailValid(newEmail)) showTextFieldError()
            }

            emailField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    hideTextFieldError()
                    // Enables save for any non-empty text, even spaces: for "   " the button turns
                    // on, but validateEmail trims it to empty and shows the format error.
                    binding.btSaveAction.isEnabled = binding.etEmailChange.length() > 0
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })

            emailField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Handles both a hardware Enter key event and the IME Done action; returning
                    // false leaves the action unconsumed.
                    if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == EditorInfo.IME_ACTION_DONE)
                        validateEmail(emailField.text.toString())
                    return false
                }
            })

            // Done after the watcher is attached, so a non-empty starting address also enables the
            // save button.
            emailField.setText(email)
        }
    }

    private fun initValidateButton() {
        binding?.btSaveAction?.setOnClickListener {
            validateEmail(binding?.etEmailChange?.text.toString())
        }
    }

    private fun validateEmail(emailString: String) {
        val newEmail = emailString.trim()
        when {
            // An invalid address only shows the error; nothing is sent and the loader stays
            // hidden.
            !isTextFieldEmailValid(newEmail) -> showTextFieldError()
            else -> {
                ManpoLog.debug("ChangeEmailDialog", "valide button setOnClickListener - email valid")
                hideTextFieldError()
                showProgressDialog()
                // The response value is not read: any non-null emission counts as success and
                // opens the confirmation alert.
                associateViewModel.updateEmail(newEmail).nonNull().observe(this@ChangeEmailDialog) { response ->
                    hideProgressDialog()
                    AlertDialog.Builder(context)
                        .setMessage(R.string.email_just_sent)
                        .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
                            binding.etEmailChange.hideKeyboard()
                            // The listener receives the trimmed address, then the dialog closes.
                            emailChangeListener?.onEmailChanged(newEmail)
                            this.dismiss()
                        }.create().showWithTextColor()
                }
            }
        }
    }

    private fun initCancelButton() {
        binding?.headerEndButton?.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the navigation bar hidden in onViewCreated, once the fragment itself is
        // destroyed.
        getMainActivity()?.displayNavigationBar()
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogChangeEmailBinding.inflate(inflater)
    }

    fun showProgressDialog() {
        // The loader is only shown while a connection is available
        binding.progressDialog.takeIf {
            // With no connection the loader stays hidden, but validateEmail still sends the
            // request.
            ConnectivityUtils.isConnected(activity?.applicationContext!!)
        }?.let {
            it.progressTv.text = getString(R.string.loading)
            it.root.makeVisible()
        }
    }

    fun hideProgressDialog() {
        binding.progressDialog.root.makeGone()
    }

    private fun isTextFieldEmailValid(newEmail: String): Boolean {
        // Empty input is rejected before the regex check runs.
        return !TextUtils.isEmpty(newEmail) && RegexUtils.isEmailValid(newEmail)
    }

    private fun showTextFieldError() {
        binding.etLayoutEmailChange.isErrorEnabled = true
        binding.etLayoutEmailChange.error = getString(R.string.email_wrong_format)
    }

    private fun hideTextFieldError() {
        binding.etLayoutEmailChange.isErrorEnabled = false
        binding.etLayoutEmailChange.error = null
    }

    interface IOnEmailChange {
        fun onEmailChanged(email: String)
    }

    companion object {
        /**
         * Builds the dialog with the starting address in its arguments and attaches the optional
         * listener directly.
         */
        fun newInstance(email: String, emailChangeListener: IOnEmailChange? = null): ChangeEmailDialog {
            val bundle = Bundle()
            val dialog = ChangeEmailDialog()
            bundle.put(ListArgs.EMAIL.key, email)
            dialog.emailChangeListener = emailChangeListener
            dialog.arguments = bundle
            return dialog
        }
    }

    enum class ListArgs(val key: String) {
        EMAIL("email")
    }
}
