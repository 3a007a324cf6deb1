/*
 * Builds a week-by-week breakdown of one month's hours, with one item per assignment and week, and
 * posts it as a list of rows. getMonthActivityPerWeek walks the Monday-start weeks that touch the
 * month. For each week, getReportsByMissionByType groups the repository's reports by assignment
 * and activity type, getWorkedHoursPerClientPerWeek splits them into main and extra lists, and
 * distributeReports turns them into WeekHoursItem rows. The legends are kept in a field because
 * distributeReports reads them, so they must be set before any week is processed or no items are
 * produced.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.missions.model.ReportElement
import com.tormeria.interimaires.app.missions.model.WeekHoursItem
import com.tormeria.interimaires.app.model.DailyActivityReport
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Weeks
import org.joda.time.YearMonth

class WeekHoursDetailViewModel : AbstractViewModel() {

    private var legends: Set<Legend>? = null
    /**
     * Rows run newest week first, and a week with no reports adds no row.
     */
    var weekReportsForMonths = MutableLiveData<ArrayList<ArrayList<WeekHoursItem>>>()

    fun getMonthActivityPerWeek(month: YearMonth, legends: Set<Legend>) {
        this.legends = legends
        val weeksOfMonths = ArrayList<ArrayList<WeekHoursItem>>()
        val dateTimeMonth = month.toDateTime(null)

        // Monday of the ISO week that holds the 1st, which may fall in the previous month.
        val firstWeekDay = dateTimeMonth
            .withDayOfMonth(1)
            .withDayOfWeek(DateTimeConstants.MONDAY)
            .withTime(0, 0, 0, 0)
        // weeksBetween counts whole weeks from that Monday to the month's last day, and +1 adds
        // the partial last week. Example: a 31-day month starting on a Wednesday has its Monday 2
        // days before the 1st, so day 31 is 32 days later, giving 4 whole weeks and 5 in total;
        // the fifth week covers day 31.
        val numberOfWeeks =
            Weeks.weeksBetween(
                firstWeekDay,
                dateTimeMonth.withDayOfMonth(1).plusMonths(1).minusDays(1)
            ).weeks + 1

        // Counting down puts later weeks before earlier ones in the posted list.
        for (i in numberOfWeeks - 1 downTo 0) {
            val weekStart = firstWeekDay.plus(Weeks.weeks(i))
            val weeksOfMonth = getWorkedHoursPerClientPerWeek(weekStart)

            weeksOfMonths.addAll(weeksOfMonth)
        }
        weekReportsForMonths.postValue(weeksOfMonths)
    }

    /**
     * Reports that are worked, or that are not worked but pass isWorkedOrExtra, go to the main
     * list, and all others go to the extra list. An assignment's list is stored only when it is
     * non-empty.
     */
    private fun getWorkedHoursPerClientPerWeek(weekStart: DateTime): ArrayList<ArrayList<WeekHoursItem>> {
        val workedReportsByMission = HashMap<String, ArrayList<DailyActivityReport>>()
        val extraReportsByMission = HashMap<String, ArrayList<DailyActivityReport>>()
        getReportsByMissionByType(weekStart).onEach { mission ->
            var extraHours = 0f
            val workedReports = ArrayList<DailyActivityReport>()
            val extraReports = ArrayList<DailyActivityReport>()

            mission.value.values.onEach {
                if (it.isWorked()) {
                    workedReports += it
                } else if (it.isWorkedOrExtra) {
                    workedReports += it
                    extraHours += it.hours
                } else {
                    extraReports += it
                }
            }

            if (workedReports.isNotEmpty())
                workedReportsByMission[mission.key] = sortReports(workedReports)
            if (extraReports.isNotEmpty())
                extraReportsByMission[mission.key] = sortReports(extraReports)
        }
        return distributeReports(workedReportsByMission, extraReportsByMission, weekStart)
    }

    private fun sortReports(reports: ArrayList<DailyActivityReport>): ArrayList<DailyActivityReport> {
        // Orders ascending by activityType, and a null activityType on either side makes the !!
        // throw.
        reports.sortWith { o1, o2 -> o2.activityType?.let { o1.activityType?.compareTo(it) }!! }
        return reports
    }

    /**
     * Keys are the toString of assignmentId and activityType, so a null becomes a "null" key. A
     * second report of the same type in the week is folded into the first stored one through
     * mergeHours, leaving one report per type.
     */
    private fun getReportsByMissionByType(weekStart: DateTime): Map<String, HashMap<String, DailyActivityReport>> {
        val reports = repository.getReportsForPeriod(weekStart, Weeks.ONE.toPeriod())

        val reportsByMission = HashMap<String, HashMap<String, DailyActivityReport>>()

        for (report in reports) {
            reportsByMission[report.assignmentId.toString()] =
                reportsByMission[report.assignmentId.toString()] ?: HashMap()

            reportsByMission[report.assignmentId.toString()]?.let {
                if (it[report.activityType.toString()] == null) it[report.activityType.toString()] = report
                else it[report.activityType.toString()]!!.mergeHours(report)
            }
        }
        return reportsByMission
    }

    private fun distributeReports(
        reportsByMission: Map<String, List<DailyActivityReport>>,
        extraReportsByMission: Map<String, List<DailyActivityReport>>,
        weekStart: DateTime
    ): ArrayList<ArrayList<WeekHoursItem>> {

        // Union of assignment ids from both maps, so an assignment with only extra reports still
        // gets an item.
        val activityIdSet = reportsByMission.keys.toMutableSet()
        for (key in extraReportsByMission.keys) if(!activityIdSet.contains(key)) activityIdSet += key

        val reportsDistributedForWeeks = ArrayList<ArrayList<WeekHoursItem>>()

        activityIdSet.onEachIndexed { index, key ->
            val customer = reportsByMission[key]?.first()?.assignmentCustomer
                ?: extraReportsByMission[key]?.first()?.assignmentCustomer
            var color: Int

            val workedHours = ArrayList<ReportElement>()
            val extraHours = ArrayList<ReportElement>()

            reportsByMission[key]?.onEach {
                // Reports with no activity type name or no activity type are left out of the item.
                val type = it.activityTypeName ?: return@onEach
                workedHours += ReportElement(type, it.activityType ?: return@onEach, it.hours)
            }
            extraReportsByMission[key]?.onEach {
                val type = it.activityTypeName ?: return@onEach
                extraHours += ReportElement(type, it.activityType ?: return@onEach, it.hours)
            }

            legends?.let { legends ->
                color = getLegendColor(customer.orEmpty(), legends)
                val weekItem = WeekHoursItem(
                    clientName = customer.orEmpty(),
                    missionNumber = key,
                    mainReportsList = workedHours,
                    extraReports = extraHours,
                    startDate = weekStart,
                    legendColor = color
                )
                // Only the first item opens a row and every later one is appended to it, so each
                // call returns zero or one row holding all of that week's items.
                if (index == 0 && activityIdSet.size == 1 || reportsDistributedForWeeks.isEmpty()) {
                    reportsDistributedForWeeks += arrayListOf(weekItem)
                } else {
                    reportsDistributedForWeeks.last() += weekItem
                }
            }
        }
        return reportsDistributedForWeeks
    }

    private fun getLegendColor(key: String, legends: Set<Legend>): Int {
        // Light grey unless a legend's text equals the customer, and the last match wins.
        var color = R.color.light_grey
        legends.onEach { if (it.text == key) color = it.colorResId }
        return color
    }
}
