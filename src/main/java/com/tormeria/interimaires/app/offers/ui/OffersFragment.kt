/*
 * Runs the main offers screen: the job keyword field, a locality field that opens a picker,
 * shortcuts to favorites, alerts and applications, and a list of recent searches. Search state
 * lives in an activity-scoped OffersViewModel, which the sub-screens opened from here also see.
 * initView wires the clicks and listeners and then handles any pending redirection stored in
 * App.getAppState(). observeViewModel mirrors the locality and recent searches into the views. The
 * typed query is copied back into the field only once per call.
 */
package com.tormeria.interimaires.app.offers.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.mainSupportFragmentManager
import com.tormeria.interimaires.app.observeOnce
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.offers.OffersConstants
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferGuestTypes
import com.tormeria.interimaires.app.offers.model.OfferLocalSearch
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.ui.adapter.OffersLastSearchListAdapter
import com.tormeria.interimaires.app.offers.ui.dialog.OffersPopupGuestDialog
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentNewOffersBinding

class OffersFragment : AbstractManpowerFragment<FragmentNewOffersBinding>() {


    override val titleRes: Int = R.string.offers_title

    override var layoutRes = R.layout.fragment_new_offers

    override var headerColor: Int = R.color.offers_color

    override var isSubFragment: Boolean = false

    /**
     * Scoped to the activity, so the search, filter and locality sub-fragments read and change
     * this same query, locality and filter state.
     */
    private val offersViewModel: OffersViewModel by activityViewModels { viewModelFactory }

    /**
     * Created lazily so the adapter exists only on first use, in initView. Its row callbacks go to
     * onLastSearchTriggered and onLastSearchDeleted.
     */
    private val offersLastSearchListAdapter by lazy {
        OffersLastSearchListAdapter(context, this::onLastSearchTriggered, this::onLastSearchDeleted)
    }

