/*
 * A ConstraintLayout composite showing a title and an edit icon. The title comes from the XML
 * styleable at construction and can be replaced later with setText. setDrawableVisibility toggles
 * the icon and re-aligns the title: start-aligned when the icon shows, centered when it is hidden.
 */
package com.tormeria.interimaires.app.profile.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.ButtonProfessionalInfoEditionBinding

class ProfessionalInfoEditionButton(context: Context, val attrs: AttributeSet): ConstraintLayout(context, attrs) {

    private val binding = ButtonProfessionalInfoEditionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setViewWithAttributes(context, attrs)
    }

    private fun setViewWithAttributes(context: Context, attrs: AttributeSet) {
        // Set the title from the XML attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfessionalInfoEditionButton)
        // Index 0 is the first attribute of the styleable; if it is absent, the layout's default
        // title stays.
        typedArray.getString(0)?.let { binding.tvEditButtonTitle.text = it }
        // The typed array must be recycled after its values are read.
        typedArray.recycle()
    }

    fun setText(@StringRes textRes: Int) {
        binding.tvEditButtonTitle.setText(textRes)
    }

    fun setText(text: String) {
        binding.tvEditButtonTitle.text = text
    }

    fun setDrawableVisibility(isVisible: Boolean) {
        binding.ivEditButton.setVisibility(isVisible)
        val textParams: ConstraintLayout.LayoutParams?
        (binding.tvEditButtonTitle.layoutParams as? ConstraintLayout.LayoutParams).also {
            textParams = it
        }
        // If the title's params are not ConstraintLayout params, only the icon visibility changes.
        // The existing params object is changed in place.
        textParams?.let {
            binding.tvEditButtonTitle.gravity = if(isVisible) {
                it.marginStart = getPadding(R.dimen.margin_xxl)
                it.marginEnd = getPadding(R.dimen.margin_l)
                Gravity.START
            } else {
                it.marginStart = getPadding(R.dimen.margin_xl)
                it.marginEnd = getPadding(R.dimen.margin_xl)
                Gravity.CENTER
            }
        }
    }

    /**
     * getDimension returns pixels as a float; toInt truncates any fraction.
     */
    private fun getPadding(dimen: Int) = resources.getDimension(dimen).toInt()
}
