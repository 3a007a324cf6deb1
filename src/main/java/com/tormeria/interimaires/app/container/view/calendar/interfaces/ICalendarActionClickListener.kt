package com.tormeria.interimaires.app.container.view.calendar.interfaces

import org.joda.time.YearMonth

/**
 * Interface implemented by listener who wanted to delegate the behavior of action clicks
 */
interface ICalendarActionClickListener {

    /**
     * Action triggered when should open custom view of month
     */
    fun onMonthClick(month: YearMonth)

    /**
     * Action triggered when should open custom view of week
     */
    fun onWeekClick(month: YearMonth)
}
