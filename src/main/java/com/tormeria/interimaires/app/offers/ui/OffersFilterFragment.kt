/*
 * Edits a pending copy of the offers filters and sort order held by the activity-scoped
 * OffersViewModel, and commits them only when the user saves. onStart asks the view model to
 * prepare local changes. initView wires the sort buttons, distance slider, rank toggles and
 * contract-type list so that each user action adds or removes a local filter. observeViewModel
 * fills the controls once from the current filters and search locality, and keeps the sort buttons
 * in step with sortOrder. Saving commits through saveFilters, reports the selected contract types
 * to the tracker, then pops the back stack.
 */
package com.tormeria.interimaires.app.offers.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.HorizontalWrapSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalSpaceItemDecoration
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.mainSupportFragmentManager
import com.tormeria.interimaires.app.observeOnce
import com.tormeria.interimaires.app.offers.model.OfferDistanceTypes
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferSelectedContractTypes
import com.tormeria.interimaires.app.offers.model.OfferStatusTypes
import com.tormeria.interimaires.app.offers.ui.adapter.OffersSwitchFiltersListAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersSortOrder
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentOffersFilterBinding

/**
 * fragment that allow user to refine offers list with filters and sort order.
 */

class OffersFilterFragment : AbstractManpowerFragment<FragmentOffersFilterBinding>() {

    override var layoutRes = R.layout.fragment_offers_filter
    override val titleRes = R.string.filters
    override var isSubFragment = true
    override var headerColor = R.color.offers_color
    override val trackingMethod = Tracker::trackOffersFilter

    /**
     * Scoping to the activity shares this view model with other screens of the same activity, so
     * filters saved here stay in it after this fragment is popped.
     */
    val offersViewModel: OffersViewModel by activityViewModels { viewModelFactory }

    /**
     * The adapter is lazy because requireContext throws before the fragment is attached. Its
     * callback turns each switch toggle into an add or a remove on the local filters.
     */
    private val contractsListAdapter: OffersSwitchFiltersListAdapter by lazy {
        OffersSwitchFiltersListAdapter(requireContext()) { filterValue, isSelected ->
            if (isSelected) {
                offersViewModel.addLocalFilter(filterValue)
            } else {
                offersViewModel.removeLocalFilter(filterValue)
            }
        }
    }

    override fun onStart() {
        // prepare local filter changes.
        offersViewModel.setFiltersLocalChanges()
        super.onStart()
    }

