/*
 * Builds calendar events for the days shown around a month from stored daily activity reports and
 * from missions. eventsForMonth allocates one list per shown day. On the IO dispatcher it fills
 * those lists first with the period's reports, then with reports built from missions for days that
 * have no activity report. eventsFromReports finally merges runs of days into Event ranges. A
 * SQLException is logged, and events are still built from whatever was added.
 */
package com.tormeria.interimaires.app.container.view.calendar

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.model.DailyActivityReport
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import java.sql.SQLException
import java.util.Collections

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.joda.time.Days
import org.joda.time.YearMonth

class ReportDataServices(val databaseManager: DatabaseManager
) {

    private val TAG : String = ReportDataServices::class.java.simpleName

    @Throws(InterruptedException::class)
    fun eventsForMonth(month: YearMonth): List<Event> {
        // There is one slot per shown day; plusDays(1) makes the last shown day inclusive. For
        // example, a first shown day on the 1st and a last on the 35th give indices 0 to 34.
        val reports =
            Array<MutableList<DailyActivityReport>>(
                Days.daysBetween(
                    DateUtils.firstShown(
                        month
                    ), DateUtils.lastShown(month).plusDays(1)
                ).days
            ) { ArrayList<DailyActivityReport>() }

        try {
            // runBlocking holds the calling thread until both queries finish, hence the declared
            // InterruptedException.
            runBlocking(Dispatchers.IO) {
                //dailyActivityReports
                val reportsList =
                    ReportDatabaseQueries.reportsForPeriod(
                        databaseManager,
                        DateUtils.firstShown(month),
                        DateUtils.lastShown(month).plusDays(1)

                    )
                // Stored reports go in first, so addReports can drop a later mission report whose
                // day already holds a report of the same assignment.
                addReports(
                    reports,
                    reportsList,
                    month
                )

                // reports for upcoming missions
                val missions = ReportDatabaseQueries.missionsForPeriod(databaseManager)

                val missionReportsList = reportsForMissions(missions, month)
                addReports(reports, missionReportsList, month)
            }
        } catch (e: SQLException) {
            ManpoLog.error(TAG, "eventsForMonth Error : $month", e)
        }
        return eventsFromReports(reports)
    }

    private fun eventsFromReports(reports: Array<MutableList<DailyActivityReport>>): List<Event> {
        val events = ArrayList<Event>()
        var previousReportWasFromMission = false
        var previousReportCount = -1
        var event: Event? = null
        for (dateReports in reports) {
            for (report in dateReports) {
                // An open event closes when the report differs in assignment or mission flag, lies
                // more than a day from the event's end, shares its day with other reports, or
                // follows a day with two or more reports. So only days with a single report chain
                // together. For example, assignment 7 alone on the 3rd, 4th and 5th yields one
                // event from the 3rd to the 5th.
                if (event != null &&
                        (event.id != report.assignmentId ||
                                report.isFromMission != previousReportWasFromMission ||
                                abs(Days.daysBetween(event.endDate, report.date).days) > 1 ||
                                dateReports.size != 1 ||
                                previousReportCount >= 2)) {
                    // sequence broken, add event to the set and reinitialize
                    events.add(event)
                    event = null
                }
                if (event == null) {
                    // start new events sequence
                    val legend = if (report.isFromMission)
                        // Mission reports share one grey legend with fixed text; other reports use
                        // the customer name, or an empty string when it is null, with 0 as the
                        // color.
                        Legend(App.getContext().resources.getString(R.string.mission_without_activity_reports), R.color.light_grey)
                    else {
                        report.assignmentCustomer.orEmpty().let { Legend(it, 0) }
                    }
                    val date = report.date
                    val assignmentId = report.assignmentId
                    // no event is started for reports without date or assignment
                    event = if (date == null || assignmentId == null) null
                    else Event(date, date, legend!!, assignmentId)
                }
                else {
                    // event was created in previous iteration of loop, just update end date
                    event.endDate = report.date!!
                }
                // Kept so the next report can detect a switch between mission and non-mission
                // reports.
                previousReportWasFromMission = report.isFromMission
            }
            // Updated for every day, empty days included, so only the day directly after a crowded
            // day sees its count.
            previousReportCount = dateReports.size
        }
        // if last event was not added to set (because sequence didn't break before it) then add it now
        if (event != null) {
            events.add(event)
        }
        return events
    }

    private fun addReports(reports: Array<MutableList<DailyActivityReport>>, reportsList: List<DailyActivityReport>,
                           month: YearMonth) {
        for (report in reportsList) {
            // dayIdx is the offset from the first shown day, so each report's date must fall
            // inside the shown range to index the array.
            val dayIdx = Days.daysBetween(DateUtils.firstShown(month), report.date).days
            // Non-mission reports are always added; a mission report is skipped when its day
            // already holds a report with the same assignmentId.
            if (!report.isFromMission || !reports[dayIdx].any { r -> r.assignmentId == report.assignmentId }) {
                reports[dayIdx].add(report)
            }
        }
    }

    @Throws(InterruptedException::class)
    private fun reportsForMissions(missions: List<Mission>, month: YearMonth): List<DailyActivityReport> {
        val reportsList = ArrayList<DailyActivityReport>()
        val startOfMonth = DateUtils.firstShown(month)
        val reportsCount = Days.daysBetween(startOfMonth, DateUtils.lastShown(month).plusDays(1)).days
        val reports = arrayOfNulls<DailyActivityReport?>(reportsCount)
        for (mission in missions) {
            // Missions for which canBeShownInMonth is false add nothing.
            if (mission.canBeShownInMonth(month)) {
                // Activity reports for this mission & for this month
                var thisMonthMissionReports: List<DailyActivityReport>? = listOf()
                // A failed query is logged and leaves the list empty, so no mission day gets
                // removed below.
                try {
                     thisMonthMissionReports = ReportDatabaseQueries.reportsForMission(databaseManager, mission, month)
                }catch (e:SQLException){
                    ManpoLog.error(TAG, "reportsForMissions Error : $month  $missions", e)

                }
                var dateIt = DateUtils.snapToMonth(mission.startDate, month)
                val endDate = DateUtils.snapToMonth(mission.endDate, month)
                // One slot is filled per day from the snapped start to the snapped end inclusive;
                // a start on the 10th and an end on the 12th fill three slots.
                while (DateUtils.isBeforeOrEqual(dateIt, endDate)) {
                    reports[Days.daysBetween(startOfMonth, dateIt).days] = DailyActivityReport(mission, dateIt)
                    dateIt = dateIt.plusDays(1)
                }

                // Remove days which have corresponding activity reports
                for (activityReport in thisMonthMissionReports!!) {
                    // Days that have an activity report are cleared, so only days without one
                    // remain for reportsList.
                    reports[Days.daysBetween(startOfMonth, activityReport.date).days] = null
                }

                // Add the remaining days to reportsList
                Collections.addAll(reportsList, *reports.filterNotNull().toTypedArray())
            }
        }
        return reportsList
    }
}
