/*
 * Runs the registration step where the user picks one of four travel-time buttons, with at most
 * one selected at a time, tracked in buttonSelectedIndex. Every button click goes through onClick,
 * which works out the button's number and calls select or unselect to restyle it and to show or
 * hide the validate button. When the view is created, initView sets the activity's progress, wires
 * the buttons, restores any earlier choice from the register model and fills the name and zipcode
 * labels from the arguments. Validating hands the current index to
 * RegisterActivity.onTransportation. The helpers dereference view with !!, so they only work
 * between view creation and destruction.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class TransportationFragment : Fragment(), View.OnClickListener {

    /**
     * -1 means no button is selected; otherwise holds 1 to 4, matching the transportation_buttonN
     * ids.
     */
    private var buttonSelectedIndex: Int = -1

    override fun onClick(view: View) {
        val button = view as Button
        // The button index is the last character of its resource id name
        val index = resources.getResourceName(button.id).takeLast(1).toInt()
        // Switching from one button to another unselects the old one first, then selects the new
        // one. For example, with 2 selected and a click on 4, this calls unselect(2) and then
        // select(4). The order matters: select runs last, so the validate button ends up visible.
        if (buttonSelectedIndex != -1 && buttonSelectedIndex != index) {
            resetButtonSelection()
            select(index)
        } else if (buttonSelectedIndex == index) {
            // Clicking the selected button again clears the selection.
            buttonSelectedIndex = -1
            unselect(index)
        } else select(index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_transportation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val view = requireView()
        val registerActivity = (activity as RegisterActivity)
        registerActivity.setProgressValue(72)
        initTransportationButtons()
        // Bundle.getString returns null for a missing key, which leaves the label empty.
        if (arguments != null) {
            view.findViewById<AppCompatTextView>(R.id.transportation_email).text =
                requireArguments().getString("NAME")
            view.findViewById<AppCompatTextView>(R.id.zipcode).text =
                requireArguments().getString("ZIPCODE")
        }
        view.findViewById<Button>(R.id.validate_transportation_button).setOnClickListener {
            registerActivity.onTransportation(buttonSelectedIndex)
        }
    }

    /**
     * Any index outside 1..4, including -1, throws instead of returning a button.
     */
    private fun getButtonFromIndex(index: Int): Button {
        return when (index) {
            1 -> view!!.findViewById<Button>(R.id.transportation_button1)
            2 -> view!!.findViewById<Button>(R.id.transportation_button2)
            3 -> view!!.findViewById<Button>(R.id.transportation_button3)
            4 -> view!!.findViewById<Button>(R.id.transportation_button4)
            else -> null
        } ?: throw UninitializedPropertyAccessException("button")
    }

    /**
     * Only called when buttonSelectedIndex is not -1, so getButtonFromIndex gets a valid index.
     */
    private fun resetButtonSelection() {
        unselect(buttonSelectedIndex)
    }

    /**
     * Leaves buttonSelectedIndex unchanged; the caller either resets it to -1 or overwrites it
     * through select.
     */
    private fun unselect(index: Int) {
        val button = getButtonFromIndex(index)
        val validate_button = view!!.findViewById<View>(R.id.validate_transportation_button)
        validate_button.makeInvisible()
        button.setBackgroundResource(R.drawable.experience_round_button_off)
        button.setTextColor(getColor(R.color.black))
    }

    private fun select(index: Int) {
        val button = getButtonFromIndex(index)
        val validate_button = view!!.findViewById<View>(R.id.validate_transportation_button)
        validate_button.makeVisible()
        buttonSelectedIndex = index
        button.setBackgroundResource(R.drawable.experience_orange_round_button_on)
        button.setTextColor(getColor(R.color.white))
    }

    private fun initTransportationButtons() {
        view!!.run {
            // All four buttons share this fragment as their listener, so onClick handles every one
            // of them.
            findViewById<Button>(R.id.transportation_button1).setOnClickListener(this@TransportationFragment)
            findViewById<Button>(R.id.transportation_button2).setOnClickListener(this@TransportationFragment)
            findViewById<Button>(R.id.transportation_button3).setOnClickListener(this@TransportationFragment)
            findViewById<Button>(R.id.transportation_button4).setOnClickListener(this@TransportationFragment)
        }
        val activity = (activity as RegisterActivity)
        val maxTime = activity.presenter.registerModel.maxTravelTime
        // "-1" means no travel time has been chosen yet
        if (maxTime != "-1") {
            // A stored value that is not numeric makes toInt throw. A number outside 1..4 makes
            // getButtonFromIndex throw.
            select(maxTime.toInt())
        }
    }
}
