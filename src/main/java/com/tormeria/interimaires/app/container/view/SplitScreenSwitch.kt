/*
 * Abstract two-tab switch whose subclasses supply the tab views and the selected and unselected
 * styling. A subclass must assign both text views before calling init. init then sets their titles
 * from layout attributes and sends taps to selectLeft and selectRight.
 */
package com.tormeria.interimaires.app.container.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R

abstract class SplitScreenSwitch(
    context: Context,
    val attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    protected var tvLeftSection: TextView? = null
    protected var tvRightSection: TextView? = null
    var listener: IOnTabClicked? = null

    @SuppressLint("CustomViewStyleable")
    fun init() {

        // A text view that is still null gets neither a title nor a click listener, since every
        // access is null-safe.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SplitScreenSwitch)

        // Index 0: left section title, index 1: right section title
        tvLeftSection?.text = typedArray.getString(0)
        tvRightSection?.text = typedArray.getString(1)

        // Both titles are read before recycling, because the array must not be used after it is
        // recycled.
        typedArray.recycle()

        tvLeftSection?.setOnClickListener {
            selectLeft()
        }
        tvRightSection?.setOnClickListener {
            selectRight()
        }
    }


    abstract fun selectLeft()
    protected abstract fun setSelectedStyle(textView: TextView)

    abstract fun selectRight()
    protected abstract fun setUnselectedStyle(textView: TextView)

    interface IOnTabClicked {
        fun onLeftTabClicked()
        fun onRightTabClicked()
    }

    /**
     * Replaces the title that init set from the layout attributes.
     */
    fun setRightText(text: String) {
        tvRightSection?.text = text
    }

    fun setLeftText(text: String) {
        tvLeftSection?.text = text
    }

}
