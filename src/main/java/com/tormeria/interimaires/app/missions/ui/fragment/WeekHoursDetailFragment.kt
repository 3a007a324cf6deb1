/*
 * Shows one month's worked hours as weekly cards. The host sets legends first and then month. The
 * month setter asks the view model to compute per-week activity. Once the view exists, an observer
 * moves each published list into the adapter and switches between the list and an empty-state
 * text. The title is formatted only in initView, so it shows whatever month was set before the
 * view was created.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.missions.ui.adapter.WeekHoursCardAdapter
import com.tormeria.interimaires.app.missions.viewmodel.WeekHoursDetailViewModel
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.databinding.FragmentWeekDetailBinding
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat

class WeekHoursDetailFragment : Fragment() {

    private lateinit var binding: FragmentWeekDetailBinding

    /**
     * Built directly rather than through a ViewModelProvider, so it belongs to this fragment
     * instance and is not kept when the fragment is recreated.
     */
    private val weekHoursDetailViewModel = WeekHoursDetailViewModel()
    private var weekHoursCardAdapter: WeekHoursCardAdapter? = null

    /**
     * Assigning a month starts the request at once, even before the view exists. Results reach the
     * adapter only after observeViewModel registers.
     */
    var month: YearMonth? = null
        set(value) {
            field = value
            getWeekReportsForMonth()
        }
    /**
     * Must be assigned before month: setting legends alone never starts a request, and a month set
     * while legends is null is ignored.
     */
    var legends: Set<Legend>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout params are not resolved against container.
        binding = FragmentWeekDetailBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        initView(context)
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen is tracked again.
        App.getNspTracker().trackHoursWeek()
    }

    @SuppressLint("DefaultLocale")
    private fun initView(context: Context) {
        binding.rvWeekWorkedHours.layoutManager = LinearLayoutManager(context)
        weekHoursCardAdapter = WeekHoursCardAdapter(context)
        binding.rvWeekWorkedHours.adapter = weekHoursCardAdapter

        // With no month yet the title keeps its layout default, and a later month change does not
        // update it.
        month?.let { month ->
            // Month name with its first letter in upper case
            binding.tvWeeksMonth.text = DateTimeFormat.forPattern("MMMM yyyy")
                .withLocale(LocaleUtils.getLocale()).print(month).replaceFirstChar { it.uppercase() }
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        weekHoursDetailViewModel.weekReportsForMonths.nonNull().observe(viewLifecycleOwner) { weekReportsForMonths ->
            weekHoursCardAdapter?.apply {
                items = weekReportsForMonths
                // An empty list hides the recycler and shows the no-hours text instead.
                if (weekReportsForMonths.isEmpty()) {
                    binding.rvWeekWorkedHours.makeGone()
                    binding.tvNoWorkedHours.makeVisible()
                } else {
                    binding.rvWeekWorkedHours.makeVisible()
                    binding.tvNoWorkedHours.makeGone()
                }
            }
        }
    }

    /**
     * takeIf and run yield the view model only when month and legends are both non-null. Otherwise
     * the call is skipped, and the !! operators follow those checks.
     */
    private fun getWeekReportsForMonth() {
        (month.takeIf { legends != null }?.run { weekHoursDetailViewModel })?.getMonthActivityPerWeek(month!!, legends!!)
    }
}
