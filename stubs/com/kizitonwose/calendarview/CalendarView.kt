// Stand-in for the calendar view 1.x library's CalendarView: a horizontally paged RecyclerView with
// one page per month. A page is the month header (layout app:cv_monthHeaderResource) above rows of
// seven day cells (layout app:cv_dayViewResource), bound through monthHeaderBinder and dayBinder.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    private val dayViewResource = layoutAttr(attrs, "cv_dayViewResource")
    private val monthHeaderResource = layoutAttr(attrs, "cv_monthHeaderResource")
    private var months = emptyList<CalendarMonth>()

    init {
        // Scrolling is always horizontal and snaps one month per page in this stub; the library
        // instead reads the cv_orientation and cv_scrollMode layout attributes, which are ignored
        // here.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = MonthAdapter()
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }
            .takeWhile { !it.isAfter(endMonth) }
            .map { CalendarMonth(it, firstDayOfWeek) }
            .toList()
        notifyCalendarChanged()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) scrollToPosition(index)
    }

    /** Rebinds every header and day cell. */
    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    private fun layoutAttr(attrs: AttributeSet?, name: String): Int {
        val attr = resources.getIdentifier(name, "attr", context.packageName)
        val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
        return values.getResourceId(0, 0).also { values.recycle() }
    }

    /** The container a binder made for this view, made on first use (kept in the view's tag). */
    @Suppress("UNCHECKED_CAST")
    private fun containerOf(view: View, binder: Any, create: () -> ViewContainer): ViewContainer {
        val tagged = view.tag as? Pair<*, *>
        return if (tagged?.first === binder) tagged.second as ViewContainer
        else create().also { view.tag = binder to it }
    }

    private class MonthHolder(page: View, val header: View?, val rows: List<LinearLayout>) :
        ViewHolder(page)

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val inflater = LayoutInflater.from(context)
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val header = if (monthHeaderResource == 0) null
            else inflater.inflate(monthHeaderResource, page, false).also { page.addView(it) }
            val rows = List(MAX_WEEKS) {
                val row = LinearLayout(context)
                page.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                repeat(7) {
                    row.addView(inflater.inflate(dayViewResource, row, false),
                        LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
                row
            }
            return MonthHolder(page, header, rows)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (holder.header != null && headerBinder != null) {
                headerBinder.bind(containerOf(holder.header, headerBinder) { headerBinder.create(holder.header) }, month)
            }
            val binder = dayBinder as DayBinder<ViewContainer>?
            holder.rows.forEachIndexed { index, row ->
                val week = month.weekDays.getOrNull(index)
                row.visibility = if (week == null) View.GONE else View.VISIBLE
                if (week == null || binder == null) return@forEachIndexed
                week.forEachIndexed { i, day ->
                    val cell = row.getChildAt(i)
                    binder.bind(containerOf(cell, binder) { binder.create(cell) }, day)
                }
            }
        }
    }

    private companion object {
        const val MAX_WEEKS = 6
    }
}
