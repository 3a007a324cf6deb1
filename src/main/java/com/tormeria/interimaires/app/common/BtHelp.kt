/*
 * Compound view that inflates a help row into itself. It tints the row's icon with a color read
 * from layout attributes, and setText sets the label from a string resource.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.BtHelpBinding

class BtHelp(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding: BtHelpBinding
    private var colorRes: Int

    init {
        // Read the icon color from the attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BtHelp)
        // The color is read by position within R.styleable.BtHelp, so the index follows that
        // styleable's attribute order. Black is used when the attribute is absent.
        colorRes = typedArray.getColor(
            0, ContextCompat.getColor(context, R.color.black)
        )
        typedArray.recycle()

        //init binding
        val inflater = LayoutInflater.from(context)
        binding = BtHelpBinding.inflate(inflater, this, true)

        // Set the custom color filter to the icon
        binding.ivHelpIcon.setColorFilter(colorRes)

    }
    fun setText(resId: Int) {
        binding.tvHelp.setText(resId)
    }

}
