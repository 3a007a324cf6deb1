/*
 * Handles the password step of registration: it sets progress to 88 and prepares the criteria view
 * with the stored first and last names. Every text change goes through checkPassword, which asks
 * PasswordCriteriaView for a CriteriaState and then updates the UI in checkPasswordValidity and
 * updateBaselineWithState. STATE_VALIDATED enables and shows the validate button and hides the
 * show-password icon, and STATE_REJECTED thickens the baseline and turns it red. Any stored
 * password is prefilled and checked, an eye icon switches the field between the two companion
 * input types, and validating passes the text to the activity's onPassword.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView
import com.tormeria.interimaires.app.disableCopyPaste
import com.tormeria.interimaires.app.register.model.RegisterModel
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.register.ui.view.PasswordCriteriaView
import com.tormeria.interimaires.app.setVisibility

class PasswordFragment : Fragment() {

    companion object {
        /**
         * The show-password icon flips the field's inputType between these two values, as the
         * handler in initPasswordField shows.
         */
        const val PASSWORD_INPUT: Int = 129
        const val CLEAR_PASSWORD_INPUT: Int = 145
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val registerActivity: RegisterActivity = activity as RegisterActivity
        registerActivity.setProgressValue(88)

        val registerModel: RegisterModel = registerActivity.presenter.registerModel
        // The names are handed over before the listener and the prefill run, so every criteria
        // check can already compare against them.
        view!!.findViewById<PasswordCriteriaView>(R.id.password_criterias).initDelegate(registerModel.firstName, registerModel.lastName)

        // Unlike the other steps, this uses a null-safe read, so missing arguments leave the label
        // with null text and do not throw.
        view!!.findViewById<AppCompatTextView>(R.id.password_name).text = arguments?.getString("NAME")

        // The watcher is attached before initPasswordField, so the setText done there also
        // triggers validation.
        initTextListener()

        initPasswordField()

        // The safe cast makes a tap do nothing when the host is not a RegisterActivity.
        view!!.findViewById<ImageView>(R.id.validate_password).setOnClickListener {
            (activity as? RegisterActivity)?.let { registerActivity ->
                val passwordField: EditText = view!!.findViewById(R.id.te_password)
                registerActivity.onPassword(passwordField.text.toString())
            }
        }
    }

    private fun initPasswordField() {
        val registerActivity = activity as? RegisterActivity
        val password = registerActivity?.presenter?.registerModel?.password
        // A null value anywhere in the chain, or an empty password, skips the prefill and its
        // check.
        if (!password.isNullOrEmpty()) {
            view!!.findViewById<EditText>(R.id.te_password).setText(password)
            checkPassword(password)
        }

        view!!.findViewById<EditText>(R.id.te_password).let { editText ->
            editText.requestFocus()
            editText.disableCopyPaste()
        }

        view!!.findViewById<ImageView>(R.id.iv_show_password).setOnClickListener {
            view!!.findViewById<EditText>(R.id.te_password).let { passwordField ->
                passwordField.inputType =
                        if (passwordField.inputType == PASSWORD_INPUT) {
                            CLEAR_PASSWORD_INPUT
                        } else {
                            PASSWORD_INPUT
                        }
                //Put cursor in last position
                passwordField.setSelection(passwordField.text.toString().length)
                // The inputType was changed just above, so the typeface is checked again here and
                // restored if it was reset.
                reloadTextProperties()
            }
        }
    }

    private fun reloadTextProperties() {
        view!!.findViewById<EditText>(R.id.te_password).let { passwordField ->
            val font = ResourcesCompat.getFont(passwordField.context,
                    R.font.helvetica_neue_bold)
            // Changing the input type resets the typeface, so restore it only when it was lost
            if (passwordField.typeface != font) {
                passwordField.typeface = font
                // Moves the cursor to the end again after the typeface is reassigned.
                passwordField.setSelection(passwordField.text.length)
            }
        }
    }

    private fun initTextListener() {
        view!!.findViewById<EditText>(R.id.te_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(password: CharSequence, start: Int, before: Int, count: Int) {
                checkPassword(password.toString())
            }
        })
    }

    private fun checkPassword(password: String) {
        // Collapses every criterion into one CriteriaState for the current text, which the UI
        // updates then use.
        val criteriaState = view!!.findViewById<PasswordCriteriaView>(R.id.password_criterias).validateCriteria(password)
        checkPasswordValidity(criteriaState)
    }

    private fun checkPasswordValidity(condition: PasswordCriteriaItemView.CriteriaState) {

        // Only STATE_VALIDATED counts as valid; every other state disables the validate button.
        val isValidated: Boolean = (condition == PasswordCriteriaItemView.CriteriaState.STATE_VALIDATED)
        view!!.findViewById<ImageView>(R.id.validate_password).isEnabled = isValidated
        // The validate button and the show-password icon are shown in turn, never together: once
        // the password is valid, the icon is hidden.
        view?.findViewById<View>(R.id.validate_password).setVisibility(isValidated)
        view?.findViewById<View>(R.id.iv_show_password).setVisibility(!isValidated)
        // When the fragment has no context, the icon tint update is skipped, but the baseline
        // update below still runs.
        context?.let { context ->
            view!!.findViewById<ImageView>(R.id.password_drawable).setColorFilter(
                    ContextCompat.getColor(context, if (isValidated) R.color.black else R.color.hint_grey),
                    PorterDuff.Mode.SRC_ATOP)
        }
        updateBaselineWithState(condition)
    }

    /**
     * Only STATE_REJECTED gets the large divider height and the red colour; every other state gets
     * the medium height and grey.
     */
    private fun updateBaselineWithState(condition: PasswordCriteriaItemView.CriteriaState) {
        view!!.findViewById<View>(R.id.password_baseline).let { baseline ->
            (baseline.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                layoutParams.height = resources.getDimensionPixelSize(
                        if (condition == PasswordCriteriaItemView.CriteriaState.STATE_REJECTED) R.dimen.divider_height_l
                        else R.dimen.divider_height_m)
            }
        }
        // The colour resource is loaded as a drawable and set as the baseline's background, and
        // this is skipped when there is no context.
        context?.let { context ->
            view!!.findViewById<View>(R.id.password_baseline).background = ContextCompat.getDrawable(context,
                    if (condition == PasswordCriteriaItemView.CriteriaState.STATE_REJECTED) R.color.error_message_red
                    else R.color.hint_grey)
        }
    }
}
