/*
 * Shows one card per week, where each card holds a nested list of that week's client items. items
 * is a list of weeks, and each week is a list of WeekHoursItem. Binding a card labels it with the
 * week number and date range of the week's first item. It then attaches a fresh
 * WeekHoursItemAdapter over the whole inner list. Assigning a new items list redraws every card.
 */
package com.tormeria.interimaires.app.missions.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.missions.model.WeekHoursItem
import com.tormeria.interimaires.databinding.WorkedWeekPerClientCardBinding
import org.joda.time.format.DateTimeFormat

class WeekHoursCardAdapter(private val context: Context) :
    RecyclerView.Adapter<WeekHoursCardAdapter.WeekHoursCardAdapterViewHolder>() {

    companion object {
        /**
         * Adding six days to the start date gives the last day of a seven-day span that counts
         * both ends.
         */
        private const val SIX_DAYS = 6
    }

    class WeekHoursCardAdapterViewHolder(workedWeekPerClientCardBinding: WorkedWeekPerClientCardBinding) :
        RecyclerView.ViewHolder(workedWeekPerClientCardBinding.root) {
        val dateText: TextView = workedWeekPerClientCardBinding.tvWholeWeekNumber
        val detailRecyclerView: RecyclerView = workedWeekPerClientCardBinding.rvWorkedWeekPerClientDetail
    }

    /**
     * Each inner list stands for one week and must not be empty, because binding calls first() on
     * it, and first() throws on an empty list.
     */
    var items: ArrayList<ArrayList<WeekHoursItem>> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHoursCardAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val workedWeekPerClientCardBinding = WorkedWeekPerClientCardBinding.inflate(layoutInflater, parent, false)
        return WeekHoursCardAdapterViewHolder(workedWeekPerClientCardBinding)
    }

    override fun onBindViewHolder(holder: WeekHoursCardAdapterViewHolder, position: Int) {
        holder.dateText.text = formatDateRange(items[position].first())
        initRecyclerView(holder, position)
    }

    private fun formatDateRange(weekHoursItem: WeekHoursItem): String {
        val dateTimeFormatter = DateTimeFormat.forPattern("dd/MM")
        // Uses Joda's ISO week-of-weekyear, so days near the turn of the year can fall in week 1
        // or in the last week of the neighbouring year.
        val weekNumber = weekHoursItem.startDate.weekOfWeekyear().get()
        val formattedStartDate = dateTimeFormatter.print(weekHoursItem.startDate)
        val endDate = weekHoursItem.startDate.plusDays(SIX_DAYS)
        val formattedEndDate = dateTimeFormatter.print(endDate)
        // The resource takes three arguments: the week number, then the start and end. Both dates
        // are printed as day/month only, without a year.
        return context.getString(R.string.week_same_month_range, weekNumber, formattedStartDate, formattedEndDate)
    }

    private fun initRecyclerView(holder: WeekHoursCardAdapterViewHolder, position: Int): RecyclerView {
        return holder.detailRecyclerView.apply {
            layoutManager = LinearLayoutManager(holder.detailRecyclerView.context)
            // A new layout manager and a new adapter are created on every bind, so a recycled card
            // never keeps the previous week's inner adapter.
            adapter = WeekHoursItemAdapter(holder.detailRecyclerView.context, items[position])
        }
    }

    override fun getItemCount(): Int = items.size
}
