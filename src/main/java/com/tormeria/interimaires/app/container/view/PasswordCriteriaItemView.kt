/*
 * A labelled icon row that shows one password rule in one of three states. At inflation it reads
 * colour and icon resources for each state, plus its label text, from the PasswordCriteriaView
 * styleable attributes, with built-in fallbacks, and then shows the default look. Assigning state
 * swaps the icon and applies the matching colour to both icon and text.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.PasswordCriteriaBinding

class PasswordCriteriaItemView(context: Context, val attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    val binding = PasswordCriteriaBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These initializers must stay above the init block, because Kotlin runs them in declaration
     * order; placed below it, they would overwrite the values consumeAttributes reads.
     */
    private var defaultColorRes = R.color.section_title_color
    private var validatedColorRes = R.color.section_title_color
    private var rejectedColorRes = R.color.section_title_color

    private var defaultIconRes = R.drawable.ic_check_circle
    private var validatedIconRes = R.drawable.ic_check_filled
    private var rejectedIconRes = R.drawable.ic_cancel_filled

    init {
        initView()
    }

    private fun initView() {
        consumeAttributes()
        binding.ivPasswordCriteria.setDrawableRes(defaultIconRes)
        setColor(defaultColorRes)
    }

    // Reads the PasswordCriteriaView attributes by their index in the styleable
    private fun consumeAttributes() {
        attrs.let {
            // Each index feeds the field it is written next to here, so index 5 sets
            // validatedColorRes; when an attribute is absent, the second argument is kept.
            context.obtainStyledAttributes(it, R.styleable.PasswordCriteriaView).apply {
                validatedColorRes = getResourceId(
                    5,
                    R.color.section_title_color
                )
                rejectedColorRes = getResourceId(
                    2,
                    R.color.section_title_color
                )
                defaultColorRes = getResourceId(
                    0,
                    R.color.section_title_color
                )

                validatedIconRes = getResourceId(
                    6,
                    R.drawable.ic_check_filled
                )
                rejectedIconRes = getResourceId(
                    3,
                    R.drawable.ic_cancel_filled
                )
                defaultIconRes = getResourceId(
                    1,
                    R.drawable.ic_check_circle
                )

                // getString returns null when the attribute is absent, and the label is then left
                // empty.
                binding.tvPasswordCriteria.text =
                    getString(4)

                // The TypedArray is released here, so every read from it must come before this
                // call.
                recycle()
            }
        }
    }

    fun setText(@StringRes textRes: Int) {
        binding.tvPasswordCriteria.text = context.getText(textRes)
    }

    /**
     * A single resolved colour is used both as the icon's colour filter and as the text colour, so
     * the two always match.
     */
    private fun setColor(@ColorRes colorRes: Int) {
        ContextCompat.getColor(context, colorRes).let {
            binding.ivPasswordCriteria.setColorFilter(it)
            binding.tvPasswordCriteria.setTextColor(it)
        }
    }

    /**
     * The initial value does not pass through this setter; initView applies the default look
     * instead. Every assignment, even of the current state, reapplies the icon and colour.
     */
    var state: CriteriaState = CriteriaState.STATE_DEFAULT
        set(value) {
            field = value
            when (value) {
                CriteriaState.STATE_VALIDATED -> {
                    binding.ivPasswordCriteria.setDrawableRes(validatedIconRes)
                    setColor(validatedColorRes)
                }

                CriteriaState.STATE_REJECTED -> {
                    binding.ivPasswordCriteria.setDrawableRes(rejectedIconRes)
                    setColor(rejectedColorRes)
                }

                else -> {
                    binding.ivPasswordCriteria.setDrawableRes(defaultIconRes)
                    setColor(defaultColorRes)
                }
            }
        }

    enum class CriteriaState {
        STATE_DEFAULT,
        STATE_VALIDATED,
        STATE_REJECTED
    }
}
