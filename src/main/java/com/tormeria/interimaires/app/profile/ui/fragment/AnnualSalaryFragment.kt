/*
 * Shows the user's annual salaries in a list, or an empty-state panel when there are none.
 * `initViewModel` first builds the adapter, then shows the progress dialog and observes
 * `getAnnualSalaries`. The observer hides the dialog and either fills the adapter or switches to
 * the empty state. A non-empty list can also reveal a tax-withholding note. The error observer
 * hides the same dialog and shows the empty panel, so a failed load never leaves the spinner up.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.profile.ui.adapter.AnnualSalaryAdapter
import com.tormeria.interimaires.app.profile.viewModel.AnnualSalaryViewModel
import com.tormeria.interimaires.app.remuneration.model.AnnualSalary
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentAnnualSalaryBinding

class AnnualSalaryFragment : AbstractManpowerFragment<FragmentAnnualSalaryBinding>() {

    /**
     * Built directly, not through a ViewModel provider, so it belongs to this fragment instance
     * and is not shared or kept across recreation.
     */
    private val annualSalaryViewModel = AnnualSalaryViewModel()
    /**
     * Stays null when `initAdapter` runs without a context, and the observer below then falls into
     * the empty-state branch.
     */
    private var salaryAdapter: AnnualSalaryAdapter? = null

    override var layoutRes: Int = R.layout.fragment_annual_salary
    override val titleRes: Int = R.string.annual_salary
    override var isSubFragment = true
    override val trackingMethod = Tracker::trackAnnualSalary
    override var headerColor = R.color.profile_item_dark

    override fun initViewBinding(view: View) {
        binding = FragmentAnnualSalaryBinding.bind(view)
    }

    override fun observeViewModel() {
        annualSalaryViewModel.errorLiveData.nonNullError().observeError(this) {
            getMainActivity()?.hideProgressDialog()
            binding?.emptyAnnualSalaryContainer?.makeVisible()
        }
    }

    override fun initView() {

    }

    override fun initViewModel() {
        // The adapter must exist before the observer is registered, because the observer checks it
        // to choose the populated branch.
        initAdapter()
        getMainActivity()?.showProgressDialog()
        annualSalaryViewModel.getAnnualSalaries().nonNull().observe(this) { salaries ->
            getMainActivity()?.hideProgressDialog()
            // Both conditions must hold; a loaded list with no adapter is shown as empty rather
            // than dropped silently.
            if (salaries.isNotEmpty() && salaryAdapter != null) {
                salaryAdapter?.let {
                    it.annualSalariesList = salaries
                    // The whole list is replaced, so a full refresh is used instead of item-level
                    // notifications.
                    it.notifyDataSetChanged()
                }
                setWithHoldingInfoVisibility(salaries)
                // Grey sits behind the list cards, while the empty state uses white.
                view?.setBackgroundColor(getColor(R.color.gallery_grey))
            } else {
                view?.setBackgroundColor(getColor(R.color.white))
                binding?.rvAnnualSalaries?.makeGone()
                binding?.emptyAnnualSalaryContainer?.makeVisible()
            }
        }
    }

    private fun initAdapter() {
        context?.let { safeContext ->
            salaryAdapter = AnnualSalaryAdapter(safeContext, ArrayList(), annualSalaryViewModel)
            binding?.rvAnnualSalaries?.let {
                it.layoutManager = LinearLayoutManager(safeContext)
                salaryAdapter?.let { adapter -> it.adapter = adapter }
            }
        }
    }

    /**
     * Reveals the note if any salary year is 2019 or later. For example, years 2017 and 2019 show
     * it, while 2017 and 2018 leave the view in its layout default.
     */
    private fun setWithHoldingInfoVisibility(annualSalaries: List<AnnualSalary>) {
        var canPrint = false
        annualSalaries.forEach {
            if (it.year >= 2019) {
                canPrint = true
            }
        }
        if (canPrint) {
            val textToSpan = SpannableString(getString(R.string.amount_taken_by_tax_administration))

            // Bolds and colors the sentence from the first substring through the second.
            textToSpan.setBoldWithColor(
                startString = getString(R.string.taken_from),
                endString = getString(R.string.tax_administration),
                color = getColor(R.color.black_wannabe)
            )
            // The styled spannable is assigned before the view is made visible, so the note never
            // appears unstyled.
            binding?.tvAmountTakenByTaxAdministration?.text = textToSpan
            binding?.tvAmountTakenByTaxAdministration?.makeVisible()
        }
    }
}
