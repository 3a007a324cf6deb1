/*
 * Shows a calendar of activity reports covering the last MONTHS_TO_SHOW months up to the current
 * month, with a block for the latest weekly hours summary. observeViewModel chains four steps,
 * each started only once the previous one emits a non-null value: fetch missions, store them,
 * fetch weekly activity reports, store them. After that it reloads the calendar through addEvents.
 * initView calls addEvents straight away as well, so locally stored data can show before the web
 * calls finish. Tapping a month, a week or the summary opens a split-screen detail page, with the
 * week or month section selected and the calendar's legends passed along.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.container.view.calendar.ReportDataServices
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarActionClickListener
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarSource
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.missions.viewmodel.ActivityReportsViewModel
import com.tormeria.interimaires.app.missions.viewmodel.MissionsViewModel
import com.tormeria.interimaires.app.model.WeeklyActivityReport
import com.tormeria.interimaires.app.remuneration.viewmodel.HoursSummaryViewModel
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.FragmentHoursBinding
import org.joda.time.Period
import org.joda.time.YearMonth
import java.util.HashMap

class HoursFragment : AbstractManpowerFragment<FragmentHoursBinding>(),
    ICalendarActionClickListener {

    /**
     * Log tag passed to ManpoLog.warn when loading the calendar fails.
     */
    val TAG: String = HoursFragment::class.java.simpleName

    @StringRes
    override val titleRes: Int = R.string.my_hours
    override var isSubFragment: Boolean = true

    @ColorRes
    override var headerColor: Int = R.color.activities_color
    override var layoutRes: Int = R.layout.fragment_hours

    private val activityReportsViewModel: ActivityReportsViewModel = ActivityReportsViewModel()
    private val missionsViewModel: MissionsViewModel = MissionsViewModel()
    internal val hoursSummaryViewModel: HoursSummaryViewModel = HoursSummaryViewModel()
    private val monthHoursDetailFragment: MonthHoursDetailFragment = MonthHoursDetailFragment()
    private val weekHoursDetailFragment: WeekHoursDetailFragment = WeekHoursDetailFragment()

    private var currentMonth: YearMonth = YearMonth()
    /**
     * Only the months field is read, by addEvents: with MONTHS_TO_SHOW at 3, the calendar covers
     * three months.
     */
    private var period: Period = Period().withMonths(MONTHS_TO_SHOW)
    private var databaseManager: DatabaseManager? = null
    internal var reportDataUtils: ReportDataServices? = null

    /**
     * Built once and reused for every click. Properties initialise in declaration order, so
     * titleRes, headerColor and both child fragments already hold their values here. Section 0 is
     * the by-week page and section 1 the by-month page, matching the order of the two string and
     * fragment arguments.
     */
    private val hoursDetailFragment: SplitScreenFragment = SplitScreenFragment.newInstance(
        -1,
        titleRes,
        R.string.by_week,
        R.string.by_month,
        weekHoursDetailFragment,
        monthHoursDetailFragment,
        headerColor
    )

    /**
     * Registered at construction with the fragment as owner; a failure in either view model shows
     * an error dialog.
     */
    init {
        activityReportsViewModel.errorLiveData.nonNullError().observeError(this) {
            showErrorDialog(it)
        }

        missionsViewModel.errorLiveData.nonNullError().observeError(
            this
        ) { showErrorDialog(it) }
    }

    override fun onNavigateBack() {
        super.onNavigateBack()
        // Calls the calendar's doTrack each time the user comes back from a sub-screen.
        binding?.reportsCalendar?.doTrack()
    }


    override fun observeViewModel() {
        // The DatabaseManager comes from the application graph. addEvents reads events from it
        // through reportDataUtils.
        databaseManager = GraphManager.applicationGraph.databaseManager()
        reportDataUtils = ReportDataServices(databaseManager!!)

        missionsViewModel.callMissionsWebservice().nonNull().observe(this) {
            treatMissionDataLife(it)
        }
    }

    private fun treatMissionDataLife(missions: List<Mission>) {
        // Reports are fetched only after missions are stored.
        missionsViewModel.storeMissions(missions).nonNull().observe(this) {
            activityReportsViewModel.callActivityReportsWebservice().nonNull()
                .observe(this) { listActivityReports ->
                    treatActivityReportsDataLife(listActivityReports)
                }
        }
    }

    private fun treatActivityReportsDataLife(reports: List<WeeklyActivityReport>) {
        // Once reports are stored, the same month window is reloaded so the calendar shows the
        // fresh data.
        activityReportsViewModel.storeActivityReports(reports).nonNull().observe(this) {
            addEvents(currentMonth, period)
        }

    }

    override fun initView() {
        // Hidden again in setHoursBlock once the summary arrives.
        getMainActivity()?.showProgressDialog()
        // Sets the month window and listener before loading events, then redraws.
        binding?.reportsCalendar?.apply {
            setInitialData(currentMonth, period)
            setCalendarListener(this@HoursFragment)
            addEvents(currentMonth, period)
            refresh()
        }
        binding?.btHoursHelp?.setOnClickListener {
            App.getNspTracker().trackHoursHelp()
            getMainActivity()?.goToSubFragment(HelpHoursFragment())
        }

        val text = getString(R.string.no_last_activity_report)
        val spannable = SpannableString(text)
        val activity = getString(R.string.activity)
        // Bolds the text from its start to the end of the first occurrence of the activity string.
        spannable.setBoldWithColor(
            0,
            text.indexOf(activity) + activity.length,
            getColor(R.color.black)
        )

        binding?.tvNoActivitySummary?.text = spannable

        binding?.hoursSummary?.root?.setOnClickListener {
            val lastWeek = hoursSummaryViewModel.lastReportDate
            // Does nothing when there is no last report date; otherwise opens the week tab for
            // that date's month.
            lastWeek?.apply {
                onWeekClick(YearMonth(this))
            }
        }
        binding?.btHoursHelp?.setText(R.string.why_hours_not_updated)
    }

    /**
     * The list holds the interval start at index 0, the end at index 1 and the summary text last.
     * An empty last element means there is no report, so the fallback message is shown instead.
     */
    internal fun setHoursBlock(list: List<String>) {
        getMainActivity()?.hideProgressDialog()
        if (list.last().isEmpty()) {
            binding?.tvNoActivitySummary?.makeVisible()
            binding?.hoursSummary?.root?.makeGone()
        } else {
            binding?.hoursSummary?.root?.makeVisible()
            binding?.tvNoActivitySummary?.makeGone()
            binding?.hoursSummary?.tvHoursSummaryInterval?.text =
                getString(R.string.from_to_date, list[0], list[1])
            binding?.hoursSummary?.tvHoursSummaryInterval?.text =
                String.format(requireContext().getString(R.string.from_to_date), list[0], list[1])
            binding?.hoursSummary?.tvHoursSummary?.text = list.last()
        }
    }

    // Loads the calendar events of the last months, then shows the latest hours summary.
    private fun addEvents(lastMonth: YearMonth, months: Period) {
        // Newest month first: with 3 months, the array holds lastMonth, then one month earlier,
        // then two months earlier.
        val range = Array(months.months) { i -> lastMonth.minusMonths(i) }
        // Runs only once the fragment is at least started. Any exception while loading is logged
        // and a generic error is shown, and the calendar keeps its previous source.
        lifecycleScope.launchWhenStarted {
            try {
                val map = HashMap<YearMonth, List<Event>>()
                for (month in range) {
                    map[month] = reportDataUtils!!.eventsForMonth(month)
                }
                binding?.reportsCalendar?.setSource(object : ICalendarSource {
                    override val events: Map<YearMonth, List<Event>> = map
                })

                // Observed with viewLifecycleOwner, so the observer ends when the view is
                // destroyed.
                hoursSummaryViewModel.getLastWeekStart().nonNull().observe(viewLifecycleOwner) {
                    setHoursBlock(it)
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, e)
                showErrorDialog(R.string.global_error)
            }
        }
    }


    override fun onMonthClick(month: YearMonth) {
        // Opens the detail page on the by-month section.
        hoursDetailFragment.sectionSelected = 1
        goToHoursDetailFragment(month)
    }

    override fun onWeekClick(month: YearMonth) {
        // Opens the detail page on the by-week section; the summary block's click comes through
        // here too.
        hoursDetailFragment.sectionSelected = 0
        goToHoursDetailFragment(month)
    }

    private fun goToHoursDetailFragment(month: YearMonth) {
        // If the calendar has no legends for that month, the detail fragments keep the legends
        // they had before.
        binding?.reportsCalendar?.getLegendsForMonth(month)?.apply {
            setLegends(this)
        }

        monthHoursDetailFragment.month = month
        weekHoursDetailFragment.month = month
        // Both child fragments get the month before navigation, so either tab shows the same
        // month.
        getMainActivity()?.goToSubFragment(hoursDetailFragment)
    }

    private fun setLegends(legends: Set<Legend>) {
        weekHoursDetailFragment.legends = legends
        monthHoursDetailFragment.legends = legends
    }

    override fun initViewBinding(view: View) {
        binding = FragmentHoursBinding.bind(view)
    }
}
