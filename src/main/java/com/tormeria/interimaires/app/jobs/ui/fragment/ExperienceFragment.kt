/*
 * Lets the user pick one of eight experience buttons during registration and passes the chosen
 * index to the hosting RegisterActivity. initView wires the buttons and hides the header. It also
 * preselects the button that matches the experience years stored in the register model, and fills
 * the name and job fields from the arguments. A click resets every button's style, then toggles
 * the selection kept in buttonSelectedIndex. setButtonStyle shows the validate button only while a
 * button is selected. If the host is not a RegisterActivity, only the buttons and the banner are
 * set up.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.register.model.Experience
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.databinding.FragmentExperienceBinding

class ExperienceFragment : AbstractManpowerFragment<FragmentExperienceBinding>(), View.OnClickListener {

    /**
     * Preselection indexes this list by Experience ordinal, while onClick uses the clicked
     * button's tag as the index.
     */
    private var buttons: List<Button?> = listOf()
    /**
     * Holds NO_BUTTON_SELECTED when nothing is chosen, and this value is passed to
     * onExperienceValidated as is.
     */
    private var buttonSelectedIndex: Int = NO_BUTTON_SELECTED

    override var layoutRes: Int = R.layout.fragment_experience
    override var isSubFragment: Boolean = false
    override val titleRes: Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        initView()
    }

    override fun initViewBinding(view: View) {
        binding = FragmentExperienceBinding.bind(view)
    }

    override fun observeViewModel() {
    }

    override fun initView() {
        initButtons()
        bindingFragmentContainer.noConnectionBanner.makeGone()
        (activity as? RegisterActivity)?.let { activity ->
            initHeader()
            // A stored -1 means no experience yet and skips preselection.
            val experienceYears = activity.presenter.registerModel.experienceYears.takeIf { it != -1 }
            if (experienceYears != null) {
                initButtonWithExperience(experienceYears)
            }
            activity.setProgressValue(56)
            arguments?.let {
                binding?.experienceName?.setText(it.getString("NAME"))
                binding?.jobSearched?.setText(it.getString("JOB"))
            }
            binding?.validateExperienceButton?.setOnClickListener {
                // Sends the selection current at click time, which may be NO_BUTTON_SELECTED.
                activity.onExperienceValidated(buttonSelectedIndex)
            }
        }
    }

    override fun initTextInputsBehavior(view: View) {
    }

    private fun initHeader() {
        // Hide header
        bindingFragmentContainer.mainHeader.root.makeInvisible()
        val params = bindingFragmentContainer.mainHeader.root.layoutParams
        // Invisible alone would still reserve the header's space, so its height is also set to
        // zero.
        params.height = 0
        bindingFragmentContainer.mainHeader.root.layoutParams = params
    }

    override fun onClick(v: View?) {
        val button = (v as? Button) ?: return
        // The tag's text is parsed as an Int. A tag that is not an integer string makes toInt
        // throw.
        val index = button.tag.toString().toInt()
        // Every button is reset first, so at most one keeps the selected look.
        buttons.forEach { buttonItem: Button? ->
            buttonItem?.let {
                setDisabledStyle(it)
            }
        }
        // Clicking the selected button again clears the selection. For example, a tag of 3 while
        // the index is 3 sets it to -1 and hides the validate button.
        if (index == buttonSelectedIndex) {
            buttonSelectedIndex = NO_BUTTON_SELECTED
            setButtonStyle(button, false)
        } else {
            buttonSelectedIndex = index
            buttonSelectedIndex.let {
                selectedIndex: Int -> setButtonStyle(button, true)
            }
        }
    }

    private fun setDisabledStyle(button: Button) {
        button.setBackgroundResource(R.drawable.experience_background)
        button.setTextColor(button.getColor(R.color.black))
    }

    private fun setEnabledStyle(button: Button) {
        button.setBackgroundResource(R.drawable.experience_orange_round_button_on)
        button.setTextColor(button.getColor(R.color.white))
    }

    private fun initButtons() {
        buttons = listOf(
            binding?.experienceButtons?.expButton1,
            binding?.experienceButtons?.expButton2,
            binding?.experienceButtons?.expButton3,
            binding?.experienceButtons?.expButton4,
            binding?.experienceButtons?.expButton5,
            binding?.experienceButtons?.expButton6,
            binding?.experienceButtons?.expButton7,
            binding?.experienceButtons?.expButton8
        )

        // Every non-null button routes its clicks to onClick.
        buttons.forEach { it?.setOnClickListener(this) }
    }

    private fun onButtonValidated(isValid: Boolean) {
        binding?.validateExperienceButton?.setVisibility(isValid)
    }

    private fun initButtonWithExperience(experienceToSelected: Int) {
        // Finds the Experience constant whose value equals the stored years. If none matches, the
        // selection stays unchanged. If it is the third constant, the ordinal is 2 and buttons[2]
        // (expButton3) is styled as selected.
        val experienceEnum = Experience.values().find { it.value == experienceToSelected } ?: return
        buttonSelectedIndex = experienceEnum.ordinal

        if (buttons.size >= buttonSelectedIndex) {
            buttons[buttonSelectedIndex]?.let {
                setButtonStyle(it, true)
            }
        }
    }

    private fun setButtonStyle(button: Button, isOn: Boolean) {
        if (isOn) setEnabledStyle(button)
        else setDisabledStyle(button)

        // The validate button's visibility follows whether this button was turned on or off.
        onButtonValidated(isOn)
    }

    companion object {
        const val NO_BUTTON_SELECTED = -1
    }
}
