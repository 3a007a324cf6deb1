/*
 * A compound credential input made of a title and hint pair, an edit text, start and end icons, a
 * baseline strip, a message row and a password criteria view, all set up once from XML attributes
 * during init. The general text watcher swaps the title and hint on each edit and clears any
 * error. For the password input type, a second watcher recolours the baseline from the criteria
 * result. The end icon toggles masking only after a listener from
 * constructOnRightDrawableClickListener is passed to setRightDrawableOnClickListener.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.ManpowerCredentialEditTextBinding

class ManpowerCredentialEditText(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout; the binding is public, so callers can reach the inner views directly.
     */
    val binding: ManpowerCredentialEditTextBinding =
        ManpowerCredentialEditTextBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * Starts true to match the masked password input type and the visibility-off icon set in
     * setAttributes; hideText and showText keep it in step with the input type.
     */
    private var isTextHidden: Boolean = true

    /**
     * The general watcher is added first. For password fields setAttributes then registers the
     * criteria watcher, which runs after it, so the criteria colour is the one left on the baseline.
     */
    init {
        setOnTextChangeListener()
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet) {
        // Values are read by raw index into the styleable array, and the recycle in finally
        // releases the array even if a read throws.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ManpowerCredentialEditText,
            0,
            0
        )
        try {
            // Attribute indices: 0 end drawable, 1 start drawable, 2 title, 3 required, 5 input type
            binding.ivDrawableStart.setImageDrawable(
                typedArray.getDrawable(1)
            )
            val title =
                typedArray.getString(2)
            val required =
                typedArray.getBoolean(3, false)
            // For a required field the asterisk is appended after a space, so a title Email
            // becomes "Email *"; the span runs from the asterisk's first index to the end, so only
            // the marker takes the red colour.
            if (required) {
                val titleWithAsterisk =
                    SpannableString("$title ${context.getString(R.string.asterisk)}")
                val spanColor = ForegroundColorSpan(getColor(R.color.offers_dark_red))
                val spanPosition =
                    titleWithAsterisk.indexOf(context.getString(R.string.asterisk))
                titleWithAsterisk.setSpan(
                    spanColor,
                    spanPosition,
                    titleWithAsterisk.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Title and hint get the same text; the text watcher decides which of the two is
                // visible.
                binding.tvFieldTitle.text = titleWithAsterisk
                binding.tvHint.text = titleWithAsterisk
            } else {
                binding.tvFieldTitle.text = title
                binding.tvHint.text = title
            }
            binding.etCredential.apply {
                // 1 = e-mail field, 2 = password field, anything else = plain text
                inputType = when (typedArray.getInteger(
                    5,
                    0
                )) {
                    1 -> {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }

                    // Password setup registers the criteria watcher through checkPassword and
                    // returns the masked input type, which matches the initial true value of
                    // isTextHidden.
                    2 -> {
                        setRightDrawable(R.drawable.ic_icn_visibility_off)
                        binding.messageView.makeGone()
                        binding.ivDrawableEnd.makeVisible()
                        binding.passwordCriterias.makeVisible()
                        checkPassword()
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }

                    else -> {
                        InputType.TYPE_CLASS_TEXT
                    }
                }
            }
            // An explicit end drawable replaces the visibility-off icon set for passwords, and it
            // makes the end icon visible for any input type.
            typedArray.getDrawable(0)
                ?.let {
                    binding.ivDrawableEnd.setImageDrawable(it)
                    binding.ivDrawableEnd.makeVisible()
                }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Only forwards the two names to the password criteria view's delegate.
     */
    fun initCriteriaView(firstName: String, name: String) {
        binding.passwordCriterias.initDelegate(firstName, name)
    }

    /**
     * Unlike showError, this shows the message from a string resource without changing the
     * baseline colour.
     */
    fun showBaselineError(stringRes: Int) {
        binding.messageView.makeVisible()
        binding.tvCredentialsMessage.setText(stringRes)
    }

    fun hideBaselineError() {
        binding.messageView.makeGone()
    }

    /**
     * Runs on every edit. Empty text shows the hint and hides the title with invisible, so the
     * layout keeps its space, and any text does the reverse. Each change also resets the baseline
     * to the divider colour and hides the message, so an error from showError lasts only until the
     * next text change.
     */
    private fun setOnTextChangeListener() {
        binding.etCredential.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (sequence.isNullOrEmpty()) {
                    binding.tvFieldTitle.makeInvisible()
                    binding.tvHint.makeVisible()
                } else {
                    binding.tvFieldTitle.makeVisible()
                    binding.tvHint.makeInvisible()
                }
                binding.ivBaseline.background =
                    AppCompatResources.getDrawable(context, R.color.offers_divider_color)
                binding.messageView.makeGone()
            }

            override fun afterTextChanged(editable: Editable?) = Unit

        })
    }

    private fun checkPassword() {
        binding.etCredential.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Only STATE_REJECTED paints the baseline red; a validated result or any other
                // state leaves the divider colour.
                when (binding.passwordCriterias.validateCriteria(sequence.toString())) {
                    PasswordCriteriaItemView.CriteriaState.STATE_VALIDATED -> {
                        binding.ivBaseline.background =
                            AppCompatResources.getDrawable(context, R.color.offers_divider_color)
                    }
                    PasswordCriteriaItemView.CriteriaState.STATE_REJECTED -> {
                        binding.ivBaseline.background =
                            AppCompatResources.getDrawable(context, R.color.red_availability_date)
                    }
                    else -> {
                        binding.ivBaseline.background =
                            AppCompatResources.getDrawable(context, R.color.offers_divider_color)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) = Unit

        })
    }

    /**
     * Builds the toggle but does not attach it. Each click flips between the visible icon with
     * plain text and the off icon with masked text, then applies colorRes to the new icon. Finally
     * it moves the cursor to the end of the text, because replacing the input type can move it.
     */
    fun constructOnRightDrawableClickListener(colorRes: Int): View.OnClickListener =
        OnClickListener {
            if (isTextHidden) {
                setRightDrawable(R.drawable.ic_visibility)
                showText()
            } else {
                setRightDrawable(R.drawable.ic_icn_visibility_off)
                hideText()
            }
            setRightDrawableColor(colorRes)
            binding.etCredential.setSelection(binding.etCredential.text.length)
        }

    fun setRightDrawableOnClickListener(listener: OnClickListener) {
        binding.ivDrawableEnd.setOnClickListener(listener)
    }

    private fun setRightDrawableColor(colorId: Int) {
        binding.ivDrawableEnd.setColorFilterExtension(colorId)
    }

    /**
     * The masked variation; flipping the flag makes the next click take the show branch.
     */
    private fun hideText() {
        binding.etCredential.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        isTextHidden = true
    }

    /**
     * The visible-password variation shows the characters while keeping the text class.
     */
    private fun showText() {
        binding.etCredential.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        isTextHidden = false
    }

    private fun setRightDrawable(res: Int) {
        binding.ivDrawableEnd.setDrawableRes(res)
    }

    /**
     * Reads the field's current content as a String.
     */
    fun getText(): String = binding.etCredential.text.toString()

    /**
     * Paints the baseline red and shows the message; the general watcher clears both on the next
     * text change.
     */
    fun showError(errorMessage: Int) {
        binding.ivBaseline.background =
            AppCompatResources.getDrawable(context, R.color.red_availability_date)
        binding.tvCredentialsMessage.text = context.getText(errorMessage)
        binding.messageView.makeVisible()
    }

    /**
     * Restores the same divider baseline and hidden message that the general watcher sets on each
     * edit.
     */
    fun hideError() {
        binding.ivBaseline.background =
            AppCompatResources.getDrawable(context, R.color.offers_divider_color)
        binding.messageView.makeGone()
    }

    /**
     * Overridden so that focus listeners set on this container go to the inner edit text, and
     * callers receive the field's focus events rather than the container's.
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        binding.etCredential.onFocusChangeListener = listener
    }
}