    override fun initView() {
        binding?.scFavorites?.setOnClickListener {
            App.getNspTracker().trackFavoritesOpen()
            when {
                // Guests get a popup instead of the sub-screen. The same tag string is used for
                // all three shortcut popups.
                UserStatusUtils.isGuest() -> mainSupportFragmentManager?.let {
                    OffersPopupGuestDialog().show(
                        it,
                        "FavoritesGuestFragment"
                    )
                }
                else -> mainActivity?.goToSubFragment(OffersFavoritesFragment())
            }
        }
        binding?.scAlerts?.setOnClickListener {
            when {
                UserStatusUtils.isGuest() -> mainSupportFragmentManager?.let {
                    OffersPopupGuestDialog(OfferGuestTypes.ALERTS).show(
                        it,
                        "FavoritesGuestFragment"
                    )
                }
                else ->
                    mainActivity?.goToSubFragment(OffersAlertsFragment())
            }
        }
        binding?.scApplications?.setOnClickListener {
            when {
                UserStatusUtils.isGuest() -> mainSupportFragmentManager?.let {
                    OffersPopupGuestDialog(OfferGuestTypes.APPLICATIONS).show(
                        it,
                        "FavoritesGuestFragment"
                    )
                }
                else ->
                    mainActivity?.goToSubFragment(OffersApplicationsFragment())
            }
        }

        binding?.svJobKeywordSearch?.binding?.etSearchView?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each edit pushes the whole current text into the view model, so it always
                    // holds what the user sees.
                    offersViewModel.setSearchJobQuery(s.toString())
                }
            })
        }

        // The locality field is not editable: a click opens the locality picker instead
        binding?.svLocalityKeywordSearch?.binding?.etSearchView?.apply {
            // Not focusable and with TYPE_NULL input, the field never shows a keyboard. The
            // locality picker slides in and out from the bottom.
            isFocusableInTouchMode = false
            isFocusable = false
            isClickable = true
            inputType = InputType.TYPE_NULL
            setOnClickListener {
                ManpoLog.info("OffersFragment", "etSearchView OnClickListener")
                mainActivity?.goToSubFragment(
                    OffersLocalityFragment(),
                    Pair(
                        R.animator.slide_in_from_bottom,
                        R.animator.slide_out_to_bottom
                    )
                )
            }
        }
        // Clearing the locality also removes the DISTANCE filter, the same pairing used when a new
        // locality is picked.
        binding?.svLocalityKeywordSearch?.setDeleteClickListerner {
            offersViewModel.setLocality(null)
            offersViewModel.removeFilters(OfferFilterType.DISTANCE)
        }
        binding?.btSearchOffers?.setOnClickListener {
            App.getNspTracker().trackOffersSearchButtonClick()
            // Focus is cleared first, so the focus listener below hides the keyboard before the
            // search screen opens.
            binding?.svJobKeywordSearch?.binding?.etSearchView?.clearFocus()
            // The view model is flagged before navigating, the same order used in
            // onLastSearchTriggered.
            offersViewModel.setSearchUpdateDelayed()
            navigateToSearchFragment()
        }
        binding?.btFilterOffers?.setOnClickListener { navigateToFilterFragment() }

        binding?.rvSearchesLast?.apply {
            adapter = offersLastSearchListAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        val nspTracker = App.getNspTracker()
        binding?.svJobKeywordSearch?.binding?.etSearchView?.apply {
            // Gaining focus only sends a tracking event. Losing it hides the keyboard.
            setOnFocusChangeListener { _, hasFocus ->
                when {
                    hasFocus -> nspTracker.trackOffersFieldFocus(nspTracker.JOB_NAME_FIELD)
                    else -> mainActivity?.hideKeyboard()
                }
            }
        }

        // The locality picker returns its choice under the "locality" key. onNavigateBack
        // registers this listener again when the user returns to this screen.
        setFragmentResultListener("locality") { _, bundle -> onListFragmentInteraction(bundle) }

        // Runs last, after every listener is in place, because it may open a sub-screen at once.
        checkRedirectionNeeded()

    }

    private fun observeSearchQueryOnce() {
        // Fills the field one time from the view model. Setting the text fires afterTextChanged,
        // which writes the same value back. A lasting observer would keep reacting to that echo.
        offersViewModel.searchJobQuery.observeOnce { searchText: String ->
            binding?.svJobKeywordSearch?.binding?.etSearchView?.setText(searchText)
        }
    }

    override fun onNavigateBack(): Unit? {
        // When the user comes back, for example after a recent search set the query, the field is
        // refreshed from the view model.
        observeSearchQueryOnce()
        setFragmentResultListener("locality") { _, bundle -> onListFragmentInteraction(bundle) }
        return super.onNavigateBack()
    }

    override fun observeViewModel() {
        offersViewModel.searchLocality.observe(viewLifecycleOwner, {
            // A null locality gives a null label, which empties the field.
            binding?.svLocalityKeywordSearch?.binding?.etSearchView?.setText(it?.fullLabel)
        })
        offersViewModel.lastSearches.observe(viewLifecycleOwner, {
            // The recent-searches section is hidden whenever the list is empty.
            binding?.ltMainSearchesLast?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            offersLastSearchListAdapter.searchesList = it
        })

        observeSearchQueryOnce()
    }

    private fun observeAlertsNumberOnce() {
        offersViewModel.alertsNumber.observe(viewLifecycleOwner, {
            // The handler acts only when contentIfNotHandled returns a value.
            it.contentIfNotHandled?.let { uiState ->
                when (uiState) {
                    is UiState.Success -> {
                        mainActivity?.hideProgressDialog()
                        uiState.data?.let { alertsNumber ->
                            when {
                                // A count equal to or above MAX_ALERTS_NUMBER shows a blocking
                                // dialog instead of the creation screen.
                                alertsNumber >= OffersConstants.MAX_ALERTS_NUMBER -> {
                                    AlertDialog.Builder(context)
                                        .setTitle(R.string.alert_max_number_title)
                                        .setMessage(R.string.alert_max_number_message)
                                        .setPositiveButton(R.string.i_understood) { _, _ -> }
                                        .create()
                                        .showWithTextColor()
                                }
                                else -> App.getAppState().apply {
                                    // The creation screen gets the filters, query and locality
                                    // kept in the app state. Kotlin evaluates these arguments
                                    // before the fields below are set to null.
                                    mainActivity?.goToSubFragment(
                                        OffersAlertCreationFragment.newInstance(
                                            filters,
                                            searchJobQuery,
                                            searchLocality
                                        )
                                    )
                                    // Cleared after use, so a later alert creation doesn't pick up
                                    // these stale values.
                                    filters = null
                                    searchJobQuery = null
                                    searchLocality = null
                                }
                            }
                        }
                    }
                    is UiState.Error -> uiState.getMessageIfNotHandled()?.let { errorMessage ->
                        mainActivity?.hideProgressDialog()
                        // The progress dialog is hidden only when an unhandled message is present.
                        showErrorDialog(errorMessage)
                    }
                    is UiState.Loading -> mainActivity?.showProgressDialog()
                }
            }
        })
    }

    private fun onListFragmentInteraction(data: Bundle) {
        // A bundle without a locality leaves the view model unchanged.
        val locality: OfferLocality? = data.getParcelable("locality")
        ManpoLog.info("OffersFragment", "onFragmentResultListener $locality")
        locality?.let {
            offersViewModel.setLocality(it)
            // Picking a locality drops any DISTANCE filter, matching what the clear button does.
            offersViewModel.removeFilters(OfferFilterType.DISTANCE)
        }
    }

    fun onLastSearchTriggered(localSearch: OfferLocalSearch) {
        offersViewModel.setLastSearch(localSearch)
        offersViewModel.setSearchUpdateDelayed()
        // The chosen search is loaded into the view model before the search screen opens, so that
        // screen starts with it.
        navigateToSearchFragment()
    }

    fun onLastSearchDeleted(localSearch: OfferLocalSearch) {
        offersViewModel.removeLocalSearch(localSearch)
    }

    private fun navigateToSearchFragment() {
        mainActivity?.goToSubFragment(
            OffersSearchFragment()
        )
    }

    private fun navigateToFilterFragment() {
        mainActivity?.goToSubFragment(
            OffersFilterFragment()
        )
    }

    private fun checkRedirectionNeeded() {
        // The redirection is one-shot: each case consumes it, and the line after the when block
        // clears it.
        App.getAppState().offerRedirection?.let {
            when (it) {
                OfferGuestTypes.APPLICATIONS ->
                    mainActivity?.goToSubFragment(OffersApplicationsFragment())
                OfferGuestTypes.APPLY -> {
                    SharePreferencesUtils.savedOffer?.let { offer ->
                        offersViewModel.setReadOffer(offer)
                        // Cleared before navigating, so the same saved offer won't be opened again
                        // later.
                        SharePreferencesUtils.savedOffer = null
                        mainActivity?.goToSubFragment(
                            OffersDetailsFragment.newInstance(offer, true)
                        )
                    }
                }
                OfferGuestTypes.ALERT_CREATION -> run {
                    // The fetch starts first, and the observer then handles Loading, Success and
                    // Error for the result.
                    offersViewModel.fetchAlertsNumber()
                    observeAlertsNumberOnce()
                }
                else -> {}
            }
        }
        // Cleared in every case, including when APPLY had no saved offer or no redirection was set
        // at all.
        App.getAppState().offerRedirection = null
    }

    override fun initViewBinding(view: View) {
        // Sets the binding that every other method reads through nullable calls.
        binding = FragmentNewOffersBinding.bind(view)
    }
}
