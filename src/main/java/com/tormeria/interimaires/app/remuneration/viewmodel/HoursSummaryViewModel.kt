/*
 * Builds a three-part summary of the week that holds the last activity report: that week's Monday,
 * its Sunday, and its worked hours. The three strings are posted through LiveData. The Monday is
 * also kept in lastReportDate as a side effect of the call.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.model.WeeklyActivityReport

import java.text.DecimalFormat

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat

class HoursSummaryViewModel : AbstractViewModel() {

    var lastReportDate: DateTime? = null

    fun getLastWeekStart(): LiveData<List<String>> {
        val data = MutableLiveData<List<String>>()
        // Placeholders: with no report, or a report without a date, all three strings stay empty
        // and are still posted.
        val values = arrayListOf("", "", "")

        val lastReport = repository.fetchLastWeekActivityReport()
        lastReport?.date?.apply {
            // Moves to the Monday of the same ISO week; the time of day is kept.
            val thisDateWeekMonday = this.withDayOfWeek(DateTimeConstants.MONDAY)
            lastReportDate = thisDateWeekMonday
            val fmt = DateTimeFormat.forPattern("dd/MM/yy")
            values[0] = fmt.print(thisDateWeekMonday)
            // One week after Monday, minus a day, gives that week's Sunday.
            values[1] = fmt.print(thisDateWeekMonday.plusWeeks(1).minusDays(1))
            val wah = WeeklyActivityReport.getWorkedHoursForWeek(thisDateWeekMonday)
            // At most one decimal digit and no trailing zero, so 40.0 hours shows as "40h" and
            // 37.5 as "37.5h".
            val decimalFormat = DecimalFormat("###.#")
            values[2] = decimalFormat.format(wah) + "h"
        }
        // postValue is asynchronous, so observers get the list after this method has already
        // returned the LiveData.
        data.postValue(values)

        return data
    }
}
