package com.tormeria.interimaires.app.container.view.calendar.interfaces

import org.joda.time.DateTime
import org.joda.time.YearMonth

/**
 * Interface implemented by listener who wanted to delegate the behavior of calendar
 */
interface ICalendarListener {

    /**
     * Event triggered when user click on previous button
     */
    fun onPreviousClick()

    /**
     * Event triggered when user click on next button
     */
    fun onNextClick()

    /**
     * Event triggered when user click on an item
     */
    fun onWeekClick(month: YearMonth, weekStart: DateTime, weekEnd: DateTime)

    /**
     * Event triggered when user click on an item
     */
    fun onMonthClick(month: YearMonth)
}
