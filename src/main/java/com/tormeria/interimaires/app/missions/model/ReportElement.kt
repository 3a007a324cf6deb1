/*
 * Holds one report's mutable hours, a label joining the capitalised name and type, and hoursSpent,
 * which formats the current hours to two decimals.
 */
package com.tormeria.interimaires.app.missions.model

import com.tormeria.interimaires.app.capitalizeFirstChar

class ReportElement(activitReportName: String, val activityReportType: String, var hours: Float) {
    val activityName: String = activitReportName.capitalizeFirstChar() + " (" + activityReportType + ")"
    val hoursSpent: String get() = "%.02f".format(hours)
}
