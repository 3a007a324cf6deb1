/*
 * Lists the client items of one week. Each row shows the client name, the mission number, a colour
 * legend, and two containers filled with one inflated view per main report and per extra report.
 * Rows are rebuilt from scratch on every bind: both containers are cleared and refilled. The extra
 * section is hidden when there are no extra reports, and the divider appears on every row except
 * the last.
 */
package com.tormeria.interimaires.app.missions.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.missions.model.ReportElement
import com.tormeria.interimaires.app.missions.model.WeekHoursItem
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.databinding.ExtraReportItemBinding
import com.tormeria.interimaires.databinding.MainReportItemBinding
import com.tormeria.interimaires.databinding.WorkedWeekPerClientItemBinding

class WeekHoursItemAdapter(
    private val context: Context,
    initItems: ArrayList<WeekHoursItem> = ArrayList()
) : RecyclerView.Adapter<WeekHoursItemAdapter.WeekHoursItemAdapterViewHolder>() {

    /**
     * Starts as the list passed to the constructor, which is the same instance and not a copy.
     * Assigning a new list redraws every row.
     */
    var items: ArrayList<WeekHoursItem> = initItems
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Caches the views of the nested reports-per-client layout, plus the divider, which sits
     * outside that layout.
     */
    open class WeekHoursItemAdapterViewHolder(workedWeekPerClientItemBinding: WorkedWeekPerClientItemBinding) :
        RecyclerView.ViewHolder(workedWeekPerClientItemBinding.root) {
        val tvClientName: TextView = workedWeekPerClientItemBinding.reportsPerClient.tvClientName
        val tvMissionNumber: TextView = workedWeekPerClientItemBinding.reportsPerClient.tvMissionNumber
        val mainReportsContainer: LinearLayout = workedWeekPerClientItemBinding.reportsPerClient.mainReportsContainer
        val extraReportsContainer: LinearLayout = workedWeekPerClientItemBinding.reportsPerClient.extraReportsContainer
        val extraReportsTitle: TextView = workedWeekPerClientItemBinding.reportsPerClient.extraReportsTitle
        val calendarCircle: ImageView = workedWeekPerClientItemBinding.reportsPerClient.ivClientColorLegend
        val divider: View = workedWeekPerClientItemBinding.reportsPerClientDivider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHoursItemAdapterViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val workedWeekPerClientItemBinding = WorkedWeekPerClientItemBinding.inflate(layoutInflater, parent, false)
        return WeekHoursItemAdapterViewHolder(workedWeekPerClientItemBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: WeekHoursItemAdapterViewHolder, position: Int) {
        val item: WeekHoursItem = items[position]
        holder.apply {
            tvClientName.text = item.clientName
            tvMissionNumber.text = context.getString(R.string.mission_number, item.missionNumber)
            // Clearing is needed because holders are recycled. Without it, the reports of a
            // previously bound row would remain, and the new ones would be appended after them.
            mainReportsContainer.removeAllViews()
            extraReportsContainer.removeAllViews()
            // mainReports already has the extra hours deducted from the normal-hours total, so the
            // normal figure shown here is net of them.
            item.mainReports.forEach {
                addMainReport(holder, it)
            }
            item.extraReports.forEach {
                addExtraReport(holder, it)
            }
            // Visibility is set in both branches because a recycled holder may still carry the
            // state of a row from the opposite case.
            if (item.extraReports.isEmpty()) {
                extraReportsTitle.makeGone()
                extraReportsContainer.makeGone()
            } else {
                extraReportsTitle.makeVisible()
                extraReportsContainer.makeVisible()
            }
            calendarCircle.setColorFilterExtension(item.legendColor)
        }
        // With three rows, rows 0 and 1 show the divider and row 2 hides it, so no line follows
        // the last client.
        if (position != items.lastIndex) holder.divider.makeVisible() else holder.divider.makeGone()
    }

    @SuppressLint("InflateParams")
    private fun addMainReport(holder: WeekHoursItemAdapterViewHolder, report: ReportElement) {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the XML root's layout params are not applied. addView then
        // gives the view the container's default params, and the lint warning about this is
        // suppressed.
        val mainReportItemBinding = MainReportItemBinding.inflate(layoutInflater, null, false)
        mainReportItemBinding.mainReportName.text = report.activityName
        mainReportItemBinding.mainReportValue.text = report.hoursSpent
        holder.mainReportsContainer.addView(mainReportItemBinding.root)
    }

    @SuppressLint("InflateParams")
    private fun addExtraReport(holder: WeekHoursItemAdapterViewHolder, report: ReportElement) {
        val layoutInflater = LayoutInflater.from(context)
        // Follows the same steps as addMainReport, but uses the extra-report layout and container.
        val extraReportItemBinding = ExtraReportItemBinding.inflate(layoutInflater, null, false)
        extraReportItemBinding.extraReportName.text = report.activityName
        extraReportItemBinding.extraReportValue.text = report.hoursSpent
        holder.extraReportsContainer.addView(extraReportItemBinding.root)
    }
}
