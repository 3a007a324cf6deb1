/*
 * Lists missions as single-choice rows and reports the chosen mission to an IOnMission listener.
 * Assigning itemsList clears the selection and redraws the list. The next bind of row 0 then
 * preselects it and notifies the listener. Each row shows the company, the job title and a date
 * range with both dates in bold. selectedPosition holds the choice. On a tap, every selection view
 * collected in radioButtons is cleared before the tapped row is marked.
 */
package com.tormeria.interimaires.app.help.adapter

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.databinding.MissionForHelpItemBinding

class MissionSelectionAdapter(private val context: Context, private val listener: IOnMission) :
    RecyclerView.Adapter<MissionSelectionAdapter.MissionSelectionAdapterViewHolder>() {
    /**
     * Resetting selectedPosition lets the next bind of row 0 preselect the new first mission.
     */
    var itemsList: List<Mission> = listOf()
        set(value) {
            field = value
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
        }

    interface IOnMission {
        fun onMissionSelected(mission: Mission)
    }

    /**
     * Every selection view that passes through onBindViewHolder is appended here, so a tap can
     * clear all of them.
     */
    private val radioButtons = mutableListOf<View>()
    private var selectedPosition = RecyclerView.NO_POSITION
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionSelectionAdapterViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.mission_for_help_item, parent, false)
        return MissionSelectionAdapterViewHolder(view)
    }

    override fun getItemCount() = itemsList.size

    override fun onBindViewHolder(holder: MissionSelectionAdapterViewHolder, position: Int) {
        val mission = itemsList[position]
        holder.binding.tvTitle.setText(mission.company.capitalizeFirstChar())
        holder.binding.tvDesc.setText(mission.jobTitle.capitalizeFirstChar())
        holder.binding.tvDates.setText(
            context.getString(
                R.string.from_to_date, mission.startDateToString, mission.endDateToString
            ).capitalizeFirstChar().formatDateText()
        )
        radioButtons.add(holder.binding.ivSelection)

        // preselect first item
        if (position == 0 && selectedPosition == RecyclerView.NO_POSITION) {
            // Runs only while nothing is selected, so the listener hears of the first mission once per list.
            selectedPosition = 0
            listener.onMissionSelected(itemsList.first())
        }
        // This is recomputed on every bind, so a recycled row shows the current selectedPosition
        // rather than its previous row's state.
        holder.binding.ivSelection.isSelected = position == selectedPosition

        // Clearing every collected indicator before marking this row keeps only one row visibly
        // selected.
        holder.binding.root.setOnClickListener {
            radioButtons.forEach {
                it.isSelected = false
            }
            holder.binding.ivSelection.isSelected = true
            selectedPosition = position
            listener.onMissionSelected(mission)
        }
    }

    /**
     * Suppose the from text is "From", the to text is "to", and the text is "From 01/02 to 03/04".
     * The first bold range runs from 5 to the index of " to", which is 10. The second runs from
     * just after "to ", at 14, to the length, 19. The result is "01/02" and "03/04" in bold.
     */
    private fun String.formatDateText(): SpannableString {
        val spannableString = SpannableString(this)
        val from = context.getString(R.string.from) + " "
        val to = " " + context.getString(R.string.to)
        val end = context.getString(R.string.to) + " "
        // This assumes the formatted text begins with the from word and a space, so that length is
        // where the first date starts.
        val fromStartIndex = from.length
        val fromEndIndex = spannableString.indexOf(to)
        val toStartIndex = spannableString.indexOf(end) + end.length
        val toEndIndex = spannableString.length
        val blackColor = ContextCompat.getColor(context, R.color.black_wannabe)
        spannableString.setBoldWithColor(fromStartIndex, fromEndIndex, blackColor)
        spannableString.setBoldWithColor(toStartIndex, toEndIndex, blackColor)

        return spannableString
    }

    class MissionSelectionAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = MissionForHelpItemBinding.bind(itemView)
    }
}
