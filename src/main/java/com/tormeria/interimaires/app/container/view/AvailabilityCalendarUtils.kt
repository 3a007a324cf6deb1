/*
 * Drives an availability date picker on a CalendarView covering the current month and the next 24.
 * initCalendarView sets up the header binder, which titles each month, and the day binder, which
 * styles each cell. A tap on a cell writes the shared dateSelected field and asks the calendar to
 * rebind. The rebind restyles the cells and tells the listener about the selected day.
 * getSelectedDate turns that field into text.
 */
package com.tormeria.interimaires.app.container.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisibleWithBackgroundResource
import com.tormeria.interimaires.app.setTextColorRes
import com.tormeria.interimaires.app.profile.interfaces.IOnDateSelection
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.databinding.CalendarDayBinding
import com.tormeria.interimaires.databinding.CalendarHeaderBinding
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.WeekFields

class AvailabilityCalendarUtils(private val calendarView: CalendarView, private val dateSelectionListener: IOnDateSelection) {

    /**
     * Written by the day click handler and read by the day binder to style the chosen cell; null
     * means no date is chosen.
     */
    var dateSelected: LocalDate? = null

    fun initCalendarView() {
        val currentMonth = YearMonth.now()
        // The range runs from the current month to 24 months later, 25 months in all, and weeks
        // start on Monday as in France.
        calendarView.setup(currentMonth.minusMonths(0), currentMonth.plusMonths(TWO_YEARS_IN_MONTHS), WeekFields.of(Locale.FRANCE).firstDayOfWeek)
        calendarView.scrollToMonth(currentMonth)
        val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM", LocaleUtils.getLocale())
        setMonthHeaderBinder(monthTitleFormatter)
        setDayBinder()
    }

    class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView: TextView = CalendarHeaderBinding.bind(view).calendarHeaderText
    }

    private fun setMonthHeaderBinder(formatterText: DateTimeFormatter) {
        calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)

            @SuppressLint("DefaultLocale")
            override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                val formattedMonth = LocalDate.of(data.year, data.yearMonth.month, 1).format(formatterText)
                val monthName =
                        buildString {
                            // The name is lowercased and then its first letter uppercased, so
                            // French "mars" in 2024 becomes "Mars 2024"; the emptiness check
                            // guards name[0].
                            val name = formattedMonth.lowercase(LocaleUtils.getLocale())
                            if (name.isNotEmpty()) {
                                append(name[0].toString().uppercase(Locale.ROOT))
                                append(name.substring(1))
                            }
                            append(' ')
                            append(data.year)
                        }
                container.textView.text = monthName
            }
        }
    }

    private fun setDayBinder() {
        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view, calendarView, dateSelectionListener, this@AvailabilityCalendarUtils)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                // Stored so that the click listener of this reused cell reads the day now bound to
                // it; it must be set before any click reaches the container.
                container.day = data
                container.calendarDayText.text = data.day.toString()
                // Cells are reused, so a selected or today background left from an earlier day is
                // cleared on every bind.
                container.roundBgView.makeInvisible()
                if (data.owner == DayOwner.THIS_MONTH) {
                    setCurrentMonthView(container, data)
                } else {
                    container.calendarDayText.setTextColorRes(R.color.light_grey)
                }
            }
        }
    }

    private fun setCurrentMonthView(container: DayViewContainer, data: CalendarDay) {
        val textView = container.calendarDayText
        textView.setTextColor(calendarView.getColor(R.color.black_wannabe))
        // The branch order sets priority: an unavailable day stays grey even if selected, and a
        // selected today shows the selected style, not the today style.
        if (data.date.isBefore(today) || isTwoYearsLater(data))
            textView.setTextColorRes(R.color.light_grey)
        else if (dateSelected == data.date) {
            textView.setTextColor(calendarView.getColor(R.color.white))
            container.roundBgView.makeVisibleWithBackgroundResource(R.drawable.single_day_selected)
            // The selection callback fires here, during the rebind after notifyCalendarChanged,
            // not in the click handler itself.
            dateSelectionListener.onAvailabilityDateSelected()
        } else if (data.date == today) {
            textView.setTextColorRes(android.R.color.black)
            container.roundBgView.makeVisibleWithBackgroundResource(R.drawable.today)
        }
    }

    class DayViewContainer(
        view: View, calendarView: CalendarView, dateSelectionListener: IOnDateSelection, calendarUtils: AvailabilityCalendarUtils
    ) : ViewContainer(view) {
        val calendarDayText: TextView = CalendarDayBinding.bind(view).calendarDayText
        val roundBgView: View = CalendarDayBinding.bind(view).roundBgView
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                val date = day.date
                // A tap selects only a day that belongs to the shown month, is today or later and
                // is within the two-year cut-off; any other tap clears the selection and tells the
                // listener.
                if (day.owner == DayOwner.THIS_MONTH && (date == today || date.isAfter(today)) && !isTwoYearsLater(day))
                    calendarUtils.dateSelected = date
                else {
                    dateSelectionListener.onAvailabilityDateDeselected()
                    calendarUtils.dateSelected = null
                }
                // Rebinding all cells redraws the old and new selection, and through
                // setCurrentMonthView it reports a valid choice.
                calendarView.notifyCalendarChanged()
            }
        }
    }

    /**
     * Formats the chosen date as day/month/year, e.g. 5 March 2024 gives "05/03/2024";
     * dateSelected must be set first.
     */
    fun getSelectedDate(): String {
        val formatterDate = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        return formatterDate.format(dateSelected)
    }

    companion object {
        const val TWO_YEARS_IN_MONTHS = 2L * 12
        /**
         * Read from the clock on each access.
         */
        private val today: LocalDate get() = LocalDate.now()
        /**
         * Example: with today 2024-03-15, isTwoYearsLater is true for 2026-03-20 (20 > 15, year
         * 2024 + 2, same month) and false for 2026-03-10.
         */
        private const val NB_YEARS = 2

        // Days of the last displayed month that fall after today's day-of-month
        fun isTwoYearsLater(day: CalendarDay) = day.date.dayOfMonth > today.dayOfMonth && day.date.year == today.year + NB_YEARS && day.date.month == today.month
    }
}
