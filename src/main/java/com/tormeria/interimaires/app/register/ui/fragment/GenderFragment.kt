/*
 * Lets the user choose male or female on a registration step, then reports the choice to
 * RegisterActivity. The buttonSelected field holds the current choice. onGenderClick and
 * selectButtonIfNecessary change it together with the look of the two toggle buttons and the
 * validate button. The validate tap maps it to onGenderValidated(false) for male or
 * onGenderValidated(true) for female. If nothing has been chosen in this fragment instance, the
 * choice is restored from the register model's civility.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.SquareToggleButton
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.model.RegisterModel
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.databinding.FragmentGenderBinding

class GenderFragment : Fragment() {
    private lateinit var binding: FragmentGenderBinding
    /**
     * Holds RegisterModel.NO_GENDER, GENDER_MALE or GENDER_FEMALE; because it lives on the
     * fragment and not on the view, it keeps its value across a view rebuild of the same instance.
     */
    private var buttonSelected = RegisterModel.NO_GENDER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGenderBinding.inflate(LayoutInflater.from(context))

        // Return the view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val activity = activity as RegisterActivity?
        activity!!.setProgressValue(32)
        initButtons()
        // Runs after initButtons, but it changes the buttons directly rather than through their
        // click listeners.
        selectButtonIfNecessary()
        // requireArguments throws if the fragment was created without arguments; if the NAME key
        // is missing, the label is set to null and shows nothing.
        binding.genderName.text = requireArguments().getString("NAME")
        binding.validateGenderButton.setOnClickListener {
            // With NO_GENDER, or any other value, the tap does nothing.
            when(buttonSelected) {
                RegisterModel.GENDER_MALE -> activity.onGenderValidated(false)
                RegisterModel.GENDER_FEMALE -> activity.onGenderValidated(true)
            }
        }
    }

    private fun initButtons() {
        binding.genderManButton.setOnClickListener { onGenderClick(isWoman = false) }
        binding.genderWomanButton.setOnClickListener { onGenderClick(isWoman = true) }
    }

    private fun selectButtonIfNecessary() {
        var buttonId = buttonSelected
        if (buttonSelected == RegisterModel.NO_GENDER) {
            val activity = activity as RegisterActivity?
            // No selection yet: restore the civility stored in the register model
            buttonId = activity!!.presenter.registerModel.civility
        }
        // A stored civility that is neither GENDER_MALE nor GENDER_FEMALE matches no branch, so no
        // button is switched on and the validate button keeps its state from the layout.
        when (buttonId) {
            RegisterModel.GENDER_MALE -> {
                switchButton(binding.genderManButton, isOn = true)
                buttonSelected = RegisterModel.GENDER_MALE
                binding.validateGenderButton.makeVisible()
            }
            RegisterModel.GENDER_FEMALE -> {
                switchButton(binding.genderWomanButton, isOn = true)
                buttonSelected = RegisterModel.GENDER_FEMALE
                binding.validateGenderButton.makeVisible()
            }
        }
    }

    /**
     * Makes the two buttons act as a radio pair that can be cleared. With male selected, tapping
     * woman turns woman on and man off. Tapping woman again turns it off and leaves NO_GENDER, so
     * makeGone is called on the validate button.
     */
    private fun onGenderClick(isWoman: Boolean) {
        if (isWoman) {
            if (buttonSelected != RegisterModel.GENDER_FEMALE) {
                switchButton(binding.genderWomanButton, isOn = true)
                buttonSelected = RegisterModel.GENDER_FEMALE
            } else {
                switchButton(binding.genderWomanButton, isOn = false)
                buttonSelected = RegisterModel.NO_GENDER
            }
            if (buttonSelected != RegisterModel.GENDER_MALE) {
                switchButton(binding.genderManButton, isOn = false)
            }
        } else {
            if (buttonSelected != RegisterModel.GENDER_MALE) {
                switchButton(binding.genderManButton, isOn = true)
                buttonSelected = RegisterModel.GENDER_MALE
            } else {
                switchButton(binding.genderManButton, isOn = false)
                buttonSelected = RegisterModel.NO_GENDER
            }
            if (buttonSelected != RegisterModel.GENDER_FEMALE) {
                switchButton(binding.genderWomanButton, isOn = false)
            }
        }
        if (buttonSelected == RegisterModel.NO_GENDER) {
            binding.validateGenderButton.makeGone()
        } else {
            binding.validateGenderButton.makeVisible()
        }
    }

    /**
     * Only the background drawable and the colour resource id given to setContentColor change;
     * which option is selected is tracked in buttonSelected, not in the button.
     */
    private fun switchButton(button: SquareToggleButton, isOn: Boolean) {
        if (isOn) {
            button.setBackgroundResource(R.drawable.square_button_on)
            button.setContentColor(R.color.white)
        } else {
            button.setBackgroundResource(R.drawable.square_button_off)
            button.setContentColor(R.color.black)
        }
    }
}
