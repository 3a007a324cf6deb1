/*
 * Feeds a ViewPager one CalendarPage per month, ending at currentMonth and counting back
 * monthsToShow pages. instantiateItem returns the page's YearMonth as its key, and
 * isViewFromObject matches that key against the page's own month. destroyItem finds the view to
 * remove by its position tag. Because getItemPosition always answers POSITION_NONE, calling
 * setEvents or setListener makes the pager rebuild every live page with the new data.
 */
package com.tormeria.interimaires.app.container.view.calendar.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarListener
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.container.view.calendar.view.CalendarPage
import org.joda.time.YearMonth

class CalendarPagerAdapter(
    private val context: Context,
    private val currentMonth: YearMonth,
    private val monthsToShow: Int,
) : PagerAdapter() {

    private var events = emptyMap<YearMonth, List<Event>>()
    private var listener: ICalendarListener? = null

    fun setEvents(events: Map<YearMonth, List<Event>>) {
        this.events = events
        notifyDataSetChanged()
    }

    fun setListener(listener: ICalendarListener?) {
        this.listener = listener
        notifyDataSetChanged()
    }

    override fun getCount() = monthsToShow

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The last page shows the current month, earlier pages the preceding months
        val month = currentMonth.minusMonths(count - position - 1)
        val view = CalendarPage(context)
            .apply {
                // destroyItem relies on this tag to find the view to remove.
                tag = position
                setMonth(month)
                // A month with no entry in the map gets an empty list.
                setEvents(this@CalendarPagerAdapter.events[month] ?: emptyList())
                setListener(this@CalendarPagerAdapter.listener)
            }

        // Hide the arrows on the first and last pages
        if (position == count - 1) {
            view.setRightArrowVisibility(View.INVISIBLE)
        }
        // With monthsToShow of 1, both checks match and both arrows are hidden.
        if (position == 0) {
            view.setLeftArrowVisibility(View.INVISIBLE)
        }

        container.addView(view)
        return month
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = (view as CalendarPage).getMonth() == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(container.findViewWithTag(position))
    }

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
