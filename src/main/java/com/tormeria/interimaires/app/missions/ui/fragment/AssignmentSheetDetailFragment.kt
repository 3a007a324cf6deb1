/*
 * Shows the details of one Assignment passed in as a serialized fragment argument: company, job,
 * start date, address, contact person, equipment lists and free-text remarks. newInstance stores
 * the assignment in the arguments bundle, and onCreateView reads it back into the lateinit field
 * before delegating to the base class. initView then fills each section from that field, so the
 * field must be set before any section is built. Sections with no data are hidden with makeGone,
 * and two buttons leave the app: one opens the assignment's map URI and the other goes through
 * ExternalAppUtils.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.model.Assignment
import com.tormeria.interimaires.app.utils.ExternalAppUtils
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentAssignmentDetailBinding

class AssignmentSheetDetailFragment :
    AbstractManpowerFragment<FragmentAssignmentDetailBinding>() {

    override val titleRes = R.string.sheet_go_to_assignment_caps
    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_assignment_detail
    override var headerColor = R.color.activities_color
    override val trackingMethod = Tracker::trackAssignmentSheet

    /**
     * Set only in onCreateView and only when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assignment: Assignment

    companion object {
        /**
         * The assignment travels in the fragment arguments under ListArgs.ASSIGNMENT.key, which
         * Android keeps when the fragment is recreated, so onCreateView can always read it back
         * from there.
         */
        fun newInstance(assignment: Assignment): AssignmentSheetDetailFragment = AssignmentSheetDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ListArgs.ASSIGNMENT.key, assignment)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // The cast throws if the key is absent or holds something other than an Assignment.
            assignment = it.getSerializable(ListArgs.ASSIGNMENT.key) as Assignment
        }
        // The assignment is read first so it is already available when view setup runs.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        binding?.tvAssignmentCompany?.text = assignment.company.capitalizeFirstChar()
        // two_words_string receives the capitalized job title and the formatted description as its
        // two arguments.
        binding?.tvJobPosition?.text =
            getString(R.string.two_words_string, assignment.jobTitle.capitalizeFirstChar(), assignment.formattedJobDescription)
        initAppointmentFrame()
        initEquipmentFrame()
        initOtherInfoFrame()
    }

    private fun initAppointmentFrame() {
        initStartDate()
        initAddress()
        initPersonToContact()
        initCarpoolingContainer()
        // Logs the click before starting an ACTION_VIEW intent on mapsUrl, which any app able to
        // handle that URI may open.
        binding?.btMapsRedirect?.setOnClickListener {
            App.getNspTracker().trackAssignmentSheetMapClick()
            startActivity(Intent(Intent.ACTION_VIEW, assignment.mapsUrl))
        }
    }

    private fun initCarpoolingContainer() {
        context?.let {
            // The three phrases looked up below are passed to setBoldWithColor with white, marking
            // them within this banner sentence.
            val blablaLineText = it.getString(R.string.earn_up_to_twelve_2)
            val nineSpannableBlablaLineText = SpannableString(blablaLineText)
            val earn = getString(R.string.earn)
            val euros = getString(R.string.euros_per_day)
            val free = getString(R.string.for_free)
            val white = getColor(R.color.white)
            nineSpannableBlablaLineText.setBoldWithColor(earn, earn, white)
            nineSpannableBlablaLineText.setBoldWithColor(euros, euros, white)
            nineSpannableBlablaLineText.setBoldWithColor(free, free, white)
            binding?.tvEarnUpToTwelve2?.text = nineSpannableBlablaLineText
        }

        binding?.btRedirectToBlablalines?.setOnClickListener {

            context?.let { context ->
                // Track blablalines store redirection
                App.getNspTracker().trackBlablaLinesRedirect()

                // Passes a package name and a store page URL to ExternalAppUtils; context is
                // required, so nothing happens once the fragment is detached.
                ExternalAppUtils.openAppOrRedirectToStore(
                    context,
                    "com.blablalines",
                    "https://play.google.com/store/apps/details?id=com.blablalines"
                )
            }
        }
    }

    private fun initStartDate() {
        val completeDateText = getString(R.string.assignment_start_date, assignment.startDateToString, assignment.startHour)
        val nineSpannableCompleteDateText = SpannableString(completeDateText)
        val on = getString(R.string.on)
        val at = getString(R.string.at)
        // The bold ranges are worked out from the first matches of the on and at words. For "Start
        // on X at Y", on is found at 6, so part two starts at 8; at is found at 11 and part three
        // starts at 13. The bold ranges are then 8 to 11 (" X ") and 13 to 15 (" Y"). Both words
        // must not appear earlier in the sentence, or the ranges move.
        val secondPartStartIndex = (nineSpannableCompleteDateText.indexOf(on) + on.length)
        val thirdPartStartIndex = nineSpannableCompleteDateText.indexOf(at)
        val thirdPartEndIndex = (thirdPartStartIndex + at.length)
        val fourthPartEndIndex = nineSpannableCompleteDateText.length

        nineSpannableCompleteDateText.setBoldWithColor(secondPartStartIndex, thirdPartStartIndex, getColor(R.color.cod_gray))
        nineSpannableCompleteDateText.setBoldWithColor(thirdPartEndIndex, fourthPartEndIndex, getColor(R.color.cod_gray))
        binding?.tvAssignmentStartDate?.text = nineSpannableCompleteDateText
    }

    private fun initAddress() {
        // Uppercasing uses the app's locale instead of the device default, so the case rules
        // follow the app language.
        val locale = LocaleUtils.getLocale()
        binding?.tvAssignmentAddress?.text =
            getString(R.string.assignment_address, assignment.address.uppercase(locale),
                assignment.postalCode.uppercase(locale),
                assignment.town.uppercase(locale))
    }

    private fun initPersonToContact() {
        val personName = assignment.fullName
        val personToContact = getString(R.string.person_to_contact, assignment.fullName)
        val nineSpannableCompleteDateText = SpannableString(personToContact)

        // Only the contact's name inside the sentence is styled in cod_gray.
        nineSpannableCompleteDateText.setBoldWithColor(personName, personName, getColor(R.color.cod_gray))
        binding?.tvPersonToContact?.text = nineSpannableCompleteDateText
    }

    private fun initEquipmentFrame() {
        // The whole equipment block is hidden only when both lists are empty; otherwise each list
        // hides or fills its own subsection.
        if (assignment.manpowerEquipments.isEmpty() && assignment.customerEquipments.isEmpty()) {
            binding?.missionEquipment?.makeGone()
            return
        }

        // The manpower list is built first, because its method adds the trailing newline that
        // separates it from the customer list.
        setEquipmentText(true)
        setEquipmentText(false)
    }

    private fun setEquipmentText(isGivenByManpower: Boolean) {
        val equipmentTextView: TextView
        var equipmentIterable: Collection<String>

        if (isGivenByManpower) {
            equipmentTextView = binding!!.tvManpowerEquipmentDescription
            equipmentIterable = assignment.manpowerEquipments

            if (equipmentIterable.isEmpty()) {
                binding?.manpowerEquipment?.makeGone()
            }
        } else {
            equipmentTextView = binding!!.tvClientEquipmentDescription
            equipmentIterable = assignment.customerEquipments

            if (equipmentIterable.isEmpty()) {
                binding?.clientEquipment?.makeGone()
            }
        }
        // Each item becomes a bullet line with the bullet glyph in activities_color. A newline
        // goes before every item except the first, so items A and B give "•A\n•B" with no trailing
        // break.
        equipmentIterable.forEachIndexed { index, equipment ->
            val equipmentText = SpannableString(getString(R.string.bullet_list_element, equipment))
            val bulletPoint = getString(R.string.bullet_point)

            equipmentText.setBoldWithColor(bulletPoint, bulletPoint, getColor(R.color.activities_color))
            // One equipment per line
            if (index != 0) equipmentTextView.append("\n")
            equipmentTextView.append(equipmentText)
        }
        // This extra line break goes at the end of the manpower text only when a customer list
        // follows it.
        if (isGivenByManpower && assignment.customerEquipments.isNotEmpty()) equipmentTextView.append("\n")
    }

    private fun initOtherInfoFrame() {
        val otherInfo = assignment.commentary
        // An empty commentary hides the whole other-information section; otherwise its text is
        // shown as-is.
        if (otherInfo.isEmpty()) {
            binding?.otherInformation?.makeGone() ?: return
        } else {
            binding?.tvOtherInfoDescription?.text = otherInfo
        }
    }

    override fun initViewBinding(view: View) {
        // Binds the already inflated layout so that the binding views used by initView point at
        // this view tree.
        binding = FragmentAssignmentDetailBinding.bind(view)
    }

    override fun observeViewModel() {

    }

    /**
     * The single key string here is shared by newInstance and onCreateView, so both must use this
     * entry.
     */
    enum class ListArgs(val key: String) {
        ASSIGNMENT("assignment")
    }
}
