/*
 * Shows help on declaring hours: three paragraphs with parts emphasised in black, and a button
 * that calls the salaried-staff hotline through CallUtils. The overridden properties supply the
 * title, layout, header colour and tracking function to the base class. onPermissionGranted
 * repeats the same call when the granted request code is CallUtils.CALL_PERMISSION_REQUEST_CODE.
 * This lets a call that stopped to ask for permission go through once permission is granted.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.text.SpannableString
import android.view.View
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.utils.CallUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentHelpHoursBinding
import kotlin.reflect.KFunction

class HelpHoursFragment : AbstractManpowerFragment<FragmentHelpHoursBinding>() {

    override val titleRes = R.string.my_hours
    override var isSubFragment = true
    override val trackingMethod: KFunction<Unit> = Tracker::trackHelpHours
    override var headerColor = R.color.activities_color
    override var layoutRes = R.layout.fragment_help_hours

    override fun initViewBinding(view: View) {
        binding = FragmentHelpHoursBinding.bind(view)
    }

    /**
     * Nothing to observe; the content is static resources.
     */
    override fun observeViewModel() {
    }

    override fun initView() {
        binding?.btCallHoursHelp?.setOnClickListener {
            // The event is tracked on each tap. A tap followed by a permission grant therefore
            // gives one tracked event and two makeCall calls.
            App.getNspTracker().trackHotlineCall()
            CallUtils.makeCall(this, getString(R.string.contact_salaries_phonenumber))
        }

        // Unlike the carpooling fragment, this runs without a context check.
        setPhoneNumberText()
    }

    override fun onPermissionGranted(permissionCode: Int) {
        // Other request codes are ignored, so other permissions granted to this fragment never
        // place a call.
        if (permissionCode == CallUtils.CALL_PERMISSION_REQUEST_CODE) {
            // The number comes from the same resource as the button's call, so both paths dial the
            // same hotline.
            CallUtils.makeCall(this, getString(R.string.contact_salaries_phonenumber))
        }
    }

    /**
     * Fragment.getString throws IllegalStateException when the fragment is not attached, so this
     * must run only while attached. Each paragraph passes one looked-up string as both text
     * arguments of setBoldWithColor.
     */
    private fun setPhoneNumberText() {
        val black = getColor(R.color.black)
        val nextWeek = getString(R.string.next_week_friday)
        val nextMonth = getString(R.string.next_month_friday)
        val phoneNumber = getString(R.string.contact_salaries_phonenumber)

        val detail1 = SpannableString(getString(R.string.help_hours_detail))
        detail1.setBoldWithColor(nextWeek, nextWeek, black)
        binding?.tvHoursHelp?.text = detail1

        val detail2 = SpannableString(getString(R.string.help_hours_detail2))
        detail2.setBoldWithColor(nextMonth, nextMonth, black)
        binding?.tvHoursHelp2?.text = detail2

        val detail3 = SpannableString(getString(R.string.help_hours_detail3))
        detail3.setBoldWithColor(phoneNumber, phoneNumber, black)
        binding?.tvHoursHelp3?.text =  detail3
    }
}
