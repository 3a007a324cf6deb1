/*
 * Wraps a text field in a search bar whose leading icon and hint come from XML attributes. A text
 * watcher shows the delete icon only while the field holds text. Tapping that icon refocuses the
 * field, clears it, and then calls the listener set through setDeleteClickListerner or by
 * assigning deleteCLickListener directly.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.showKeyboard
import com.tormeria.interimaires.databinding.CustomSearchViewBinding

class CustomSearchView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    val binding: CustomSearchViewBinding =
        CustomSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to a no-op, so the delete icon can be tapped before any listener is set.
     */
    var deleteCLickListener: () -> Unit = {}

    init {
        setAttributes(attributeSet)
        setOnTextChangeListener()
    }

    fun setDeleteClickListerner(l: () -> Unit) {
        deleteCLickListener = l
    }

    private fun setAttributes(attrs: AttributeSet) {

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomSearchView,
            0, 0
        )

        try {
            binding.ivDrawableStart.setImageDrawable(
                typedArray.getDrawable(0)
            )
            binding.etSearchView.hint = typedArray.getString(1)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setOnTextChangeListener() {
        // The delete icon is only shown while there is text to clear
        binding.etSearchView.doOnTextChanged { text, _, _, _ ->
            binding.ivDelete.isVisible = !text.isNullOrEmpty()
        }
        binding.ivDelete.setOnClickListener {
            if (binding.etSearchView.isFocusable) {
                binding.etSearchView.requestFocus()
                binding.etSearchView.showKeyboard()
            }
            // Clearing fires the text watcher with empty text, which hides the delete icon. This
            // happens before the listener below runs, so the listener always sees an empty field.
            binding.etSearchView.text.clear()
            deleteCLickListener()
        }
    }
}
