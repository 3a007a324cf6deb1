/*
 * A labelled input field built from an inflated layout that holds both an EditText and a read-only
 * TextView, where isEditable decides which one is shown and whether the EditText is enabled. XML
 * attributes are read once in init, before initView attaches the text watcher, clear button and
 * focus listener, so the property setters run during attribute parsing without those listeners.
 * Focus changes drive the baseline height, the baseline color and the placeholder color, while
 * typing toggles the floating placeholder and the clear button. Callers show or hide validation
 * errors with displayErrorMessage and hideErrorMessage, which also recolor the baseline.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.ManpowerEditTextBinding

class ManpowerTextField(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Only read from attributes during init; setting it later leaves the EditText's input
     * configuration unchanged.
     */
    var isPhoneNumber: Boolean = false
    /**
     * Swaps the visible view between the EditText and the TextView and recolors the placeholder;
     * it does not by itself show the baseline or the clear button.
     */
    var isEditable: Boolean = false
        set(value) {
            field = value
            setEditableText(value)
        }
    /**
     * Written to both inner views so either mode shows the same value, but it is not updated as
     * the user types, so read getTextArea().text for typed input.
     */
    var text: String = ""
        set(value) {
            field = value
            changeText(value)
        }

    /**
     * Copied to both inner views and also used as the placeholder label that appears once the
     * EditText holds text.
     */
    var hint: String = ""
        set(value) {
            field = value
            changeHint(value)
        }

    var drawableRes: Int = R.drawable.ic_prenom
        set(value) {
            field = value
            binding.ivDrawableStart.setDrawableRes(value)
        }

    /**
     * Both fields hold color resource ids, which are resolved through getColor only when applied;
     * they share a default, so focus produces no color change unless an attribute overrides one of
     * them.
     */
    private var unselectedBaselineAndPlaceholderColor = R.color.flashy_blue
    private var selectedBaselineAndPlaceholderColor = R.color.flashy_blue
    val binding: ManpowerEditTextBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this ConstraintLayout; binding
        // must exist before attribute parsing because every setter touches it.
        binding = ManpowerEditTextBinding.inflate(inflater, this, true)
        // Must run before initView so that initView applies the resolved unselected color and
        // reads the final isEditable.
        setViewWithAttributes(context, attrs)
        initView()
    }

    /**
     * Forwards the listener to the inner EditText too, so taps that land on the EditText also
     * trigger it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        binding.etText.setOnClickListener(listener)
    }

    private fun setViewWithAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ManpowerTextField)
        typedArray.getDrawable(R.styleable.ManpowerTextField_manpower_drawable)?.let {
            binding.ivDrawableStart.setImageDrawable(it)
        }
        // Assigning through the setter writes both inner views and updates placeholder visibility.
        typedArray.getString(R.styleable.ManpowerTextField_manpower_text)?.let { text = it }
        typedArray.getString(R.styleable.ManpowerTextField_manpower_hint)?.let {
            hint = it
            if (text.isNotEmpty()) {
                binding.tvPlaceholder.makeVisible()
            }
        }
        // Defaults to true, so the error area stays unless the attribute explicitly turns it off.
        val isErrorMessageVisible =
            typedArray.getBoolean(R.styleable.ManpowerTextField_manpower_error_message_visible, true)
        if (!isErrorMessageVisible) {
            binding.errorMessageContainer.makeGone()
        }
        typedArray.getString(R.styleable.ManpowerTextField_manpower_complementary_information)?.let {
            binding.tfTvComplementaryInfo.makeVisible()
            binding.tfTvComplementaryInfo.text = it
        }

        val drawableColor = typedArray.getColor(
            R.styleable.ManpowerTextField_manpower_drawable_color,
            ContextCompat.getColor(context, R.color.hint_grey)
        )
        binding.ivDrawableStart.setColorFilter(drawableColor)
        // The != 0 check keeps the existing default whenever the lookup yields 0.
        val unselectedBaselineAndPlaceholderColorValue = typedArray.getResourceId(
            R.styleable.ManpowerTextField_manpower_unselected_baseline_and_placeholder_color,
            R.color.flashy_blue
        )
        if (unselectedBaselineAndPlaceholderColorValue != 0) {
            unselectedBaselineAndPlaceholderColor = unselectedBaselineAndPlaceholderColorValue
        }
        val selectedBaselineAndPlaceholderColorValue = typedArray.getResourceId(
            R.styleable.ManpowerTextField_manpower_selected_baseline_and_placeholder_color,
            R.color.flashy_blue
        )
        if (selectedBaselineAndPlaceholderColorValue != 0) {
            selectedBaselineAndPlaceholderColor = selectedBaselineAndPlaceholderColorValue
        }
        isPhoneNumber =
            typedArray.getBoolean(R.styleable.ManpowerTextField_manpower_is_phone_number, false)
        // Phone mode forces a single line, replaces any existing input filters with a 14-character
        // cap, and selects the phone input type.
        if (isPhoneNumber) {
            getTextArea()?.let {
                it.maxLines = 1
                it.filters = arrayOf(InputFilter.LengthFilter(14))
                it.inputType = InputType.TYPE_CLASS_PHONE
            }
        }
        val isEmail =
            typedArray.getBoolean(R.styleable.ManpowerTextField_manpower_is_email, false)
        // Applied after the phone block, so if both flags are set the email input type overrides
        // the phone one, while the single-line and length limits remain.
        if (isEmail) {
            getTextArea()?.let {
                it.inputType =
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            }
        }
        // Going through the setter here swaps the visible views before the watcher and the focus
        // listener exist.
        isEditable =
            typedArray.getBoolean(R.styleable.ManpowerTextField_manpower_is_editable, false)
        val hasBaseline =
            typedArray.getBoolean(R.styleable.ManpowerTextField_manpower_has_baseline, false)
        // The baseline is shown for editable fields or when has_baseline is set; its first height
        // comes from divider_height_m, and the first focus change replaces that with 1 or 2 dp.
        if (isEditable || hasBaseline) {
            binding.baselineAndErrorContainer.makeVisible()
            binding.tfBaseline.makeVisible()
            val params = binding.tfBaseline.layoutParams
            params.height =
                binding.tfBaseline.resources.getDimension(R.dimen.divider_height_m).toInt()
        }
        // No reads from the TypedArray may follow recycle.
        typedArray.recycle()
    }

    private fun initView() {
        setBaselineAndPlaceholderColor(unselectedBaselineAndPlaceholderColor)
        // Read-only fields keep a grey placeholder instead of the unselected color that was just
        // applied.
        if (!isEditable) binding.tvPlaceholder.setTextColor(getColor(R.color.hint_grey))
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, including setText calls made after init; empty text hides the
            // placeholder, and the clear button is re-evaluated using the current focus.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    binding.tvPlaceholder.makeInvisible()
                } else {
                    binding.tvPlaceholder.makeVisible()
                }
                setClearButtonVisibility(binding.etText.hasFocus())
            }

        })
        // Clearing the Editable fires onTextChanged, which then hides the placeholder and the
        // clear button.
        binding.btClearTextfield.setOnClickListener { binding.etText.text?.clear() }
        binding.etText.setOnFocusChangeListener { _, hasFocus ->
            setTextFieldFocusState(hasFocus)
        }
    }

    /**
     * Public so callers can apply focus styling themselves; it resizes the baseline, updates the
     * clear button and switches between the selected and unselected colors.
     */
    fun setTextFieldFocusState(hasFocus: Boolean) {
        setDividerHeight(hasFocus)
        setClearButtonVisibility(hasFocus)
        if (hasFocus) {
            setBaselineAndPlaceholderColor(selectedBaselineAndPlaceholderColor)
        } else {
            setBaselineAndPlaceholderColor(unselectedBaselineAndPlaceholderColor)
        }
    }

    private fun setBaselineAndPlaceholderColor(color: Int) {
        val newColor = getColor(color)
        binding.tfBaseline.setBackgroundColor(newColor)
        binding.tvPlaceholder.setTextColor(newColor)
    }

    private fun setDividerHeight(hasFocus: Boolean) {
        // Focus doubles the baseline thickness, from 1 dp unfocused to 2 dp focused.
        val size = if (hasFocus) 2.dpToPx() else 1.dpToPx()
        binding.tfBaseline.updateLayoutParams<ViewGroup.LayoutParams> {
            height = size
        }
    }

    /**
     * Example: a focused editable field containing "abc" shows the button; the same field when
     * emptied, unfocused or read-only hides it.
     */
    private fun setClearButtonVisibility(hasFocus: Boolean) {
        binding.btClearTextfield.visibility =
            if (hasFocus && isEditable && !binding.etText.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The parameter shadows the text property, so these lines use the argument and do not re-enter
     * the setter.
     */
    private fun changeText(text: String) {
        binding.etText.setText(text)
        binding.tvText.setText(text)
        updatePlaceHolderVisibility()
    }

    private fun changeHint(hint: String) {
        binding.etText.hint = hint
        binding.tvText.hint = hint
        binding.tvPlaceholder.text = hint
        updatePlaceHolderVisibility()
    }

    /**
     * Visibility follows only the EditText content, even when the read-only TextView is the view
     * being shown.
     */
    private fun updatePlaceHolderVisibility() {
        with(binding.tvPlaceholder) {
            if (binding.etText.text.isNullOrEmpty()) makeInvisible() else makeVisible()
        }
    }

    private fun setEditableText(isEditable: Boolean) {
        if (isEditable) {
            binding.tvText.makeInvisible()
            binding.etText.makeVisible()
        } else {
            binding.tvText.makeVisible()
            binding.etText.makeInvisible()
        }
        // Disabling the EditText in read-only mode keeps it from taking focus or input while it is
        // hidden.
        binding.etText.isEnabled = isEditable
        binding.tvPlaceholder.setTextColor(
            binding.tvPlaceholder.getColor(
                if (isEditable) {
                    unselectedBaselineAndPlaceholderColor
                } else {
                    R.color.hint_grey
                }
            )
        )
    }

    fun getTextArea(): EditText {
        return binding.etText
    }

    /**
     * Resets the baseline to the unselected color regardless of focus, and collapses the error
     * area differently depending on isEditable.
     */
    fun hideErrorMessage() {
        binding.tfBaseline.setBackgroundColor(getColor(unselectedBaselineAndPlaceholderColor))
        if (isEditable) {
            binding.errorMessageContainer.makeInvisible()
        } else {
            binding.errorMessageContainer.makeGone()
        }
    }

    /**
     * Turns the baseline red and shows the message; a later focus change repaints the baseline
     * with the selected or unselected color, but the message stays until hideErrorMessage is
     * called.
     */
    fun displayErrorMessage(message: String) {
        binding.tfBaseline.setBackgroundColor(getColor(R.color.error_message_red))
        binding.errorMessageContainer.makeVisible()
        binding.tvErrorMessage.text = message
    }
}
