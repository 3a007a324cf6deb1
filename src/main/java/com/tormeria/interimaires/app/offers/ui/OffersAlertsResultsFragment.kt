/*
 * Shows the offers matched by an alert as one scrolling list: a bold results count, the offers,
 * then a footer that appears only when the list reaches the display cap. onCreate reads the offer
 * ids and title from the arguments. observeViewModel then subscribes to the view model's event
 * flow and LiveData state before asking it to fetch those ids. Tapping an offer marks it read and
 * opens its details, and the heart toggles the favourite from its current state. A "refreshOffers"
 * fragment result fetches the same ids again.
 */
package com.tormeria.interimaires.app.offers.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.HorizontalSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalLastSpaceItemDecoration
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.offers.OffersConstants
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.ui.adapter.BoldTextViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SimpleTextViewAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsResultsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsResultsViewModel.AlertsResultEvent
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.databinding.FragmentOffersAlertsResultsBinding
import kotlinx.coroutines.flow.collect
import kotlin.reflect.KFunction

class OffersAlertsResultsFragment : AbstractManpowerFragment<FragmentOffersAlertsResultsBinding>(),
    OffersListAdapter.OnItemClickListener {

    override var layoutRes: Int = R.layout.fragment_offers_alerts_results
    override var headerColor = R.color.offers_color
    override val titleRes = R.string.alerts
    override var isSubFragment: Boolean = true
    override val trackingMethod: KFunction<Unit> = Tracker::trackOffersHome
    override fun initViewBinding(view: View) {
        binding = FragmentOffersAlertsResultsBinding.bind(view)
    }

    private val alertResultsViewModel: OffersAlertsResultsViewModel by viewModels { viewModelFactory }

    /**
     * Built eagerly with no text; its text is replaced on every Success state with the plural
     * count.
     */
    private val numberResultsViewAdapter = BoldTextViewAdapter(textSize = 24f)

    /**
     * Lazy because it needs the fragment's context, which is available by the time initView first
     * reads it.
     */
    private val offersListAdapter by lazy { OffersListAdapter(context, this) }

    /**
     * Lazy since getString needs an attached fragment; the footer starts built but is shown only
     * by the size check below.
     */
    private val limitedResultsAdapter by lazy {
        SimpleTextViewAdapter(
            getString(R.string.first_200_results_displayed),
            verticalMargin = 16
        )
    }

    var title: String = ""
    var offersIds: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing array yields an empty list, so the fetch still runs, just with no ids.
            offersIds = it.getIntArray("offersIds")?.toMutableList() ?: emptyList()
            title = it.getString("title", "")
        }

        // Registered once in onCreate, so it outlives view recreation; the result bundle is
        // ignored and the current ids are reused.
        setFragmentResultListener("refreshOffers") { _, _ ->
            alertResultsViewModel.fetchAlertOffers(offersIds)
        }

    }

    override fun initView() {
        setHeaderText(title)
        binding?.rvOffersList?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalSpaceItemDecoration(20.toPx, 20.toPx))
            addItemDecoration(VerticalLastSpaceItemDecoration(16.toPx))
            // Adapter order is display order: count header above the offers, the limit notice
            // below them.
            adapter = ConcatAdapter(
                numberResultsViewAdapter,
                offersListAdapter,
                limitedResultsAdapter
            )
        }
    }

    override fun observeViewModel() {
        // launchWhenStarted pauses collection while the view is below STARTED, so no dialog opens
        // while stopped; only Error events act here, and all others are dropped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            alertResultsViewModel.alertsResultEvent.collect { alertsResultEvent ->
                if (alertsResultEvent is AlertsResultEvent.Error) {
                    showError(alertsResultEvent.resId)
                }
            }
        }

        alertResultsViewModel.offersState.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Loading) {
                // Loading opens the progress dialog, and both the Success and the Error branches
                // close it.
                showLoader()
            } else if (state is UiState.Success<*>) {
                getMainActivity()?.hideProgressDialog()
                // Unchecked cast; null data gives size 0, so the header reads the zero plural form
                // and the list is cleared.
                val offers = state.data as List<UiState<OfferDetails>>?
                val size = offers?.size ?: 0
                numberResultsViewAdapter.text =
                    resources.getQuantityString(R.plurals.results_number, size, size)

                // toList hands the adapter a fresh copy rather than the state's own list.
                offersListAdapter.submitList(offers?.toList())
                // At most 200 results are returned, so a full page means the list was truncated
                limitedResultsAdapter.isVisible = size == OffersConstants.MAX_OFFERS_DISPLAYED_NUMBER
            } else if (state is UiState.Error) {
                // A null message shows nothing and leaves any open progress dialog in place.
                state.getMessageIfNotHandled()?.let {
                    showError(it)
                }
            }
        }

        // Fetch is requested only after both observers are attached, so its states reach them.
        alertResultsViewModel.fetchAlertOffers(offersIds)
    }

    override fun onItemClick(offer: OfferDetails) {
        val nspTracker = App.getNspTracker()
        nspTracker.trackOfferSelection(nspTracker.SEARCH_RESULT)
        alertResultsViewModel.setReadOffer(offer.offerId)
        // Every row is redrawn so the read marking appears; the whole list is rebound, not only
        // the tapped row.
        offersListAdapter.notifyDataSetChanged()
        getMainActivity()?.goToSubFragment(
            OffersDetailsFragment.newInstance(offer)
        )
    }

    override fun onFavoriteClicked(offerId: Int, isSelected: Boolean) {
        // isSelected is the state before the tap: an offer already selected is removed, otherwise
        // added, and only additions are tracked.
        if (isSelected)
            alertResultsViewModel.removeFavorite(offerId)
        else {
            App.getNspTracker().trackAddFavoritesFromSearchResult()
            alertResultsViewModel.addFavorite(offerId)
        }

    }

    private fun showLoader() {
        getMainActivity()?.showProgressDialog()

    }

    /**
     * Hides the progress dialog first so the error dialog is not left behind it; a null res is
     * passed on unchanged.
     */
    private fun showError(@StringRes res: Int?) {
        getMainActivity()?.hideProgressDialog()
        showErrorDialog(res)
    }
}
