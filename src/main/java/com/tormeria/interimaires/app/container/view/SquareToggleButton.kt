/*
 * Square button showing an icon and a label, both read from layout attributes at construction. The
 * icon is tinted black at first, and setContentColor recolors the icon and label together.
 * Background resources are applied to the inner container rather than this layout.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.databinding.SquareButtonBinding

class SquareToggleButton(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Attribute indices used only in init. Since init runs during construction, changing them
     * afterwards has no effect.
     */
    var index0 = 0
    var index1 = 1

    /**
     * Declared before the init block, so it is inflated before init uses it.
     */
    val binding = SquareButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.SquareToggleButton
        )

        val squareImage = typedArray.getDrawable(index0)
        val squareText = typedArray.getText(index1)

        typedArray.recycle()

        setText(squareText)
        // A missing icon attribute keeps the image from the inflated layout, while a missing text
        // attribute clears the label.
        if (squareImage != null)
            setImage(squareImage)

        binding.squareImage.setColorFilterExtension(R.color.black)
    }

    private fun setText(genderText: CharSequence?) {
        binding.squareText.text = genderText
    }

    private fun setImage(img: Drawable) {
        binding.squareImage.setImageDrawable(img)
    }

    fun setContentColor(colorRes: Int) {
        binding.squareText.setTextColor(ContextCompat.getColor(context, colorRes))
        binding.squareImage.setColorFilterExtension(colorRes)
    }

    /**
     * Redirected to the inner container, so the outer layout's own background is never set through
     * this method.
     */
    override fun setBackgroundResource(resid: Int) {
        binding.squareButtonContainer.setBackgroundResource(resid)
    }
}
