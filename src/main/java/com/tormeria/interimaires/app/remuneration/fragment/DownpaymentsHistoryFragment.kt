/*
 * Lists the user's paid downpayments in a RecyclerView, keeping only entries that have a delivery
 * date, or shows an empty-state image and emphasized text when none remain. On view creation it
 * records a tracker event, sets up the list, the help button and the icon tint, then reads the
 * view model. A list the view model already holds is shown directly; otherwise a progress dialog
 * appears and the history web service result is observed. Errors from the view model open an error
 * dialog, and the view model is cleared when the fragment is destroyed.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.remuneration.adapter.DownpaymentsHistoryAdapter
import com.tormeria.interimaires.app.remuneration.model.Downpayment
import com.tormeria.interimaires.app.remuneration.viewmodel.DownpaymentsHistoryViewModel
import com.tormeria.interimaires.app.utils.LocaleUtils

/**
 * Fragment displaying downpayments history.
 */

class DownpaymentsHistoryFragment : Fragment() {

    /**
     * Created directly with the fragment instance, not through a ViewModel provider, so it lives
     * as long as this object and is cleared in onDestroy.
     */
    private val downpaymentsHistoryViewModel = DownpaymentsHistoryViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_downpayments_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    private fun initView() {
        // Save NSP information
        App.getNspTracker().trackDownpaymentsHistory()
        // Skipped when the fragment has no context, which leaves the list without a layout manager
        // or adapter.
        context?.run {
            view?.findViewById<RecyclerView>(R.id.rv_downpayments_history)?.layoutManager = LinearLayoutManager(this)
            view?.findViewById<RecyclerView>(R.id.rv_downpayments_history)?.adapter = DownpaymentsHistoryAdapter(this)
        }

        view?.findViewById<View>(R.id.bt_downpayment_help)?.setOnClickListener {
            // Picks the French or English help page from the app's assets and opens it in a
            // WebViewFragment titled with info_title.
            val urlFileName =
                if (LocaleUtils.isFrench()) "file:///android_asset/downpayments_help_fr.html"
                else "file:///android_asset/downpayments_help_en.html"
            getMainActivity()?.goToSubFragment(
                WebViewFragment.newInstance(
                    urlFileName,
                    R.string.info_title,
                    R.color.profile_item_dark
                )
            )
        }

        initNoHistoryText()
        view?.findViewById<ImageView>(R.id.iv_help_icon)?.setColorFilter(getColor(R.color.profile_item_dark))
    }

    /**
     * Rebuilds the empty-state text with the no-downpayment-saved phrase in bold black. It runs
     * during setup and again from displayNoHistory.
     */
    private fun initNoHistoryText() {
        val noHistory = SpannableString(getString(R.string.no_downpayment_history))
        val placeHolder = getString(R.string.no_downpayment_saved)
        noHistory.setBoldWithColor(placeHolder, placeHolder, getColor(R.color.black))
        view?.findViewById<AppCompatTextView>(R.id.tv_downpayments_history_desc)?.text = noHistory
    }

    private fun observeViewModel() {
        // Calls the endpoint for downpayment info only if the downpayments list value
        // is null (not yet called)
        downpaymentsHistoryViewModel.getDownPayments()?.let {
            // A stored empty list goes straight to the empty state. A non-empty one is filtered
            // first, so a list of two entries that both lack a delivery date also ends in the
            // empty state.
            if (it.isEmpty()) displayNoHistory() else {
                val downPayments = filterList(it)
                if (downPayments.isEmpty()) {
                    displayNoHistory()
                } else {
                    setAdapterList(downPayments)
                    view?.findViewById<AppCompatTextView>(R.id.tv_downpayments_history_desc)
                        ?.setText(R.string.find_paid_downpayments)
                }
            }
        } ?: run {
            // With no stored list, the progress dialog is shown before the request and hidden when
            // a result arrives.
            getMainActivity()?.showProgressDialog()
            downpaymentsHistoryViewModel.callDownPaymentsHistoryWebservice()
                .nonNull()
                .observe(viewLifecycleOwner) {
                    val downPayments = filterList(it)
                    getMainActivity()?.hideProgressDialog()
                    if (downPayments.isEmpty()) displayNoHistory() else {
                        setAdapterList(downPayments)
                        view?.findViewById<AppCompatTextView>(R.id.tv_downpayments_history_desc)
                            ?.setText(R.string.find_paid_downpayments)
                    }
                }
        }

        // Observed whichever branch ran above, so each error the view model posts opens an error
        // dialog.
        downpaymentsHistoryViewModel.errorLiveData
            .nonNullError()
            .observeError(viewLifecycleOwner) {
                showErrorDialog(it)
            }
    }

    /**
     * Hands the filtered list to the DownpaymentsHistoryAdapter that initView installed.
     */
    private fun setAdapterList(downpayments: List<Downpayment>) {
        (view?.findViewById<RecyclerView>(R.id.rv_downpayments_history)
            ?.adapter as DownpaymentsHistoryAdapter)
            .items = downpayments
    }

    /**
     * Keeps only entries with a delivery date. For example, three entries where one has a null
     * deliveryDate give two rows.
     */
    private fun filterList(downpayments: List<Downpayment>): List<Downpayment> {
        return downpayments.filter { it.deliveryDate != null }
    }

    /**
     * Hides the list, shows the empty-state image and resets the description text, which the
     * populated branches replace with find_paid_downpayments.
     */
    private fun displayNoHistory() {
        view?.findViewById<View>(R.id.rv_downpayments_history)?.makeGone()
        view?.findViewById<View>(R.id.iv_no_downpayment_history)?.makeVisible()
        initNoHistoryText()
    }

    override fun onDestroy() {
        // Clears the fragment-owned view model before the fragment's own teardown.
        downpaymentsHistoryViewModel.clearViewModel()
        super.onDestroy()
    }
}
