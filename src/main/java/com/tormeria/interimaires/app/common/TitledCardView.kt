/*
 * Builds a card whose title text and content layout are both chosen in XML. The styled attributes
 * give the title and a layout resource. That layout is inflated into the card's content slot once,
 * during construction, and kept as innerView so callers can reach it.
 */
package com.tormeria.interimaires.app.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.CardViewTitledBinding

class TitledCardView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    val binding: CardViewTitledBinding =
        CardViewTitledBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the root of the inflated content layout. It is assigned only after inflation returns,
     * so reading it before the init block finishes, or after a failed inflation, throws.
     */
    lateinit var innerView: View

    init {
        setAttributes(attributeSet)
    }

    @SuppressLint("Recycle")
    private fun setAttributes(attrs: AttributeSet) {

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TitledCardView,
            0, 0
        )

        try {
            binding.tvJobTitle.setText(typedArray.getString(1))
            binding.cardContent.layoutResource =
                typedArray.getResourceId(0, 0)
            val view = binding.cardContent.inflate()
            innerView = view
        } finally {
            typedArray.recycle()
        }
    }
}
