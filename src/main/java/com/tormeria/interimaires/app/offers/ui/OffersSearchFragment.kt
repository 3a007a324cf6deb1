/*
 * Shows the job-offer search screen as a single vertical RecyclerView whose ConcatAdapter stacks
 * the locality field, the search controls, a result count, the filter chips, a see-more toggle, an
 * empty state, the offer list and a result-cap notice. User input (keyword text, locality choice
 * or deletion, chip removal, favorites) is written into the activity-scoped OffersViewModel.
 * Observers in observeViewModel push its LiveData back into the adapters. A new search starts from
 * the search button, a locality change, a true searchUpdateDelayed value or a "refreshOffers"
 * fragment result. After layout, filter chips are cut to the first two flexbox lines unless
 * isDisplayAllFilters is set. Guest users get a popup instead of favorites or alert creation.
 */
package com.tormeria.interimaires.app.offers.ui

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.common.view.HorizontalSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalLastSpaceItemDecoration
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.observeOnce
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.offers.OffersConstants
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferGuestTypes
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.ui.adapter.BaseFlexConcatAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.BoldTextViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.NoOfferViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersFiltersListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersSearchLocalityAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersSearchViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SeeMoreButtonAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SimpleTextViewAdapter
import com.tormeria.interimaires.app.offers.ui.dialog.OffersPopupGuestDialog
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentOffersSearchBinding

/**
 * Implements OffersListAdapter.OnItemClickListener because offersListAdapter receives this
 * fragment as its listener for row clicks and favorite toggles.
 */
