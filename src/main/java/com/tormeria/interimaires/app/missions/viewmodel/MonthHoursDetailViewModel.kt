/*
 * Totals a month's hours per customer and publishes them to the screen.
 * getWorkedHoursPerClientPerMonth fetches the month's reports from the repository and passes them
 * to sortWorkedHoursPerClient, which folds them into hours per customer name. getLegendColor then
 * attaches each customer's calendar colour. The grand total and the per-customer triples are
 * posted to the two LiveData fields.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.model.DailyActivityReport
import org.joda.time.DateTime
import org.joda.time.Months
import org.joda.time.YearMonth

class MonthHoursDetailViewModel : AbstractViewModel() {

    var totalWorkedHours = MutableLiveData<Float>()
    /**
     * Each triple holds the customer name, the hours and a colour resource id, in HashMap
     * iteration order rather than any sorted order.
     */
    var workedHoursPerClient = MutableLiveData<List<Triple<String, Float, Int>>>()


    fun getWorkedHoursPerClientPerMonth(month: YearMonth, legends: Set<Legend>) {
        // Midnight on the 1st in the default time zone, so the one-month period covers exactly
        // this month.
        val monthDateTime = DateTime()
            .withYear(month.year)
            .withMonthOfYear(month.monthOfYear)
            .withDayOfMonth(1)
            .withTimeAtStartOfDay()

        val activityMap = sortWorkedHoursPerClient(
            repository.getReportsForPeriod(monthDateTime, Months.ONE.toPeriod()))

        val workedHoursPerClient = ArrayList<Triple<String, Float, Int>>()
        var totalHours = 0f

        activityMap.keys.onEach { customerName ->
            val hours = activityMap[customerName] ?: return@onEach
            totalHours += hours
            workedHoursPerClient += Triple(customerName, hours, getLegendColor(customerName, legends))
        }

        totalWorkedHours.postValue(totalHours)
        this.workedHoursPerClient.postValue(workedHoursPerClient)
    }

    /**
     * Groups reports by customer without sorting, and a report that is not worked still creates
     * its key with 0 hours. Example: A worked 7h, A not worked 3h and B worked 8h give A=7 and
     * B=8, for a total of 15.
     */
    private fun sortWorkedHoursPerClient(reports: List<DailyActivityReport>): Map<String, Float> {
        val sortedMissions: MutableMap<String, Float> = HashMap()
        reports.onEach { report ->
            val workedHoursOfDay = if (report.isWorked()) report.hours else 0f

            val customer = report.assignmentCustomer.orEmpty()
            sortedMissions.let { hashMap ->
                if (hashMap[customer] != null) {
                    val hours = hashMap[customer]!! + workedHoursOfDay
                    hashMap[customer.toString()] = hours
                } else {
                    val hours = workedHoursOfDay
                    hashMap[customer.toString()] = hours
                }
            }
        }
        return sortedMissions
    }


    private fun getLegendColor(key: String, legends: Set<Legend>): Int {
        // Falls back to light grey when no legend text matches, and if several match, the last one
        // visited wins.
        var color = R.color.light_grey
        legends.onEach { if (it.text == key) color = it.colorResId }
        return color
    }
}
