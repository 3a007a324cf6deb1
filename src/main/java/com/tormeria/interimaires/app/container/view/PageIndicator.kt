/*
 * A row of page dots, rebuilt from a layout resource whenever the page count changes, with one dot
 * enabled to mark the current page. init must set count before indexSelected, because assigning
 * count discards and recreates every dot, which would lose the enabled state. A count of 0 or 1
 * hides the whole indicator.
 */
package com.tormeria.interimaires.app.container.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.PageIndicatorBinding

class PageIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The setter rebuilds the dots, then hides the view when there is at most one page and shows
     * it otherwise.
     */
    private var count = 0
        set(value) {
            field = value
            resetIconsList()
            if (field <= 1)
                this.makeGone()
            else
                this.makeVisible()
        }

    private var indexSelected = 0
        set(value) {
            field = value
            // Only the dot at the selected index is enabled; an index outside 0 until count leaves
            // every dot disabled.
            icons.forEachIndexed { index, view ->
                view.isEnabled = index == field
            }
        }

    private var binding: PageIndicatorBinding = PageIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    private val icons: MutableList<View> = mutableListOf()

    @SuppressLint("InflateParams")
    private fun resetIconsList() {
        binding.manpowerIndicatorContainer.removeAllViews()
        icons.clear()
        if (count > 0) {
            for (i in 0 until count) {
                // Inflating with a null parent leaves the layout params unset until addView
                // attaches default ones, which is why the size is applied after addView.
                LayoutInflater.from(context)
                    .inflate(R.layout.page_indicator_icon, null)?.let { view ->

                        binding.manpowerIndicatorContainer.addView(view)
                        icons.add(view)
                        view.layoutParams.apply {
                            height = resources.getDimensionPixelSize(R.dimen.pager_icon_height)
                            width = resources.getDimensionPixelSize(R.dimen.pager_icon_width)
                        }
                    }
            }
        }
    }

    /**
     * Example: init(4, 2) builds four dots, shows the indicator and enables only the third dot.
     */
    fun init(count: Int, indexSelected: Int) {
        this.count = count
        this.indexSelected = indexSelected
    }
}
