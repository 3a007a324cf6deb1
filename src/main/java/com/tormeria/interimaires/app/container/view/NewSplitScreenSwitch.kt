/*
 * Gives SplitScreenSwitch a two-section layout whose left and right TextViews get side-specific
 * selected and unselected backgrounds. Selecting a side first notifies the listener, then restyles
 * both sections.
 */
package com.tormeria.interimaires.app.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setTextColorRes
import com.tormeria.interimaires.databinding.NewSplitScreenSwitchBinding

class NewSplitScreenSwitch(context: Context, attrs: AttributeSet) : SplitScreenSwitch(context, attrs) {

    val binding: NewSplitScreenSwitchBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = NewSplitScreenSwitchBinding.inflate(inflater, this, true)
        // These inherited fields are assigned before init() runs, so it sees both section views.
        tvRightSection = binding.tvRightSection
        tvLeftSection = binding.tvLeftSection
        init()
    }

    override fun setSelectedStyle(textView: TextView) {
        with(textView) {
            setTextColorRes(R.color.white)
            // The background is chosen by identity against tvLeftSection, so any view other than
            // the left section gets the right-side drawable.
            setBackgroundResource(if (textView == tvLeftSection) R.drawable.left_selected_info_switch else R.drawable.right_selected_info_switch)
        }
    }

    override fun setUnselectedStyle(textView: TextView) {
        with(textView) {
            setTextColorRes(R.color.profile_item_dark)
            setBackgroundResource(if (textView == tvLeftSection) R.drawable.left_unselected_info_switch else R.drawable.right_unselected_info_switch)
        }
    }

    /**
     * The listener is called before the styles change, and a null section view is simply skipped.
     */
    override fun selectRight() {
        listener?.onRightTabClicked()
        tvRightSection?.let {
            setSelectedStyle(it)
        }
        tvLeftSection?.let { setUnselectedStyle(it) }
    }

    override fun selectLeft() {
        listener?.onLeftTabClicked()
        tvLeftSection?.let { setSelectedStyle(it) }
        tvRightSection?.let { setUnselectedStyle(it) }
    }
}
