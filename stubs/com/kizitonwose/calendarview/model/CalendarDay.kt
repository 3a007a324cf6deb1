// Stand-in for the calendar view 1.x library's CalendarDay: one day cell of a month.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}
