/*
 * Titled card view built from the same CustomCardView styleable and card layout binding as
 * CustomCardView. It styles the title from layout attributes, and setText replaces the title
 * later.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.CustomCardViewBinding

class JustificativesCardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: CustomCardViewBinding
    private var titleBackgroundColor: Int = 0
    private var titleTextColor: Int = 0
    private var titleText: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CustomCardView
        )
        // Colors and title are read by position in that styleable. An absent background color
        // gives black, an absent text color gives white, and an absent title gives null, which
        // shows as empty text.
        titleBackgroundColor = typedArray.getColor(
            0, ContextCompat.getColor(context, R.color.black)
        )
        titleTextColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.white))
        titleText = typedArray.getString(1)
        typedArray.recycle()
        // Inflate the layout
        binding = CustomCardViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.cardTitle.setBackgroundColor(titleBackgroundColor)
        binding.cardTitle.setTextColor(titleTextColor)
        binding.cardTitle.text = titleText
    }

    fun setText(text: String) {
        binding.cardTitle.text = text
    }
}
