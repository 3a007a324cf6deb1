/*
 * Shows the remuneration menu, a RecyclerView of up to four entries, each pairing a title and icon
 * with the screen it opens. initView builds the entries, keeps only the visible ones and hands
 * them to RemunerationAdapter with this fragment as click listener. onItemClicked pushes the
 * chosen item's fragment as a sub-fragment, first resetting the shared down payments screen.
 * Errors from RemunerationViewModel show only a short fixed toast.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.widget.Toast
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.IOnItemClick
import com.tormeria.interimaires.app.common.ListItem
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.ui.fragment.AnnualSalaryFragment
import com.tormeria.interimaires.app.remuneration.adapter.RemunerationAdapter
import com.tormeria.interimaires.app.remuneration.viewmodel.RemunerationViewModel
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentRemunerationBinding
import kotlin.reflect.KFunction

class RemunerationFragment : AbstractManpowerFragment<FragmentRemunerationBinding>(), IOnItemClick {

    override val titleRes: Int = R.string.my_remuneration

    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_remuneration
    override var headerColor = R.color.profile_item_dark
    override val trackingMethod: KFunction<Unit> = Tracker::trackRemuneration

    /**
     * Supplies the down payments fragment, which is the same object on every click, unlike the
     * other entries, which are new instances each time initView runs.
     */
    private var remunerationViewModel = RemunerationViewModel()

    override fun observeViewModel() {
        remunerationViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
            Toast.makeText(activity, "Erreur", Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView() {
        // List order is the on-screen order; entries whose isVisible is false are dropped before
        // reaching the adapter.
        val rbLeft = listOf(
                ListItem(R.string.month_salary, R.drawable.ic_salaire_mensuel, MonthSalariesFragment()),
                ListItem(R.string.downpayments, R.drawable.ic_downpayments, remunerationViewModel.downPaymentsFragment),
                ListItem(R.string.annual_salary, R.drawable.ic_euro, AnnualSalaryFragment()),
                ListItem(R.string.tax_situation_header_title, R.drawable.ic_situation_fiscale, TaxSituationFragment())
        )

        context?.let {
            binding?.rvRemuneration?.run {
                layoutManager = LinearLayoutManager(activity)
                // The outer it is the Context from the enclosing let, while the filter lambda's it
                // is each ListItem.
                adapter = RemunerationAdapter(it, rbLeft.filter { it.isVisible }, this@RemunerationFragment)
            }
        }
    }

    override fun onItemClicked(item: ListItem) {
       // Matched by equality against the view model's instance. Each time the item is opened, this
       // sets sectionSelected back to 0 and clears hasWebserviceBeenCalled, and the cast requires
       // leftFragment to be a DownPaymentRequestFragment.
       if (item.fragment == remunerationViewModel.downPaymentsFragment) {
            (remunerationViewModel.downPaymentsFragment).sectionSelected = 0
            (remunerationViewModel.downPaymentsFragment.leftFragment as DownPaymentRequestFragment).hasWebserviceBeenCalled = false
        }
        // When mainActivity is null the click is ignored.
        mainActivity?.let {
            it.goToSubFragment(item.fragment)
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentRemunerationBinding.bind(view)
    }
}
