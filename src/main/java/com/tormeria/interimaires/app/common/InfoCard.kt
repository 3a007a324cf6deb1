/*
 * Info banner view that inflates its layout and tints the icon and text from layout attributes. It
 * sets the message the same way and shows the expand button only when the expandable attribute is
 * true. The setText overloads replace the message later.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.InfoCardBinding

class InfoCard(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var iconTint: Int = 0
    private var textTint: Int = 0
    private var text: String? = null
    private var isExpandable: Boolean = false
    val binding: InfoCardBinding

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.InfoCard
        )
        // Attributes are read by position within R.styleable.InfoCard. Both colors default to
        // black, the text to null and the expandable flag to false.
        iconTint = typedArray.getColor(
            1, ContextCompat.getColor(context, R.color.black)
        )
        textTint = typedArray.getColor(
            3, ContextCompat.getColor(context, R.color.black)
        )
        text = typedArray.getString(
            2
        )
        isExpandable = typedArray.getBoolean(
            0, false
        )
        typedArray.recycle()
        // Inflate the layout
        binding = InfoCardBinding.inflate(LayoutInflater.from(context), this, true)

        binding.ivInfoIcon.setColorFilter(iconTint)
        binding.tvInfo.setTextColor(textTint)
        binding.tvInfo.text = text
        // GONE rather than INVISIBLE, so a non-expandable card reserves no space for the button.
        binding.btExpand.visibility = if (isExpandable) VISIBLE else GONE
    }
    /**
     * Assigning the SpannableString directly keeps its spans in the displayed text.
     */
    fun setText(text: SpannableString){
        binding.tvInfo.text = text
    }
    fun setText(text: String){
        binding.tvInfo.text = text
    }
}
