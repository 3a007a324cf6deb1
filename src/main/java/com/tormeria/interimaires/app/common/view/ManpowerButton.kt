/*
 * Draws a button whose text, optional leading icon and selected or unselected styling come from
 * XML attributes. The colours, backgrounds and selectable flag are each read in property
 * initializers, so they already exist when init calls setAttributes. setAttributes sets the text
 * and icon, then assigns isSelected, which goes through the overridden setSelected to apply the
 * styling.
 */
package com.tormeria.interimaires.app.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.ManpowerButtonBinding

class ManpowerButton(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val binding = ManpowerButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private val textColor = context.obtainStyledAttributes(
        attributeSet,
        R.styleable.ManpowerButton
    ).run { getColor(5, 0).also { recycle() } }

    private val unselectedTextColor = context.obtainStyledAttributes(
        attributeSet,
        R.styleable.ManpowerButton
    ).run { getColor(7, 0).also { recycle() } }

    private val selectedBackground = context.obtainStyledAttributes(
        attributeSet,
        R.styleable.ManpowerButton
    ).run { getDrawable(0).also { recycle() } }

    private val unselectedBackground = context.obtainStyledAttributes(
        attributeSet,
        R.styleable.ManpowerButton
    ).run { getDrawable(6).also { recycle() } }

    private val isSelectable = context.obtainStyledAttributes(
        attributeSet,
        R.styleable.ManpowerButton
    ).run { getBoolean(2, false).also { recycle() } }


    /**
     * Must stay below the property initializers: setting isSelected here calls setSelected, which
     * reads the colours and backgrounds declared above.
     */
    init {
        setAttributes(attributeSet)
    }

    @SuppressLint("Recycle")
    private fun setAttributes(attrs: AttributeSet) {

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ManpowerButton,
            0, 0
        )

        try {
            // The icon is shown and tinted with the selected text colour only when an icon
            // drawable is given. Otherwise ivDrawableStart keeps the visibility set by the layout.
            if (typedArray.getDrawable(1) != null) {
                binding.ivDrawableStart.setImageDrawable(
                    typedArray.getDrawable(1)
                )
                binding.ivDrawableStart.setColorFilter(textColor)
                binding.ivDrawableStart.makeVisible()
            }
            binding.tvButtonText.text =
                typedArray.getString(4)
            // The default is true, so a button without this attribute starts selected.
            isSelected =
                typedArray.getBoolean(
                    3,
                    true
                )
        } finally {
            typedArray.recycle()
        }
    }

    // The unselected styling only applies to selectable buttons
    override fun setSelected(selected: Boolean) {
        // For a non-selectable button, a false value changes no styling, so it keeps the look it
        // already had, while super still records the new state.
        if (selected) {
            binding.root.background = selectedBackground
            binding.tvButtonText.setTextColor(textColor)
            binding.ivDrawableStart.setColorFilter(textColor)
        } else if (isSelectable) {
            binding.root.background = unselectedBackground
            binding.tvButtonText.setTextColor(unselectedTextColor)
            binding.ivDrawableStart.setColorFilter(unselectedTextColor)
        }
        super.setSelected(selected)
    }
}
