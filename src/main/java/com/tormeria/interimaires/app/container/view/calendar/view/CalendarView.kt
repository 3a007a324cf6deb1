/*
 * Hosts a ViewPager of month pages spanning period.months back from lastMonth. Events come from an
 * ICalendarSource as a map keyed by month. They receive legend colors, then feed both the pager
 * adapter and the legend strip for the selected month. A week click is checked against the report
 * database and forwarded to the ICalendarActionClickListener only when that week has reports. The
 * constructor runs init with defaults, setInitialData rebuilds the adapter for the real range, and
 * setSource or refresh loads the events.
 */
package com.tormeria.interimaires.app.container.view.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.container.view.calendar.LegendsUtils
import com.tormeria.interimaires.app.container.view.calendar.ReportDatabaseQueries
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarActionClickListener
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarListener
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarSource
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.container.view.calendar.view.adapter.CalendarPagerAdapter
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.ViewCalendarBinding
import java.sql.SQLException
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.YearMonth

class CalendarView : LinearLayout, ICalendarListener {
    private val TAG = CalendarView::class.java.simpleName

    /**
     * Replaced as a whole on each refresh; the adapter and the legend lookup both read this map.
     */
    private var mEvents: Map<YearMonth, List<Event>> = emptyMap()
    private var mSelectedMonth: YearMonth? = null
    private var mCalendarListener: ICalendarActionClickListener? = null
    /**
     * Defaults used by init: the current month and three months; setInitialData overwrites both.
     */
    private var lastMonth = YearMonth()
    private var period = Period().withMonths(3)
    private var mPagerAdapter: CalendarPagerAdapter? = null
    private var source: ICalendarSource? = null
    private lateinit var binding: ViewCalendarBinding

    companion object {
        /**
         * Kept in the companion, so every CalendarView shares one reference, reassigned by each
         * init.
         */
        private var databaseManager: DatabaseManager? = null
    }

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
     * Only the months field of period is read, so a period given in years or weeks counts as zero
     * months. The new adapter is handed the events already loaded, then the pager moves to page
     * period.months.
     */
    fun setInitialData(lastMonth: YearMonth, period: Period) {
        this.lastMonth = lastMonth
        this.period = period
        mSelectedMonth = lastMonth
        mPagerAdapter = CalendarPagerAdapter(context, lastMonth, period.months)
        mPagerAdapter!!.setListener(this)
        mPagerAdapter!!.setEvents(mEvents)
        binding.pager.adapter = mPagerAdapter
        binding.pager.currentItem = period.months
        setLegendMonth(mSelectedMonth)
    }

    fun setSource(source: ICalendarSource) {
        this.source = source
        refresh()
    }

    /**
     * Does nothing until a source is set. Legend colors are assigned before the map reaches the
     * adapter and the legend strip.
     */
    fun refresh() {
        source?.let {
            mEvents = it.events
            LegendsUtils.assignLegendColors(period.months, mEvents, lastMonth)
            mPagerAdapter?.setEvents(mEvents)
            setLegendMonth(mSelectedMonth)
        }
    }

    /**
     * Runs from the constructor, so the adapter and selected month are first built from the default
     * lastMonth (current month) and 3-month period; setInitialData rebuilds them.
     */
    private fun init() {
        // Runs on every construction and overwrites the shared companion reference.
        databaseManager = GraphManager.applicationGraph.databaseManager()

        mSelectedMonth = lastMonth

        removeAllViews()
        binding = ViewCalendarBinding.inflate(LayoutInflater.from(context), this, true)

        mPagerAdapter = CalendarPagerAdapter(context, lastMonth, period.months)
        mPagerAdapter!!.setListener(this)
        binding.pager.adapter = mPagerAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // For example, with period.months 3, position 2 gives minusMonths(0), which is
            // lastMonth, and position 0 gives lastMonth minus two months.
            override fun onPageSelected(position: Int) {
                mSelectedMonth = lastMonth.minusMonths(period.months - position - 1)
                doTrack()
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // The legend strip changes only once scrolling settles, not on every
                    // selection.
                    ViewPager.SCROLL_STATE_IDLE -> {
                        setLegendMonth(mSelectedMonth)
                    }
                }
            }
        })
        binding.pager.currentItem = period.months

        setLegendMonth(mSelectedMonth)
        doTrack()
    }

    private fun setLegendMonth(month: YearMonth?) {
        // Passes null when no month is selected.
        binding.legendView.setLegends(if (month != null) getLegendsForMonth(month) else null)
    }

    fun getLegendsForMonth(month: YearMonth): Set<Legend> {
        return LegendsUtils.getLegendsForMonth(mEvents, month)
    }

    /**
     * For example, current item 2 reports index 0, and current item 0 reports index 2.
     */
    fun doTrack() {
        val index = 2 - binding.pager.currentItem
        App.getNspTracker().trackCalendarMonth(index)
    }

    fun setCalendarListener(listener: ICalendarActionClickListener?) {
        mCalendarListener = listener
    }

    /**
     * Each week click runs a database query synchronously on the calling thread before anything is
     * forwarded.
     */
    override fun onWeekClick(month: YearMonth, weekStart: DateTime, weekEnd: DateTime) {
        if (isClickableWeek(weekStart, weekEnd)) {
            mCalendarListener?.onWeekClick(month)
        }
    }

    override fun onMonthClick(month: YearMonth) {
        mCalendarListener?.onMonthClick(month!!)
    }

    private fun isClickableWeek(weekStart: DateTime, weekEnd: DateTime): Boolean {
        return try {
            // Any SQLException is logged and makes the week not clickable.
            val reports = ReportDatabaseQueries.reportsForPeriod(databaseManager!!, weekStart, weekEnd)
            !reports.isEmpty()
        } catch (e: SQLException) {
            ManpoLog.error(TAG, "isClickableWeek Error", e)
            false
        }
    }

    /**
     * Next drags the content left by 900 pixels and previous drags it right; the pager then
     * settles on a page.
     */
    override fun onNextClick() {
        dragBy(-900)
    }

    override fun onPreviousClick() {
        dragBy(900)
    }

    /**
     * The calls must come in this order, because fakeDragBy is valid only between beginFakeDrag
     * and endFakeDrag.
     */
    private fun dragBy(pixels: Int) {
        binding.pager.beginFakeDrag()
        binding.pager.fakeDragBy(pixels.toFloat())
        binding.pager.endFakeDrag()
    }
}
