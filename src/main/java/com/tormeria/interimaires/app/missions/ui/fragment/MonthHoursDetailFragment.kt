/*
 * Shows one month's worked hours: a total in a card and a per-client list in a RecyclerView, or a
 * no-hours message when the total is zero. The host sets legends and then month, and the month
 * setter asks the view model to load data. After the view is built, two LiveData observers push
 * the formatted month title, the total and the per-client rows into the layout.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.app.missions.ui.adapter.WorkedHoursPerMonthAdapter
import com.tormeria.interimaires.app.missions.viewmodel.MonthHoursDetailViewModel
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.databinding.FragmentMonthDetailBinding
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat

class MonthHoursDetailFragment : Fragment() {

    private lateinit var binding: FragmentMonthDetailBinding
    /**
     * Holds the two LiveData streams read in observeViewModel, and is asked to load only from
     * onMonthChanged.
     */
    private val monthHoursDetailViewModel = MonthHoursDetailViewModel()
    private lateinit var workedHoursPerMonthAdapter: WorkedHoursPerMonthAdapter

    /**
     * Setting this starts a load, so legends must already be non-null by then; setting legends
     * later does not reload on its own.
     */
    var month: YearMonth? = null
        set(value) {
            field = value
            onMonthChanged()
        }

    var legends: Set<Legend>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMonthDetailBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run before observeViewModel, because the per-client observer writes into
        // the adapter that initView creates.
        initView()

        observeViewModel()

    }

    override fun onStart() {
        super.onStart()
        App.getNspTracker().trackHoursTotal()
    }

    @SuppressLint("DefaultLocale")
    private fun observeViewModel() {
        // The title is built from whatever month holds when a total arrives, as the full month
        // name and year in the app's locale.
        monthHoursDetailViewModel.totalWorkedHours.nonNull()
            .observe(viewLifecycleOwner) { totalHours ->
                var monthName = DateTimeFormat.forPattern("MMMM yyyy")
                    .withLocale(LocaleUtils.getLocale())
                    .print(month)

                // Locales that write month names in lowercase get only the first character
                // uppercased; the guard avoids indexing into an empty string.
                if (monthName.isNotEmpty()) {
                    monthName = monthName[0].uppercase() + monthName.substring(1)
                }

                binding.tvMonth.text = monthName

                // Only a total of exactly 0f hides the card and shows the no-hours text; any other
                // value, negative included, shows the card with the formatted hours.
                if (totalHours != 0f) {
                    binding.tvNoWorkedHours.makeGone()
                    binding.cvMonthDetail.makeVisible()
                    binding.monthTotalValue.text = getString(R.string.hours_format_two_digits, totalHours)
                } else {
                    binding.tvNoWorkedHours.makeVisible()
                    binding.cvMonthDetail.makeGone()
                }
            }

        monthHoursDetailViewModel.workedHoursPerClient.nonNull().observe(viewLifecycleOwner) {
            workedHoursPerMonthAdapter.workedHours = it
        }
    }

    private fun initView() {
        workedHoursPerMonthAdapter = WorkedHoursPerMonthAdapter(requireContext())

        with(binding) {
            rvWorkedHours.layoutManager = LinearLayoutManager(rvWorkedHours.context)
            rvWorkedHours.adapter = workedHoursPerMonthAdapter

            val spannable = SpannableString(getString(R.string.find_all_your_hours))
            val spanText = getString(R.string.pole_emploi_declaration)
            // The second string and the cod_gray color go to setBoldWithColor, which styles that
            // part of the first string's text before it is shown.
            spannable.setBoldWithColor(spanText, spanText, this@MonthHoursDetailFragment.getColor(R.color.cod_gray))
            findAllYourHours.text = spannable
        }
    }

    private fun onMonthChanged() {
        // Local copies let both mutable properties smart-cast to non-null; no request is made
        // until month and legends are both set.
        val month = month
        val legends = legends
        if (month != null && legends != null) {
            monthHoursDetailViewModel.getWorkedHoursPerClientPerMonth(month, legends)
        }
    }
}
