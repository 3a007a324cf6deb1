/*
 * Shows the details of a single mission passed in at creation. newInstance stores the Mission as a
 * Serializable in the fragment's arguments, and onCreateView reads it back into the mission field
 * before handing off to the base class. initView then fills the client, position and hours from
 * that mission. It also builds a date-range line with both dates bold and black, and a bulleted
 * description made by splitting the job description on dashes. Nothing is observed from a view
 * model; all content comes from the arguments bundle.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentMissionSheetDetailBinding
import kotlin.reflect.KFunction

class MissionSheetDetailFragment : AbstractManpowerFragment<FragmentMissionSheetDetailBinding>() {
    /**
     * Stays null if the arguments hold no Mission under the key, in which case the name, position
     * and hours fields are left untouched.
     */
    private var mission: Mission? = null

    override val titleRes: Int = R.string.my_missions
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_mission_sheet_detail
    override var headerColor: Int = R.color.activities_color
    override val trackingMethod: KFunction<Unit> = Tracker::trackMissionSheetDetail

    enum class ListArgs(val key: String) {
        MISSION("mission")
    }

    companion object {
        fun newInstance(mission: Mission): MissionSheetDetailFragment {
            val bundle = Bundle()
            val fragment = MissionSheetDetailFragment()
            // Stored under the same key that onCreateView reads, so a fragment recreated from its
            // arguments gets the mission back.
            bundle.putSerializable(ListArgs.MISSION.key, mission)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        arguments?.apply {
            // The safe cast gives null instead of throwing when the stored value is absent or of
            // another type.
            mission = getSerializable(ListArgs.MISSION.key) as? Mission
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("DefaultLocale")
    override fun initView() {
        mission?.apply {
            binding?.tvMissionClientName?.text = company?.capitalizeFirstChar()
            binding?.tvMissionPosition?.text = jobTitle?.capitalizeFirstChar()
            binding?.tvMissionHours?.text = workingHours
        }

        initDateRangeText()
        setMissionDescriptionText()
    }

    /**
     * Returns null when there is no mission or description, otherwise the split items after
     * dropping a leading blank. Example: "-load trucks - sort parcels" splits into "", "load
     * trucks ", " sort parcels"; the blank goes, leaving bullets "Load trucks" and "Sort parcels".
     * Text is appended, so it adds to whatever the TextView already shows.
     */
    private fun setMissionDescriptionText(): MutableList<String>? = mission?.jobDescription?.let { description ->
        // Capitalize the first letter and split the description into items on dashes
        val list = description.capitalizeFirstChar().split("-").toMutableList()

        // Remove the first entry if it is a blank.
        if (list.isNotEmpty() && list.first().trim().isEmpty()) {
            list.removeAt(0)
        }

        list.forEachIndexed { index, missionResponsibilities ->
            val formattedResponsibility = missionResponsibilities.trim().capitalizeFirstChar()

            // Setup a bulleted list
            val itemSpanned = SpannableString(formattedResponsibility)
            // Items that are empty after trimming, for example from "a--b", get no bullet and no
            // text.
            if (itemSpanned.length > 0) {
                // Gap between the bullet and the item text, converted from 8dp to pixels.
                val indentation = 8.dpToPx()
                val color = ContextCompat.getColor(requireContext(), R.color.activities_color)
                val bullet = BulletSpan(indentation, color)
                itemSpanned.setSpan(bullet, 0, itemSpanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Render the formatted text
                binding?.tvMissionDescription?.append(itemSpanned)

                // Insert a newline for all the entries (except the last one)
                if (index != list.lastIndex) {
                    binding?.tvMissionDescription?.append("\n")
                }
            }
        }

        list
    }

    @SuppressLint("DefaultLocale")
    private fun initDateRangeText() {
        context?.let {
            // Fills the from/to template with the mission's start and end date strings.
            var formattedString = it.getString(R.string.from_to_date, mission?.startDateToString, mission?.endDateToString)
            formattedString = formattedString.replaceFirstChar { first -> first.uppercase() } // Make the first letter capital

            // The from prefix length is used as the start of the first date. This assumes the
            // formatted text opens with the capitalised from-word followed by one space.
            val from = "${getString(R.string.from).replaceFirstChar { first -> first.uppercase() }} "
            val to = " ${getString(R.string.to)}"

            val dateString = SpannableString(formattedString)
            val firstIndexFrom = from.length
            // If the text were "From 01/02 to 03/04", from is "From " (5 chars) and " to" sits at
            // 10. The bold ranges are then [5,10) for "01/02" and [13,19) for " 03/04".
            val firstIndexTo = dateString.indexOf(to)
            val secondIndexFrom = dateString.indexOf(to) + to.length
            val secondIndexTo = dateString.length

            val color = getColor(R.color.black)
            dateString.setBoldWithColor(firstIndexFrom, firstIndexTo, color)
            dateString.setBoldWithColor(secondIndexFrom, secondIndexTo, color)

            binding?.tvMissionDates?.text = dateString
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentMissionSheetDetailBinding.bind(view)
    }

    override fun observeViewModel() {
    }
}
