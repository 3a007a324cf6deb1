/*
 * Shows one row per entry of workedHours in a RecyclerView, each row made of a label, a formatted
 * hour count and a tinted legend icon. Assigning a new list to workedHours triggers a full rebind.
 * onCreateViewHolder inflates the item layout, the view holder keeps its three views, and
 * onBindViewHolder fills them from the Triple at that position.
 */
package com.tormeria.interimaires.app.missions.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.databinding.WorkedHourPerClientItemBinding

class WorkedHoursPerMonthAdapter(private val context: Context?) :
    RecyclerView.Adapter<WorkedHoursPerMonthAdapter.WorkedHoursPerMonthAdapterViewHolder>() {

    /**
     * In each Triple, first is shown as the client name, second is the float passed to the hours
     * format string, and third is applied to the legend icon through setColorFilterExtension.
     */
    var workedHours: List<Triple<String, Float, Int>> = emptyList()
        set(value) {
            field = value
            // No diff is computed, so every assignment, even of the same list, redraws all rows.
            notifyDataSetChanged()
        }

    class WorkedHoursPerMonthAdapterViewHolder(workedHourPerClientItemBinding: WorkedHourPerClientItemBinding) :
        RecyclerView.ViewHolder(workedHourPerClientItemBinding.root) {
        val legendView: ImageView = workedHourPerClientItemBinding.ivClientColorLegend
        val tvClientName: TextView = workedHourPerClientItemBinding.tvClientName
        val tvTimeSpentPerClient: TextView = workedHourPerClientItemBinding.tvTimeSpentPerClient
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WorkedHoursPerMonthAdapterViewHolder {
        val binding =
            WorkedHourPerClientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkedHoursPerMonthAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return workedHours.size
    }

    override fun onBindViewHolder(holder: WorkedHoursPerMonthAdapterViewHolder, position: Int) {
        holder.tvClientName.text = workedHours[position].first
        // When context is null the text is set to null, so the hours view is left empty for that
        // row.
        holder.tvTimeSpentPerClient.text =
            context?.getString(R.string.hours_format_two_digits, workedHours[position].second)
        holder.legendView.setColorFilterExtension(workedHours[position].third)
    }
}
