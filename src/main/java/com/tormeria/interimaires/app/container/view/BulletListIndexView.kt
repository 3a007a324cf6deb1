/*
 * A LinearLayout that inflates its bullet layout into itself and shows an integer XML attribute as
 * the bullet's index.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.BulletListIndexBinding

class BulletListIndexView(context: Context, val attrs: AttributeSet) : LinearLayout(context, attrs) {

    val binding = BulletListIndexBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initText()
    }

    private fun initText() {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BulletListIndexView)
        // Reads the first styleable attribute and shows 1 when it is unset.
        binding.tvBulletIndex.text = typedArray.getInt(0, 1).toString()
        typedArray.recycle()
    }
}
