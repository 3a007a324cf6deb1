/*
 * Hosts two child fragments behind a left/right tab switch and shows one of them at a time in
 * splitScreenContainer. newInstance puts the section, title, tab-label and header-color resource
 * ids into the arguments, but sets the two child fragments directly as fields. onCreateView copies
 * the arguments into fields before the base class inflates the layout. initView then applies the
 * header color and title, sets up the switch and reattaches the selected child. Tab clicks replace
 * the container's content and record which side is now showing.
 */
package com.tormeria.interimaires.app.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.view.SplitScreenSwitch
import com.tormeria.interimaires.databinding.FragmentSplitScreenBinding

class SplitScreenFragment : AbstractManpowerFragment<FragmentSplitScreenBinding>(),
    SplitScreenSwitch.IOnTabClicked {

    /**
     * Bundle keys shared by newInstance, which writes them, and by onCreateView and initView,
     * which read them back.
     */
    enum class ListArgs(val key: String) {
        SECTION_SELECTED("sectionSelected"),
        TITLE_RES("titleRes"),
        TEXT_LEFT("textLeft"),
        TEXT_RIGHT("textRight"),
        HEADER_COLOR("headerColor")
    }

    companion object {
        //Sections
        const val LEFT = 0
        const val RIGHT = 1


        fun newInstance(
            sectionSelected: Int,
            @StringRes titleRes: Int,
            @StringRes textLeft: Int,
            @StringRes textRight: Int,
            leftFragment: Fragment,
            rightFragment: Fragment,
            @ColorRes headerColor: Int = R.color.white
        ): SplitScreenFragment = Bundle().let { bundle ->

            SplitScreenFragment().apply {

                bundle.put(ListArgs.SECTION_SELECTED.key, sectionSelected)
                bundle.put(ListArgs.TITLE_RES.key, titleRes)
                bundle.put(ListArgs.TEXT_LEFT.key, textLeft)
                bundle.put(ListArgs.TEXT_RIGHT.key, textRight)
                bundle.put(ListArgs.HEADER_COLOR.key, headerColor)

                // The children are held only on this instance; the arguments bundle carries only
                // integer ids and the color.
                this.leftFragment = leftFragment
                this.rightFragment = rightFragment

                arguments = bundle
            }
        }
    }

    lateinit var leftFragment: Fragment
    /**
     * -1 means no section: reInitSubFragment then reattaches nothing, and initSplitScreenSwitch
     * selects the right tab.
     */
    var sectionSelected = -1

    private lateinit var rightFragment: Fragment

    override var titleRes: Int = -1

    @StringRes
    var textLeft: Int = -1

    @StringRes
    var textRight: Int = -1

    override var layoutRes: Int = R.layout.fragment_split_screen

    override var isSubFragment: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = arguments?.let {
        val section = it.getInt(ListArgs.SECTION_SELECTED.key)
        // An explicit -1 in the arguments leaves the current value in place.
        if (section != -1)
            sectionSelected = section

        titleRes = it.getInt(ListArgs.TITLE_RES.key)
        textLeft = it.getInt(ListArgs.TEXT_LEFT.key)
        textRight = it.getInt(ListArgs.TEXT_RIGHT.key)

        super.onCreateView(inflater, container, savedInstanceState)
    } ?: super.onCreateView(inflater, container, savedInstanceState)


    override fun observeViewModel() {
    }

    override fun onRightTabClicked() {
        // The isInitialized check keeps a click from throwing when no child was supplied;
        // sectionSelected changes only after the transaction is queued.
        if (::rightFragment.isInitialized) {
            goToFragment(rightFragment)
            sectionSelected = RIGHT
        }
    }

    override fun onLeftTabClicked() {
        if (::leftFragment.isInitialized) {
            goToFragment(leftFragment)
            sectionSelected = LEFT
        }
    }

    override fun initView() {
        arguments?.let {
            // The header color is read here rather than in onCreateView, so it is applied while
            // the view is being initialised.
            headerColor = it.getInt(ListArgs.HEADER_COLOR.key)
        }
        setHeaderText(titleRes)
        initSplitScreenSwitch()
        reInitSubFragment()
    }

    private fun initSplitScreenSwitch() {
        binding?.newSplitScreenSwitch?.let {
            it.listener = this
            it.setLeftText(getString(textLeft))
            it.setRightText(getString(textRight))
            // Any value other than LEFT, including -1, selects the right tab.
            if (sectionSelected == LEFT) it.selectLeft() else it.selectRight()
        }
    }

    private fun reInitSubFragment() {
        when (sectionSelected) {
            LEFT ->
                if (::leftFragment.isInitialized) {
                    childFragmentManager.beginTransaction().apply {
                        // Detaching and then attaching in one transaction tears down the child's
                        // view and rebuilds it, without swapping which child is shown.
                        detach(leftFragment)
                        attach(leftFragment)
                        commit()
                    }
                }
            RIGHT ->
                if (::rightFragment.isInitialized) {
                    childFragmentManager.beginTransaction().apply {
                        detach(rightFragment)
                        attach(rightFragment)
                        commit()
                    }
                }
        }
    }

    private fun goToFragment(fragment: Fragment) = childFragmentManager.beginTransaction().run {
        setReorderingAllowed(true)
        // Replace removes whichever child currently sits in the container before adding the new
        // one.
        replace(R.id.splitScreenContainer, fragment)
        commit()
    }

    override fun initViewBinding(root: View) {
        binding = FragmentSplitScreenBinding.bind(root)
    }
}
