/*
 * Groups one client mission's reports for a week, with its start date and legend color. Building
 * an item rewrites the hours of the normal-hours report in the main list, so it no longer includes
 * the three extra-hours types. The list and its ReportElement objects are changed in place, so
 * building a second item over the same elements subtracts the extra hours a second time.
 */
package com.tormeria.interimaires.app.missions.model

import org.joda.time.DateTime

data class WeekHoursItem(
    val clientName: String,
    val missionNumber: String,
    val mainReportsList: List<ReportElement>,
    val extraReports: List<ReportElement>,
    val startDate: DateTime,
    val legendColor: Int
) {
    /**
     * Computed once, at construction. It is the same list instance as mainReportsList, after its
     * normal-hours element has been adjusted.
     */
    val mainReports: List<ReportElement> = formatMainReports(mainReportsList)

    // Normal hours are reported as a total; the extra hours are subtracted from them in place.
    private fun formatMainReports(mainReportsList: List<ReportElement>): List<ReportElement> {
        var totalReportsDuration = 0F
        var extraHours1Duration = 0F
        var extraHours2Duration = 0F
        var extraHours3Duration = 0F
        mainReportsList.forEach { report ->
            val reportDuration = report.hours
            // If a type appears more than once, the later report overwrites the earlier one, so
            // only the last of each type counts. Any other type is ignored.
            when (report.activityReportType) {
                TYPE_NORMAL_HOURS -> totalReportsDuration = reportDuration
                TYPE_EXTRA_HOURS_1 -> extraHours1Duration = reportDuration
                TYPE_EXTRA_HOURS_2 -> extraHours2Duration = reportDuration
                TYPE_EXTRA_HOURS_3 -> extraHours3Duration = reportDuration
            }
        }
        // Example: 100T = 40, 201T = 5, 202T = 2 and no 203T gives 40 - 5 - 2 - 0 = 33. A negative
        // result is stored as it is.
        totalReportsDuration -= extraHours1Duration
        totalReportsDuration -= extraHours2Duration
        totalReportsDuration -= extraHours3Duration
        // With no normal-hours report, nothing is written and the list is returned with its values
        // unchanged.
        mainReportsList.firstOrNull { it.activityReportType == TYPE_NORMAL_HOURS }?.apply { hours = totalReportsDuration }
        return mainReportsList
    }

    companion object {
        const val TYPE_NORMAL_HOURS = "100T"
        const val TYPE_EXTRA_HOURS_1 = "201T"
        const val TYPE_EXTRA_HOURS_2 = "202T"
        const val TYPE_EXTRA_HOURS_3 = "203T"
    }
}
