/*
 * Derives calendar legends from events grouped by month. getLegendsForMonth collects the distinct
 * legends of a single month. assignLegendColors walks a window of months ending at the given one
 * and cycles three company colors over the legends of events whose colorResId is 0.
 */
package com.tormeria.interimaires.app.container.view.calendar

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.container.view.calendar.model.Legend

import org.joda.time.YearMonth

object LegendsUtils {

    private val calendarColors = intArrayOf(
        R.color.company_1,
        R.color.company_2,
        R.color.company_3
    )
    /**
     * Method to get legends for month
     * @param month : month
     * @param eventsList : list of events for all months
     * @return [Set]<[Legend]> : returns set of legends
     */
    fun getLegendsForMonth(eventsList: Map<YearMonth, List<Event>>, month: YearMonth): Set<Legend> {
        // A month with no entry, or one mapped to null, gives an empty list and so an empty set.
        val eventsForMonth = if (eventsList.containsKey(month)) {
            eventsList[month] ?: listOf()
        } else emptyList()

        // The HashSet relies on Legend's equals and hashCode, so a legend shared by several events
        // appears once.
        val legendTexts = HashSet<Legend>()
        for (event in eventsForMonth) {
            legendTexts.add(event.legend)
        }
        return legendTexts
    }

    fun assignLegendColors(monthsToShow: Int, eventsList: Map<YearMonth, List<Event>>, month: YearMonth) {
        val legendColors = HashMap<String, Int>()
        var colorIdx = 0

        // Months are walked oldest first, and months with no entry are skipped. With monthsToShow
        // 3 and March, i runs 2, 1, 0, giving January, February, March.
        for (i in monthsToShow - 1 downTo 0) {
            val eventsForMonth = eventsList[month.minusMonths(i)] ?: continue
            for (event in eventsForMonth) {
                if (event.colorResId == 0) {
                    val legend = event.legend
                    // Legends are matched by text, so all legends with the same text in the window
                    // get the same color.
                    if (legendColors.containsKey(legend.text))
                        legend.colorResId = legendColors[legend.text]!!
                    else {
                        // colorIdx counts distinct texts, and the modulo wraps it, so a fourth
                        // distinct text reuses the first color.
                        legend.colorResId = calendarColors[colorIdx % calendarColors.size]
                        legendColors[legend.text] = legend.colorResId
                        colorIdx++
                    }
                }
            }
        }
    }
}
