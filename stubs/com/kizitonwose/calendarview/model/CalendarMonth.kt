// Stand-in for the calendar view 1.x library's CalendarMonth: a month and its weeks of day cells
// (days of the neighbouring months fill the first and last weeks).
package com.kizitonwose.calendarview.model

import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

class CalendarMonth(val yearMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
    val year: Int get() = yearMonth.year

    val weekDays: List<List<CalendarDay>>

    init {
        val first = yearMonth.atDay(1)
        val offset = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val start = first.minusDays(offset.toLong())
        val weeks = (offset + yearMonth.lengthOfMonth() + 6) / 7
        weekDays = List(weeks) { week ->
            List(7) { i ->
                val date = start.plusDays((week * 7 + i).toLong())
                val month = YearMonth.from(date)
                val owner = when {
                    month.isBefore(yearMonth) -> DayOwner.PREVIOUS_MONTH
                    month.isAfter(yearMonth) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
        }
    }
}
