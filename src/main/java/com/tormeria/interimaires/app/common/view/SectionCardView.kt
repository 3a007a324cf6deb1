/*
 * A section header card that inflates its layout into itself and sets the title text and icon from
 * the view's XML attributes once, at construction; nothing in the class updates them afterwards.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.SectionCardViewBinding

class SectionCardView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    val binding: SectionCardViewBinding = SectionCardViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SectionCardView,
            0,
            0
        )
        // Both values are read once; a missing title leaves the text empty, and a missing drawable
        // leaves the image cleared.
        try {
            // Attribute indices: 0 drawable, 1 title
            binding.tvSectionTitle.text =
                typedArray.getString(1)
            binding.ivSectionDrawable.setImageDrawable(
                typedArray.getDrawable(0)
            )
        } finally {
            typedArray.recycle()
        }
    }

}
