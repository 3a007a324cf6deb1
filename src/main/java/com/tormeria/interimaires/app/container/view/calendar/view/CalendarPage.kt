/*
 * Shows a single month page: a header with the formatted month name, previous and next arrows, and
 * a grid that receives the month, events and listener. Clicks on the arrows and the header go to
 * the ICalendarListener given through setListener. The click lambdas read mListener when clicked,
 * so the listener can be set after init has wired them. setMonth must run before getMonth, since
 * mMonth is lateinit and throws until assigned.
 */
package com.tormeria.interimaires.app.container.view.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarListener
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.TextUtils
import com.tormeria.interimaires.databinding.ViewCalendarPageBinding
import org.joda.time.YearMonth

class CalendarPage : LinearLayout {
    private lateinit var mMonth: YearMonth
    private var mListener: ICalendarListener? = null
    private lateinit var binding: ViewCalendarPageBinding

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * A null listener clears mListener but leaves any listener the grid already holds in place.
     */
    fun setListener(listener: ICalendarListener?) {
        mListener = listener
        listener?.let {
            binding.gridView.setListener(it)
        }
    }

    /**
     * Clearing children before inflating with attach set to true leaves the binding's views as the
     * page's only content.
     */
    private fun init() {
        removeAllViews()
        binding = ViewCalendarPageBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btNextMonth.setOnClickListener { mListener?.onNextClick() }
        binding.btPreviousMonth.setOnClickListener { mListener?.onPreviousClick() }
    }

    fun getMonth(): YearMonth {
        return mMonth
    }

    fun setMonth(month: YearMonth) {
        mMonth = month
        setupMonthPill(month)
        binding.gridView.setMonth(month)
    }

    /**
     * The header click listener captures this month, so each setMonth replaces it with one for the
     * new month.
     */
    private fun setupMonthPill(month: YearMonth) {
        val monthName = month.toString(resources.getString(R.string.month_year), LocaleUtils.getLocale())
        binding.tvMonthHeader.text = TextUtils.capitalize(monthName)
        binding.monthContainer.setOnClickListener { mListener?.onMonthClick(month) }
    }

    fun setRightArrowVisibility(visibility: Int) {
        binding.btNextMonth.visibility = visibility
    }

    fun setLeftArrowVisibility(visibility: Int) {
        binding.btPreviousMonth.visibility = visibility
    }

    /**
     * The grid gets its own mutable copy, not the caller's list.
     */
    fun setEvents(events: List<Event>) {
        binding.gridView.setEvents(events.toMutableList())
    }
}