class OffersSearchFragment : AbstractManpowerFragment<FragmentOffersSearchBinding>(),
    OffersListAdapter.OnItemClickListener {

    override val titleRes: Int = R.string.offers_title
    override var isSubFragment = true
    override var layoutRes: Int = R.layout.fragment_offers_search
    override val trackingMethod = Tracker::trackOffersHome
    override var headerColor: Int = R.color.offers_color

    /**
     * Scoped to the activity, so the same instance outlives this fragment's view and is shared
     * with any fragment of that activity that requests it the same way.
     */
    internal val offersViewModel: OffersViewModel by activityViewModels { viewModelFactory }

    private val offersSearchLocalityAdapter by lazy {
        OffersSearchLocalityAdapter(
            ::onLocalityTextFieldTriggered,
            ::onLocalityDeleteButtonTriggered
        )
    }
    private val offersSearchViewAdapter by lazy {
        OffersSearchViewAdapter(::onFilterButtonClicked, ::onSearchButtonClicked, ::onCreateAlertButtonClicked)
    }
    internal val filtersListAdapter by lazy {
        // Removing a chip only updates the view model; the filters observer then redraws the chips
        // and measures them again.
        OffersFiltersListAdapter(requireContext()) { offerFilter ->
            offersViewModel.removeFilter(
                offerFilter
            )
        }
    }
    private val offersListAdapter by lazy { OffersListAdapter(context, this) }
    private val boldTextViewAdapter: BoldTextViewAdapter = BoldTextViewAdapter(textSize = 24f)
    internal val seeMoreButtonAdapter by lazy {
        SeeMoreButtonAdapter(
            requireContext(),
            ::onSeeMoreClickListener
        )
    }

    /**
     * Lazy because getString needs the fragment to be attached to a context.
     */
    private val limitedResultsAdapter: SimpleTextViewAdapter by lazy {
        SimpleTextViewAdapter(
            getString(R.string.first_200_results_displayed), verticalMargin = 16
        )
    }

    private val noOfferViewAdapter = NoOfferViewAdapter()

    /**
     * Lays chips out in rows that wrap; its flexLines are read in the filters observer to count
     * how many chips fit on each line.
     */
    internal val flexboxLayoutManager by lazy {
        FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
        }
    }

    private val filtersGroupFlexAdapter by lazy {
        BaseFlexConcatAdapter(requireContext(), filtersListAdapter, flexboxLayoutManager)
    }

    /**
     * The order here is the on-screen order, and positions count across all sections. So the item
     * index checked in the scroll listener includes the header rows, not just offers.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            offersSearchLocalityAdapter,
            offersSearchViewAdapter,
            boldTextViewAdapter,
            filtersGroupFlexAdapter,
            seeMoreButtonAdapter,
            noOfferViewAdapter,
            offersListAdapter,
            limitedResultsAdapter
        )
    }
    /**
     * When false, chips beyond the second flex line are cut from the list; onSeeMoreClickListener
     * flips it.
     */
    var isDisplayAllFilters = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener is tied to the fragment lifecycle rather than to
        // its view; any "refreshOffers" result re-runs the search.
        setFragmentResultListener("refreshOffers") { _, _ ->
            offersViewModel.fetchSearchOffers()
        }
    }

    override fun initView() {
        App.getNspTracker().trackOffersSearchResults()
        binding?.svJobKeywordSearch?.binding?.etSearchView?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only stores the query and does not search. It also fires when observeViewModel fills
            // the field with setText, which writes the same value back.
            override fun afterTextChanged(s: Editable?) {
                offersViewModel.setSearchJobQuery(s.toString())
            }
        })

        binding?.rvOffersViews?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalSpaceItemDecoration(20.toPx, 20.toPx))
            addItemDecoration(VerticalLastSpaceItemDecoration(16.toPx))
            adapter = concatAdapter
        }

        binding?.rvOffersViews?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Example: the FAB is shown when at least item 14 of the concatenated list is
                    // visible and the list moves up by more than 10 px in one event; dy of -25
                    // shows it, while dy of -5 or any downward scroll leaves it as is.
                    val lastVisibleItem =
                        (binding?.rvOffersViews?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    if (lastVisibleItem >= 14 && dy < -10) {
                        changeFabVisibility(binding?.btFloatingAutoScroll, true)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The FAB is hidden only when scrolling settles exactly at offset 0, not
                        // merely near the top.
                        if (binding?.rvOffersViews?.computeVerticalScrollOffset() == 0) {
                            changeFabVisibility(binding?.btFloatingAutoScroll, false)
                        }
                    }
                }
            })
        }

        // Toggles both search-header sections together and flips the chevron between 0 and 180
        // degrees.
        binding?.btChevron?.setOnClickListener { view ->
            offersSearchViewAdapter.switchVisibility()
            offersSearchLocalityAdapter.switchVisibility()

            view.animate().rotation(if (view.rotation == 0f) 180f else 0f).start()
        }

        binding?.btFloatingAutoScroll?.setOnClickListener {
            binding?.rvOffersViews?.smoothScrollToPosition(0)
        }

        // Receives the locality chosen in OffersLocalityFragment; onNavigateBack registers it
        // again under the same key.
        setFragmentResultListener("locality") { _, bundle ->
            onLocalityListFragmentInteraction(bundle)
        }

        App.getNspTracker().apply {
            // Losing focus hides the keyboard; gaining focus only sends a tracking event.
            binding?.svJobKeywordSearch?.binding?.etSearchView?.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    trackOffersFieldFocus(JOB_NAME_FIELD)
                } else {
                    getMainActivity()?.hideKeyboard()
                }

            }
        }
    }

    /**
     * Does nothing unless the FAB sits in a CoordinatorLayout with a
     * HideBottomViewOnScrollBehavior.
     */
    fun changeFabVisibility(fab: FloatingActionButton?, isVisible: Boolean) {
        val layoutParams = fab?.layoutParams
        if (fab != null && layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior

            if (behavior is HideBottomViewOnScrollBehavior) {
                if (isVisible) {
                    // The FAB is set VISIBLE before slideUp so the slide is visible from a GONE
                    // state.
                    fab.visibility = View.VISIBLE
                    behavior.slideUp(fab)
                } else {
                    behavior.slideDown(fab)

                    // Délai pour que l'animation soit terminée
                    Handler(Looper.getMainLooper()).postDelayed({
                        fab.visibility = View.GONE
                    }, 500)
                }
            }
        }
    }


    override fun observeViewModel() {
        // setText here triggers the TextWatcher from initView, which stores the same query again
        // through setSearchJobQuery.
        offersViewModel.searchJobQuery.observeOnce { jobQuery ->
            binding?.svJobKeywordSearch?.binding?.etSearchView?.setText(jobQuery)
        }

        offersViewModel.searchLocality.observe(viewLifecycleOwner) { locality ->
            offersSearchLocalityAdapter.inputText = locality?.fullLabel.orEmpty()
        }

        offersViewModel.filters.observe(viewLifecycleOwner) { filtersList ->
            filtersListAdapter.filtersList = filtersList

            // Chip lines only exist after layout, so counting waits for the next global layout,
            // and the listener then removes itself to run once per emission.
            binding?.rvOffersViews?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Au-delà de deux lignes, seuls les filtres des deux premières lignes sont affichés
                    var displayCount: Int? = null
                    val flexLines = flexboxLayoutManager.flexLines
                    if (flexLines.size > 2) {
                        // Example: lines holding 3, 2 and 1 chips give displayCount 5, so a list
                        // of 6 chips is cut to 5 and see-more appears. With one or two lines
                        // displayCount stays null, the list is kept whole and the button is
                        // hidden.
                        displayCount = flexLines[0].itemCount + flexLines[1].itemCount
                    }

                    // In show-all mode the full list is kept, but the button stays visible so the
                    // user can collapse it again.
                    if (displayCount != null && !isDisplayAllFilters) {
                        filtersListAdapter.filtersList =
                            filtersListAdapter.filtersList.toList().take(displayCount)
                    }
                    seeMoreButtonAdapter.isVisible = displayCount != null
                    binding?.rvOffersViews?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }

        offersViewModel.offers.observe(viewLifecycleOwner) { offerList ->
            offersListAdapter.submitList(offerList.toMutableList())
            val resultString = resources.getQuantityString(
                R.plurals.results_number,
                offerList.size,
                offerList.size
            )
            boldTextViewAdapter.text = resultString
            noOfferViewAdapter.isVisible = offerList.isEmpty()
            // The cap notice needs the size to equal the maximum exactly; a shorter list hides it.
            limitedResultsAdapter.isVisible = offerList.size == OffersConstants.MAX_OFFERS_DISPLAYED_NUMBER
        }

        offersViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                getMainActivity()?.showProgressDialog()
            } else {
                getMainActivity()?.hideProgressDialog()
            }
        }
        offersViewModel.error.observe(viewLifecycleOwner) {
            // contentIfNotHandled yields null for an event already consumed, so nothing is shown
            // twice.
            it.contentIfNotHandled?.let { error ->
                showErrorDialog(error)
            }
        }
        offersViewModel.searchUpdateDelayed.observe(viewLifecycleOwner) { searchDataUpdated ->
            if (searchDataUpdated == true) {
                offersViewModel.fetchSearchOffers()
            }
        }

        // Answers fetchAlertsNumber from onCreateAlertButtonClicked. Loading shows the progress
        // dialog, and Success or Error hide it again.
        offersViewModel.alertsNumber.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let { alertNumber ->
                when (alertNumber) {
                    is UiState.Success -> {
                        getMainActivity()?.hideProgressDialog()
                        alertNumber.data?.let { number ->
                            if (number >= 5) {
                                AlertDialog.Builder(context)
                                    .setTitle(R.string.alert_max_number_title)
                                    .setMessage(R.string.alert_max_number_message)
                                    .setPositiveButton(R.string.i_understood) { _, _ -> }
                                    .create()
                                    .showWithTextColor()
                            } else {
                                getMainActivity()?.goToSubFragment(
                                    OffersAlertCreationFragment.newInstance(
                                        offersViewModel.filters.value,
                                        offersViewModel.searchJobQuery.value,
                                        offersViewModel.searchLocality.value
                                    )
                                )
                            }
                        }
                    }
                    is UiState.Error -> {
                        val error: Int? = alertNumber.getMessageIfNotHandled()
                        // The progress dialog is hidden only when a message is still unhandled;
                        // otherwise it stays as is.
                        error?.let {
                            getMainActivity()?.hideProgressDialog()
                            showErrorDialog(it)
                        }
                    }
                    is UiState.Loading -> {
                        getMainActivity()?.showProgressDialog()
                    }
                }
            }
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentOffersSearchBinding.bind(view)
    }

    /**
     * Reads the locality from the result bundle; a missing one is ignored.
     */
    fun onLocalityListFragmentInteraction(bundle: Bundle) {
        val locality = bundle.getParcelable<OfferLocality?>("locality")
        ManpoLog.info("OffersSearchFragment", "onLocalityResultListener $locality")
        locality?.let {
            // The locality is set and the DISTANCE filters are removed before fetching, so the new
            // search uses both changes.
            offersViewModel.setLocality(it)
            offersViewModel.removeFilters(OfferFilterType.DISTANCE)
            offersViewModel.fetchSearchOffers()
        }
    }

    override fun onItemClick(offer: OfferDetails) {
        App.getNspTracker().apply {
            trackOfferSelection(SEARCH_RESULT)
        }
        // The offer is marked as read, then every row is redrawn so the read state shows before
        // the details screen opens.
        offersViewModel.setReadOffer(offer)
        offersListAdapter.notifyDataSetChanged()
        getMainActivity()?.goToSubFragment(OffersDetailsFragment.newInstance(offer))
    }

    /**
     * isSelected true means the offer is already a favorite, so it is removed; otherwise it is
     * added and tracked. Guests only see the popup, and nothing changes.
     */
    override fun onFavoriteClicked(offerId: Int, isSelected: Boolean) {
        if (UserStatusUtils.isGuest()) {
            getMainSupportFragmentManager()?.let { fragmentManager ->
                OffersPopupGuestDialog().show(fragmentManager, "FavoritesGuestFragment")
            }
        } else {
            if (isSelected) offersViewModel.removeFavorite(offerId)
            else {
                App.getNspTracker().apply {
                    trackAddFavoritesFromSearchResult()
                }
                offersViewModel.addFavorite(offerId)
            }
        }
    }

    internal fun onSeeMoreClickListener(): Boolean {
        // The flag and the button state change first; forceRefreshFilters is then asked to re-emit
        // the filters so the observer measures them with the new mode. The return value is the new
        // mode.
        isDisplayAllFilters = !isDisplayAllFilters
        seeMoreButtonAdapter.isSwitched = isDisplayAllFilters
        offersViewModel.forceRefreshFilters()
        return isDisplayAllFilters
    }

    internal fun onLocalityTextFieldTriggered() {
        getMainActivity()?.goToSubFragment(OffersLocalityFragment())
    }

    /**
     * Clearing the locality follows the same steps as choosing one: set it, drop DISTANCE filters,
     * fetch.
     */
    internal fun onLocalityDeleteButtonTriggered() {
        offersViewModel.setLocality(null)
        offersViewModel.removeFilters(OfferFilterType.DISTANCE)
        offersViewModel.fetchSearchOffers()
    }

    internal fun onFilterButtonClicked() {
        getMainActivity()?.goToSubFragment(OffersFilterFragment())
    }

    internal fun onSearchButtonClicked() {
        App.getNspTracker().apply {
            trackOffersSearchButtonClick()
        }
        offersViewModel.fetchSearchOffers()
    }

    internal fun onCreateAlertButtonClicked() {
        // For guests, the current filters, query and locality are copied into App state before the
        // popup is shown.
        if (UserStatusUtils.isGuest()) {
            val appState = App.getAppState()
            appState.filters = offersViewModel.filters.value
            appState.searchJobQuery = offersViewModel.searchJobQuery.value
            appState.searchLocality = offersViewModel.searchLocality.value
            getMainSupportFragmentManager()?.let { fragmentManager ->
                OffersPopupGuestDialog(OfferGuestTypes.ALERT_CREATION).show(
                    fragmentManager,
                    "FavoritesGuestFragment"
                )
            }
        } else {
            // Non-guests fetch their alert count first; the alertsNumber observer decides whether
            // the creation screen opens.
            offersViewModel.fetchAlertsNumber()
        }
    }

    override fun onNavigateBack() {
        // Setting a listener again with the "locality" key replaces the previous one, so the
        // result is still delivered after navigating back.
        setFragmentResultListener("locality") { _, bundle ->
            onLocalityListFragmentInteraction(bundle)
        }
        super.onNavigateBack()
    }
}
