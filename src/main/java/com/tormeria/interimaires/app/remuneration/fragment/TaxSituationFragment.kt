/*
 * Loads the worker's tax situation and shows it on a sub-screen. observeViewModel shows the host
 * MainActivity's progress dialog, asks the view model for the data, and hides the dialog when a
 * value arrives. It then writes the address, postal code and situation into the bound text views.
 * View model errors go to the activity's error dialog. The observers use the activity as lifecycle
 * owner, so the fragment can be detached while they still fire.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.remuneration.model.TaxSituation
import com.tormeria.interimaires.app.remuneration.viewmodel.RemunerationViewModel
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentTaxSituationBinding

class TaxSituationFragment : AbstractManpowerFragment<FragmentTaxSituationBinding>() {
    override var layoutRes = R.layout.fragment_tax_situation
    override val titleRes = R.string.tax_situation_header_title
    override var isSubFragment = true
    override val trackingMethod = Tracker::trackTaxSituation
    override var headerColor = R.color.profile_item_dark

    /**
     * Built directly rather than through a provider, so each fragment instance gets its own view
     * model.
     */
    private val remunerationViewModel = RemunerationViewModel()

    override fun observeViewModel() {
        val activity = getMainActivity()
        // Without a MainActivity host, no dialog is shown and nothing is requested.
        if (activity != null) {
            activity.showProgressDialog()
            remunerationViewModel.getTaxSituation(activity).nonNull().observe(activity) { taxSituation ->
                activity.hideProgressDialog()
                // The isAdded check skips the update once the fragment is detached, because
                // getString and binding need an attached fragment.
                if (isAdded) updateText(taxSituation)
            }
            remunerationViewModel.errorLiveData.nonNullError()
                .observeError(activity, activity::showErrorDialog)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateText(taxSituation: TaxSituation) {
        var address = ""
        // A null or empty address shows the R.string.address label instead, and the zip code falls
        // back the same way to R.string.zipcode.
        if (taxSituation.address.isNullOrEmpty()) {
            address = getString(R.string.address)
        } else {
            address = taxSituation.address
        }

        var cpTown = ""
        if (taxSituation.zipCode.isNullOrEmpty()) {
            cpTown = getString(R.string.zipcode)
        } else {
            cpTown = taxSituation.zipCode
        }

        // The two parts are joined with a newline, so "1 rue A" and "75001" show as two lines. A
        // null binding makes both writes do nothing.
        binding?.tvTaxAddressField?.setText("${address}\n${cpTown}")
        binding?.tvTaxResidentField?.setText(taxSituation.situation)
    }

    fun setText(tv: TextView, text: String) {
        if (text.isNotEmpty()) {
            tv.text = text
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentTaxSituationBinding.bind(view)
    }

    override fun initView() {
    }
}
