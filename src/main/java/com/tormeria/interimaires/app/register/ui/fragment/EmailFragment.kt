/*
 * Collects the email address as the first registration step and sets progress to 8. The address is
 * checked by RegisterActivity.checkEmailValidity in two places: when the validate button is
 * tapped, where a valid address is forwarded through onEmailClick, and when the field loses focus
 * while non-empty. Either failed check calls onError, which turns the baseline red and shows the
 * error message. A text watcher undoes that error state on every edit, and it shows the validate
 * button and a black icon only while the field holds text.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class EmailFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        val activity = this.activity as RegisterActivity
        activity.setProgressValue(8)

        requireView().findViewById<ImageView>(R.id.validate_email_button).setOnClickListener {
            // Trimmed so that leading or trailing spaces do not fail validation.
            val email = requireView().findViewById<EditText>(R.id.te_email).text.toString().trim()
            if (activity.checkEmailValidity(email)) {
                activity.onEmailClick(email)
            } else {
                onError()            }

        }

        val teEmail = requireView().findViewById<EditText>(R.id.te_email)
        // Requests an email-style keyboard.
        teEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        teEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(email: CharSequence?, start: Int, before: Int, count: Int) {

                // Each edit resets the baseline to grey and hides the error, so an error shows
                // only until the next keystroke.
                requireView().findViewById<View>(R.id.email_baseline).setBackgroundColor(teEmail.getColor(R.color.hint_grey))
                requireView().findViewById<View>(R.id.tv_error_message).makeGone()

                // An empty field hides the validate button, which keeps the click check from
                // running on empty input.
                if (!email.isNullOrEmpty()) {
                    requireView().findViewById<View>(R.id.validate_email_button).makeVisible()
                    requireView().findViewById<ImageView>(R.id.email_drawable).setColorFilter(
                     ContextCompat.getColor(teEmail.context, R.color.black), PorterDuff.Mode.SRC_ATOP)
                } else {
                    requireView().findViewById<View>(R.id.validate_email_button).makeGone()
                    requireView().findViewById<ImageView>(R.id.email_drawable).setColorFilter(
                        ContextCompat.getColor(teEmail.context, R.color.hint_grey), PorterDuff.Mode.SRC_ATOP)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Validates only on focus loss with a non-empty field, so clearing the field and leaving
        // it never shows the error.
        teEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (teEmail.text != null && teEmail.text.isNotEmpty()) {
                    val email = teEmail.text.toString().trim()

                    if (!activity.checkEmailValidity(email)) {
                        onError()            }
                }

            }
        }

        // Focuses the field on entry so the user can type at once.
        teEmail.requestFocus()
    }

    /**
     * Error state shown by both checks; the text watcher clears it again.
     */
    private fun onError() {

        requireView().findViewById<View>(R.id.email_baseline).setBackgroundColor(getColor(R.color.error_message_red))
        requireView().findViewById<View>(R.id.tv_error_message).makeVisible()
    }
}
