/*
 * Shows the contracts awaiting signature as a list, or an empty-state section when there are none,
 * and opens a web view to sign one. initView sets up the RecyclerView with a ContractsAdapter that
 * reports sign taps back to this fragment. observeViewModel registers error handling and then
 * starts the first load through getContracts. Each load shows the progress dialog, observes the
 * view model's result, hides the dialog and switches between the list and the empty section.
 * Returning from a sub-fragment reloads the list and refreshes the main activity's contracts pill.
 */
package com.tormeria.interimaires.app.documents.fragment

import android.text.SpannableString
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.documents.ui.adapter.ContractsAdapter
import com.tormeria.interimaires.app.documents.viewmodel.ContractsViewModel
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.databinding.FragmentContractsBinding

import kotlin.reflect.KFunction

class ContractsFragment : AbstractManpowerFragment<FragmentContractsBinding>(),
        ContractsAdapter.IContractSignListener {

    // region Properties
    override var layoutRes: Int = R.layout.fragment_contracts
    override val titleRes: Int = R.string.sign_my_contracts_title
    override var isSubFragment: Boolean = true
    override val trackingMethod: KFunction<Unit> = Tracker::trackContractsToSign
    override var headerColor: Int = R.color.documents_color

    private val contractsViewModel: ContractsViewModel = ContractsViewModel()
    // endregion

    // region methods
    override fun onNavigateBack() {
        super.onNavigateBack()
        // Reloading here lets the list reflect any signing done in the sub-fragment that was just
        // closed.
        getContracts()
        getMainActivity()?.setContractsToSignPill()
    }

    override fun initView() {
        context?.let {
            binding?.rvContracts?.layoutManager = LinearLayoutManager(it)
            // The adapter gets this fragment as its listener, so a tap on a contract arrives in
            // onSignContract.
            binding?.rvContracts?.adapter = ContractsAdapter(it, this)
        }

        initNoContractsText()

        getMainActivity()?.let {
            // The dialog stays up until getContracts delivers a result or the error observer hides
            // it.
            it.showProgressDialog()
            it.setContractsToSignPill()
        }
    }

    private fun initNoContractsText() {
        val noContractsText = SpannableString(getString(R.string.no_contracts_to_sign_desc))
        val none = getString(R.string.none)
        // Sets the word for none in bold black; an empty result later sets the same text again
        // using the black_wannabe colour.
        noContractsText.setBoldWithColor(none, none, getColor(R.color.black))
        binding?.tvNoContractsDesc?.text = noContractsText
    }

    override fun observeViewModel() {
        // Hides both the list and the empty section, so neither stale content nor a false empty
        // state sits behind the error dialog.
        contractsViewModel.errorLiveData.nonNullError().observeError(this) {
            binding?.contractsView?.makeGone()
            binding?.noContractsView?.makeGone()
            getMainActivity()?.hideProgressDialog()
            showErrorDialog(it)
        }
        // The first load starts only after the error observer is registered, so an error from that
        // first request still reaches the dialog.
        getContracts()
    }

    /**
     * Loads the list of contracts to sign
     */
    private fun getContracts() {
        getMainActivity()?.showProgressDialog()
        // Each call observes a fresh result from the view model and shows the progress dialog
        // again until that result arrives.
        contractsViewModel.getContractsToSign().nonNull().observe(this) { contractsList ->
            getMainActivity()?.hideProgressDialog()
            // A null list and an empty list both lead to the empty-state section.
            if (contractsList.isNullOrEmpty()) {
                // hide list and show empty section
                binding?.contractsView?.makeGone()
                binding?.noContractsView?.makeVisible()

                // update the section text
                val noContractsText = SpannableString(getString(R.string.no_contracts_to_sign_desc))
                val none = getString(R.string.none)
                noContractsText.setBoldWithColor(none, none, getColor(R.color.black_wannabe))
                binding?.tvNoContractsDesc?.text = noContractsText
            } else {
                binding?.contractsView?.makeVisible()
                binding?.noContractsView?.makeGone()

                // update the section title
                binding?.tvContractsSection?.text = context?.getString(R.string.number_contracts_to_sign,
                        contractsList.size.toString())

                // refresh list of contracts
                val contractsAdapter = binding?.rvContracts?.adapter as ContractsAdapter
                // Replacing the adapter's list supplies the rows shown for this result, for
                // example a list of 3 contracts after the title reads with 3.
                contractsAdapter.contractsList = contractsList
            }
        }
    }

    override fun onSignContract(signUrl: String) {
        // Opens the signing URL in a web view sub-fragment that reuses this screen's title and
        // documents colour, then records the signing tracking event.
        getMainActivity()?.goToSubFragment(WebViewFragment.newInstance(signUrl, titleRes, R.color.documents_color))
        App.getNspTracker().trackPeopleDocSignContract()
    }
    // endregion

    // region abstract functions implementation

    override fun initViewBinding(view: View) {
        binding = FragmentContractsBinding.bind(view)
    }

    // endregion
}