    override fun initView() {
        // save button - save filters to viewModel and go back.
        binding?.btSave?.setOnClickListener {
            // The filters are committed before popBackStack, so they are already saved when this
            // screen is removed.
            offersViewModel.saveFilters()
            trackSelection()
            mainSupportFragmentManager?.popBackStack()
        }
        // relevance sort button.
        binding?.btSortRelevance?.setOnClickListener {
            // Tapping a sort button that is already selected does nothing. The two sort buttons
            // act as a radio pair: the other button is cleared before the local sort order is set.
            if (it.isSelected.not()) {
                binding?.btSortDate?.isSelected = false
                it.isSelected = true
                offersViewModel.setLocalSortOrder(OffersSortOrder.NONE)
            }
        }
        // sort by date button.
        binding?.btSortDate?.setOnClickListener {
            if (it.isSelected.not()) {
                binding?.btSortRelevance?.isSelected = false
                it.isSelected = true
                offersViewModel.setLocalSortOrder(OffersSortOrder.BYDATE)
            }
        }
        // distance slider labels.
        binding?.tvDistanceStart?.text = getString(R.string.distance_value, "0")
        binding?.tvDistanceEnd?.text = getString(R.string.distance_value, "50")
        // distance slider listener.
        binding?.slDistance?.addOnChangeListener { _, value, _ ->
            OfferDistanceTypes.fromValue(value.toInt())?.let {
                // display selection value.
                binding?.tvDistanceSelection?.visibility =
                    if (it.hasPositiveDistance()) View.VISIBLE else View.INVISIBLE
                // value is added to local filters; old filters are removed.
                offersViewModel.removeLocalFilters(OfferFilterType.DISTANCE)
                // All DISTANCE filters are removed first, so at most one distance filter exists at
                // a time. If the value has no positive distance (for example 0), no distance
                // filter is left and the label is hidden. Slider values that fromValue does not
                // map are ignored.
                if (it.hasPositiveDistance()) {
                    binding?.tvDistanceSelection?.text = getString(R.string.distance_value, it.value.toString())
                    offersViewModel.addLocalFilter(it)
                }
            }
        }
        // executive offers button.
        binding?.btRankExecutive?.setOnClickListener {
            // The executive and non-executive toggles are independent. Both can be selected at
            // once, and each adds or removes only its own status filter.
            it.isSelected = !it.isSelected
            if (!it.isSelected) {
                offersViewModel.removeLocalFilter(OfferStatusTypes.EXECUTIVE)
            } else {
                offersViewModel.addLocalFilter(OfferStatusTypes.EXECUTIVE)
            }
        }
        // not executive offers button.
        binding?.btRankNoExecutive?.setOnClickListener {
            it.isSelected = !it.isSelected
            if (!it.isSelected) {
                offersViewModel.removeLocalFilter(OfferStatusTypes.NOEXECUTIVE)
            } else {
                offersViewModel.addLocalFilter(OfferStatusTypes.NOEXECUTIVE)
            }
        }
        // contract types list.
        val layoutManager = FlexboxLayoutManager(context)
        // Rows that wrap let the contract-type items flow onto new lines. The two decorations add
        // a spacing of 8, converted with toPx, across and down.
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        binding?.rvContractTypes?.apply {
            this.layoutManager = layoutManager
            adapter = contractsListAdapter
            addItemDecoration(HorizontalWrapSpaceItemDecoration(8.toPx))
            addItemDecoration(VerticalSpaceItemDecoration(8.toPx))
        }
    }

    override fun observeViewModel() {
        // filter values change.
        offersViewModel.filters.observeOnce(viewLifecycleOwner) { filters ->
            // enable executive filter buttons.
            binding?.btRankExecutive?.isSelected = filters.contains(OfferStatusTypes.EXECUTIVE)
            binding?.btRankNoExecutive?.isSelected = filters.contains(OfferStatusTypes.NOEXECUTIVE)
            // enable distance filter.
            val distance = (filters.firstOrNull { it.type == OfferFilterType.DISTANCE }?.value ?: 0) as Int
            binding?.tvDistanceSelection?.text = getString(R.string.distance_value, distance.toString())
            binding?.slDistance?.value = distance.toFloat()
            // Rebuilding the list from the current filters makes the contract switches start out
            // matching what is already filtered.
            contractsListAdapter.filtersList = OfferSelectedContractTypes.createSelectedContractTypesList(filters)
        }
        // sort order change.
        offersViewModel.sortOrder.observe(this) {
            // Unlike filters, sortOrder is observed on every change, so both buttons follow each
            // new sort order.
            binding?.btSortRelevance?.isSelected = it == OffersSortOrder.NONE
            binding?.btSortDate?.isSelected = it == OffersSortOrder.BYDATE
        }
        // disable distance slider when the search locality is not a city.
        offersViewModel.searchLocality.observeOnce {
            // distance filter is only available for a city search.
            binding?.slDistance?.isEnabled = it?.isCity ?: false
            // distance filter disabled message.
            binding?.cvDistanceInfo?.visibility = if (it?.isCity == true) View.GONE else View.VISIBLE
        }
    }

    override fun initViewBinding(view: View) {
        // The binding is assigned here, and all view access above goes through safe calls on the
        // nullable binding.
        binding = FragmentOffersFilterBinding.bind(view)
    }

    /**
     * tracks the selected contract types.
     */
    private fun trackSelection() {
        // This runs only on save. It makes one tracking call per selected contract type, and
        // nothing is tracked if filtersList is still null.
        contractsListAdapter.filtersList?.forEach {
            if (it.isSelected) App.getNspTracker().trackOffersContractTypesSelection(it.contractType.trackingName)
        }
    }

}
