/*
 * Dialog that asks the user to confirm an email address. It shows the address in bold and lets the
 * user resend the confirmation mail, open an email app, close the dialog or, optionally, change
 * the address. newInstance puts the email and a flag into the arguments, and onCreateView reads
 * them into fields, so the email must be present before onViewCreated uses it. The send-mail view
 * model reports errors as toasts and successes with an alert, and a progress overlay covers the
 * dialog while a request runs. ChangeEmailDialog calls onEmailChanged back to refresh the
 * displayed address.
 */
package com.tormeria.interimaires.app.container.ui.dialog

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.container.viewmodel.RequestSendMailViewModel
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.ui.fragment.ChangeEmailDialog
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.DialogValidMailBinding

class ValidMailDialog : AbstractDialogFragment<DialogValidMailBinding>(R.layout.dialog_valid_mail),
    ChangeEmailDialog.IOnEmailChange {
    private lateinit var email: String
    private var showEmailModification: Boolean = false
    /**
     * One view model per dialog instance, created with the dialog rather than obtained from a
     * provider.
     */
    private val mSendMailViewModel = RequestSendMailViewModel()

    enum class ListArgs(val key: String) {
        EMAIL("email"),
        SHOW_EMAIL_MODIFICATION("showEmailModification")
    }

    companion object {
        fun newInstance(email: String, showEmailModification: Boolean) = Bundle().let {
            ValidMailDialog().apply {
                it.put(ListArgs.EMAIL.key, email)
                it.put(ListArgs.SHOW_EMAIL_MODIFICATION.key, showEmailModification)
                arguments = it
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Retrieving the email and email modification value
        arguments?.let { bundle ->

            bundle.getString(ListArgs.EMAIL.key)?.let {
                email = it
            }
            // getBoolean yields false when the key is absent, which hides the change-address
            // prompt.
            showEmailModification = bundle.getBoolean(ListArgs.SHOW_EMAIL_MODIFICATION.key)

        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every error hides the progress overlay; a toast appears only when a string resource id
        // comes with the error.
        mSendMailViewModel.errorLiveData.nonNullError().observeError(this) {

            binding.progressDialog.root.makeGone()
            it?.let { strRes ->
                Toast.makeText(context, getString(strRes), Toast.LENGTH_SHORT).show()
            }
        }

        //Hide modification question when the show modification boolean is unchecked
        if (!showEmailModification)
            binding.msgMailModify.makeGone()

        //Setting bold black string
        SpannableString(getString(R.string.to_use_our_digital_service)).let { spannable ->
            context?.let { ctx ->
                val color = ContextCompat.getColor(ctx, R.color.black)
                val boldText = getString(R.string.to_use_our_digital_service_black)
                spannable.setBoldWithColor(boldText, boldText, color)
                binding.activateYourAccountDesc.setText(spannable)
            }
        }
        updateEmailTextView(email)


        setListeners()
        initMailModifyText()
    }

    private fun updateEmailTextView(email: String) {
        // The address is formatted into the sentence and then the same substring is bolded in the
        // profile_item_dark color.
        SpannableString(getString(R.string.click_on_received_link_in_email,email)).let {
            it.setBoldWithColor(email,email,getColor(R.color.profile_item_dark))
            binding.tvToConfirmAddress.setText(it)
        }
    }

    private fun setListeners() {

        //Request for another mail sending
        binding.msgMailResend.setOnClickListener {
            binding.progressDialog.root.makeVisible()
            // On each emission the overlay is hidden and an alert confirms the sending; its OK
            // button dismisses this whole dialog.
            mSendMailViewModel.requestSendMail().nonNull().observe(this) {

                binding.progressDialog.root.makeGone()

                AlertDialog.Builder(context)
                    .setMessage(R.string.email_just_sent)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        dismiss()
                    }
                    .create()
                    .showWithTextColor()
            }
        }

        //Open Email client
        binding.btConsultMail.setOnClickListener {
            context?.let { ctx ->
                Intent(Intent.ACTION_MAIN).apply {
                    // CATEGORY_APP_EMAIL with ACTION_MAIN targets the launcher entry of an email
                    // app. The resolveActivity check skips startActivity when no app matches,
                    // which would otherwise throw ActivityNotFoundException.
                    addCategory(Intent.CATEGORY_APP_EMAIL)
                    if (resolveActivity(ctx.packageManager) != null) {
                        ctx.startActivity(this)
                    }
                }
            }
        }
        binding.msgMailClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initMailModifyText() {

        // The tap opens ChangeEmailDialog with the current address and this dialog as its
        // callback. Nothing opens if the main fragment manager is null.
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ManpoLog.info("ValidMailDialog", "onClick change email")
                getMainSupportFragmentManager()?.let { fm ->
                    ChangeEmailDialog.newInstance(email, this@ValidMailDialog)
                        .show(fm, "email_change")
                }
            }
        }
        context?.getString(R.string.incorrect_email_question)?.let { str ->

            SpannableString(str).let { spannable ->

                val linkText = getString(R.string.change_email_address)
                spannable.setUrlWithColor(
                    linkText,
                    linkText,
                    getColor(R.color.blue_links),
                    clickableSpan
                )
                binding.msgMailModify.apply {
                    setText(spannable)
                    //Make the linkable text clickable
                    movementMethod = LinkMovementMethod.getInstance()
                    if (!showEmailModification) {
                        makeGone()
                    }
                }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogValidMailBinding.inflate(inflater)
    }

    /**
     * Updating the field means a later tap on the change link passes the new address to
     * ChangeEmailDialog.
     */
    override fun onEmailChanged(email: String) {
        this.email = email
        updateEmailTextView(email)
    }
}
