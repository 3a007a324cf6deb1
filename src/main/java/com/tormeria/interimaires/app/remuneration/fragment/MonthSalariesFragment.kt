/*
 * Lists month salary entries in a RecyclerView, newest date first, or shows an empty-state
 * container when there are none. initView installs the MonthSalariesAdapter and starts two loads,
 * each showing the progress dialog: month salaries from MonthSalaryViewModel and CFN preferences
 * from DematerialisationViewModel. Each load's observer hides the dialog again. The salaries go to
 * updateList, and the preferences set the adapter's isDematerialized flag. Errors from either view
 * model open an error dialog, and the fragment passes itself to the adapter as its IOnEsafe
 * listener.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.documents.fragment.EsafeRedirectFragment
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.profile.interfaces.IOnEsafe
import com.tormeria.interimaires.app.profile.model.MonthSalary
import com.tormeria.interimaires.app.remuneration.adapter.MonthSalariesAdapter
import com.tormeria.interimaires.app.remuneration.viewmodel.MonthSalaryViewModel
import com.tormeria.interimaires.app.utils.isDematerialisationActivated
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentMonthSalariesBinding
import kotlin.reflect.KFunction

class MonthSalariesFragment : AbstractManpowerFragment<FragmentMonthSalariesBinding>(), IOnEsafe {
    override val titleRes: Int = R.string.month_salary
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_month_salaries
    override var headerColor = R.color.profile_item_dark
    override val trackingMethod: KFunction<Unit> = Tracker::trackMonthSalaries

    private val dematerialisationViewModel : DematerialisationViewModel by viewModels { viewModelFactory }
    /**
     * Constructed directly instead of through viewModels, so it belongs to this fragment instance
     * rather than to a ViewModelStore.
     */
    private val monthSalaryViewModel = MonthSalaryViewModel()

    override fun observeViewModel() {
        dematerialisationViewModel.cfnPreferences.nonNull().observe(viewLifecycleOwner) { preferences ->
            mainActivity?.hideProgressDialog()
            (binding?.rvMonthSalaries?.adapter as MonthSalariesAdapter).run {
                // A null preferences value leaves the flag false. The cast above requires initView
                // to have already installed a MonthSalariesAdapter.
                isDematerialized = preferences?.isDematerialisationActivated() ?: false
            }
        }

        dematerialisationViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) { errorResponse ->
            showErrorDialog(errorResponse)
        }

        monthSalaryViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) { errorResponse ->
            showErrorDialog(errorResponse)
        }
    }

    override fun initView() {
        context?.let { ctx ->
            binding?.rvMonthSalaries?.let {
                it.layoutManager = LinearLayoutManager(ctx)
                it.adapter = MonthSalariesAdapter(ctx, this)
            }
        }

        mainActivity?.showProgressDialog()

        // Each emission replaces the whole list through updateList, which also hides the progress
        // dialog shown just above.
        monthSalaryViewModel.getMonthSalaries().nonNull().observe(viewLifecycleOwner) { monthSalaries ->
            updateList(monthSalaries)
        }

        // Shown again for the preferences load; the preferences observer hides it when they
        // arrive.
        mainActivity?.showProgressDialog()
        dematerialisationViewModel.loadCfnPreferences()

    }

    override fun onEsafeButtonClicked() {
        // Gives the redirect screen this screen's header colour before pushing it as a
        // sub-fragment.
        EsafeRedirectFragment().let { fr ->
            fr.headerColor = R.color.profile_item_dark
            mainActivity?.goToSubFragment(fr)
        }
    }

    private fun updateList(newMonthSalaries: List<MonthSalary>) {
        mainActivity?.hideProgressDialog()
        // An empty list hides the RecyclerView and shows the empty container on a white
        // background. Otherwise the background turns grey and the adapter receives the sorted
        // list.
        if (newMonthSalaries.isEmpty()) {
            binding?.rvMonthSalaries?.makeGone()
            binding?.emptyMonthSalariesContainer?.makeVisible()
            view?.setBackgroundColor(getColor(R.color.white))
        } else {
            // sortedByDescending returns a new list ordered by date, largest first, so entries
            // dated 2, 5 and 3 appear as 5, 3, 2. Entries with equal dates keep their incoming
            // order.
            view?.setBackgroundColor(getColor(R.color.gallery_grey))
            (binding?.rvMonthSalaries?.adapter as MonthSalariesAdapter).run { monthSalaries = newMonthSalaries.sortedByDescending { it.date } }
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentMonthSalariesBinding.bind(view)
    }

}
