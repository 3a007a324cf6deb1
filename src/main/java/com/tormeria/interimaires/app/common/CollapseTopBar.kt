/*
 * Header bar that inflates its layout and takes its title from layout attributes. Each tap on the
 * header button flips a collapsed flag, adjusts padding and rotates the button, then notifies a
 * single replaceable callback.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.databinding.TopBarCollapseBinding

class CollapseTopBar(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    val binding = TopBarCollapseBinding.inflate(LayoutInflater.from(context), this, true)
    private var _isColapsed = false
    val isColapsed: Boolean
        get() = _isColapsed
    /**
     * Defaults to a no-op so the click handler can call it before any listener is set.
     */
    var checkedClickListener: () -> Unit = {}
    init {
        setAttributes(attributeSet)
        setOnClickListener()
    }
    fun setOnCheckedChangeListener(l: () -> Unit) {
        checkedClickListener = l
    }
    private fun setAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.FilterCardView,
            0, 0
        )
        try {
            // The title is read by position from the FilterCardView styleable. The finally block
            // recycles the typed array even if reading throws.
            binding.tvTitle.text = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }

    }

    private fun setOnClickListener() {
        binding.btHeader.setOnClickListener {
            switchVisibility()
            // Runs after switchVisibility, so the listener already sees the new isColapsed value.
            checkedClickListener()
        }
    }

    private fun switchVisibility() {
        // Visuals are chosen from the flag before it flips. Starting from false, the first tap
        // sets 8 bottom padding and 270 degrees and makes the flag true. The second tap sets 0
        // bottom padding and 90 degrees and makes it false.
        if (isColapsed) {
            binding.rlHeader.setPadding(20.toPx, 8.toPx, 8.toPx, 0)
            binding.btHeader.animate().rotation(90f).start()
        } else {
            binding.rlHeader.setPadding(20.toPx, 8.toPx, 8.toPx, 8.toPx)

            binding.btHeader.animate().rotation(270f).start()
        }
        _isColapsed = !_isColapsed
    }
}
