/*
 * Holds one dated calendar entry tied to a Legend, whose color the entry exposes. Equality and
 * hashing use the start date, end date and legend only, never the id. The month-taking getters
 * pass each date through DateUtils.snapToMonth for the month asked.
 */
package com.tormeria.interimaires.app.container.view.calendar.model

import com.tormeria.interimaires.app.utils.DateUtils
import org.joda.time.DateTime
import org.joda.time.YearMonth

class Event(var startDate: DateTime, var endDate: DateTime, val legend: Legend, val id: String) {
    val colorResId: Int
        get() = legend.colorResId

    fun getStartDate(month: YearMonth): DateTime {
        return DateUtils.snapToMonth(startDate, month)
    }

    fun getEndDate(month: YearMonth): DateTime {
        return DateUtils.snapToMonth(endDate, month)
    }

    override fun equals(other: Any?): Boolean {
        // The exact class check means a subclass instance falls back to super.equals, which is
        // identity.
        if (other != null && other.javaClass === Event::class.java) {
            val event = other as Event
            return startDate == event.startDate && endDate == event.endDate && legend == event.legend
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return (startDate.hashCode()
                xor endDate.hashCode()
                xor legend.hashCode())
    }
}
