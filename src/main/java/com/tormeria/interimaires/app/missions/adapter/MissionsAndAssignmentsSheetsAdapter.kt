/*
 * Fills RecyclerView rows from one of two lists, chosen once by the isAssignmentAdapter flag
 * passed to the constructor: assignments or missions. Each list's setter stores the new data and
 * refreshes the whole list, and getItemCount and onBindViewHolder read whichever list the flag
 * selects. The two bind paths write the same inflated row views, and each sends clicks to its own
 * optional listener. Date lines are built from string resources and turned into SpannableStrings,
 * with the text around a localized separator word styled in bold and colour.
 */
package com.tormeria.interimaires.app.missions.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.model.Assignment
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.databinding.MissionItemBinding

class MissionsAndAssignmentsSheetsAdapter(
    private val context: Context,
    private val isAssignmentAdapter: Boolean = true
) :
    RecyclerView.Adapter<MissionsAndAssignmentsSheetsAdapter.MissionsSheetsAdapterViewHolder>() {

    private var missionListener: IOnMission? = null
    private var offerSheetListener: IOnOfferSheet? = null

    /**
     * Setting this list stores a copy sorted with the newest startDate first, so rows show the
     * latest assignments at the top; missions keep the order they were given in.
     */
    var assignmentsList: List<Assignment> = listOf()
        set(value) {
            field = value.sortedByDescending { it.startDate }
            notifyDataSetChanged()
        }

    var missionsList: List<Mission> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Listeners are optional; a click before one is set does nothing, because of the safe calls in
     * the bind methods.
     */
    fun setOnMissionListener(listener: IOnMission) {
        missionListener = listener
    }

    fun setOnOfferSheetListener(listener: IOnOfferSheet) {
        offerSheetListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionsSheetsAdapterViewHolder {
        val binding = MissionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MissionsSheetsAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The list the flag does not select is ignored entirely, so filling it has no visible
        // effect.
        return if (isAssignmentAdapter) assignmentsList.size else missionsList.size
    }

    override fun onBindViewHolder(holder: MissionsSheetsAdapterViewHolder, position: Int) {
        if (isAssignmentAdapter) {
            val offer = assignmentsList[position]
            bindAssignments(holder, offer)
        } else {
            val mission = missionsList[position]
            bindMissions(holder, mission)
        }
    }

    private fun bindAssignments(holder: MissionsSheetsAdapterViewHolder, offer: Assignment) {
        holder.tvClientName.text = offer.company.capitalizeFirstChar()
        holder.tvJobName.text = context.getString(
            R.string.two_words_string, offer.jobTitle.capitalizeFirstChar(), offer.getFormattedJobDescription()
        )
        holder.tvDateRange.text = getAssignmentStartDate(offer)
        // Assignment rows react to a tap anywhere on the container, while mission rows below react
        // only to the detail button.
        holder.container.setOnClickListener { offerSheetListener?.onAssignmentSheetClick(offer) }
    }

    private fun bindMissions(holder: MissionsSheetsAdapterViewHolder, offer: Mission) {
        holder.tvClientName.text = offer.company.capitalizeFirstChar()
        holder.tvJobName.text = offer.jobTitle.capitalizeFirstChar()
        holder.tvDateRange.text = getMissionDates(offer)
        holder.detailButton.setOnClickListener { missionListener?.onMissionSheetClick(offer) }
    }

    private fun getAssignmentStartDate(
        assignment: Assignment
    ): SpannableString {
        val fullText =
            context.getString(
                R.string.assignment_start_date,
                assignment.getStartDateToString(),
                assignment.getStartHour()
            )

        // Only the length of this word is used when the bold ranges are computed, so capitalizing
        // it does not shift any index.
        val startText = context.getString(R.string.on).replaceFirstChar { it.uppercase() }
        val endText = context.getString(R.string.at)

        return fullText.getTextWithBold("$startText ", " $endText")
    }

    @SuppressLint("DefaultLocale")
    private fun getMissionDates(mission: Mission): SpannableString {
        val fullText = context.getString(
                R.string.from_to_date,
                mission.getStartDateToString(),
                mission.getEndDateToString()
            ).replaceFirstChar { it.uppercase() }
        val startText = context.getString(R.string.from).replaceFirstChar { it.uppercase() }
        val endText = context.getString(R.string.to)

        return fullText.getTextWithBold("$startText ", " $endText")
    }

    /**
     * Bolds two ranges: from the end of startString up to the first occurrence of endString, and
     * from just after that occurrence to the end. For example, with "On 12/03 at 08:00",
     * startString "On " and endString " at", the first range is 3 to 8 ("12/03") and the second is
     * 11 to 17 (" 08:00").
     */
    private fun String.getTextWithBold(startString: String, endString: String): SpannableString {
        val fullText = SpannableString(this)
        // Only the prefix's length is used; the code assumes the text really starts with this
        // prefix and does not check it.
        val startBold = startString.length
        val endBold = this.indexOf(endString)
        val secondStartBold = this.indexOf(endString) + endString.length
        val secondEndBold = this.length

        fullText.setBoldWithColor(startBold, endBold, ContextCompat.getColor(context, R.color.black_wannabe))
        fullText.setBoldWithColor(secondStartBold, secondEndBold, ContextCompat.getColor(context, R.color.black_wannabe))

        return fullText
    }

    /**
     * Holds direct references to the row's bound views so each bind call sets text and click
     * handlers without looking the views up again.
     */
    class MissionsSheetsAdapterViewHolder(missionItem: MissionItemBinding) : RecyclerView.ViewHolder(missionItem.root) {
        val tvClientName: TextView = missionItem.tvMissionClientName
        val tvJobName: TextView = missionItem.tvMissionJobName
        val tvDateRange: TextView = missionItem.tvMissionDateRange
        val detailButton: View = missionItem.btMissionSeeDetail
        val container: View = missionItem.missionContainer
    }

    interface IOnMission {
        fun onMissionSheetClick(mission: Mission)
    }

    interface IOnOfferSheet {
        fun onAssignmentSheetClick(assignment: Assignment)
    }
}
