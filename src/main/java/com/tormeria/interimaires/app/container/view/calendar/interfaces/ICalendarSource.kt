package com.tormeria.interimaires.app.container.view.calendar.interfaces

import com.tormeria.interimaires.app.container.view.calendar.model.Event
import org.joda.time.YearMonth

/**
 * Returns all events in one map, looked up by YearMonth.
 */
interface ICalendarSource {
    /**
     * Get every event, grouped by month.
     */
    val events: Map<YearMonth, List<Event>>
}
