/*
 * Shows the user's favourite offers in one vertical list made of four stacked adapters: a title,
 * an explanatory text, an empty-state image and the offers. observeViewModel subscribes to a flow
 * of error events and to a LiveData of favourites state, then starts the fetch. Each state shows
 * the activity's progress dialog, switches between the explanation and the empty placeholder and
 * submits the list, or opens an error dialog. Tapping an offer records a tracking event, marks the
 * offer read and opens its details; tapping its favourite icon removes it.
 */
package com.tormeria.interimaires.app.offers.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.common.view.HorizontalSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalLastSpaceItemDecoration
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.ui.adapter.ImageViewItemAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SectionTitleViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SimpleTextViewAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersFavoritesViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentOffersFavoritesBinding
import kotlinx.coroutines.flow.collect

class OffersFavoritesFragment : AbstractManpowerFragment<FragmentOffersFavoritesBinding>(), OffersListAdapter.OnItemClickListener {

    /**
     * Activity scoped, so the read state set in onItemClick lives on the instance that other
     * fragments of the same activity also receive.
     */
    private val offersViewModel: OffersViewModel by activityViewModels { viewModelFactory }
    /**
     * Scoped to this fragment alone, so its state is dropped when the fragment is destroyed.
     */
    private val favoritesViewModel: OffersFavoritesViewModel by viewModels { viewModelFactory }

    /**
     * Lazy because getString and requireContext need an attached fragment; the adapters are built
     * on first use in initView.
     */
    private val sectionTitleViewAdapter: SectionTitleViewAdapter by lazy { SectionTitleViewAdapter(getString(R.string.my_favorites)) }
    private val favoritesExplainAdapter: SimpleTextViewAdapter by lazy { SimpleTextViewAdapter(getString(R.string.favorites_explain), true) }
    private val emptyFavoritesImageViewAdapter: ImageViewItemAdapter by lazy { ImageViewItemAdapter(R.drawable.ic_favorites, false) }
    private val favoritesListAdapter by lazy { OffersListAdapter(requireContext(), this) }

    override val titleRes: Int = R.string.favorites
    override var headerColor: Int = R.color.offers_color
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_offers_favorites

    override fun initView() {
        binding?.rvFavoritesList?.apply {
            // ConcatAdapter keeps this order, so the title, text and image rows always sit above
            // the offers.
            adapter = ConcatAdapter(
                sectionTitleViewAdapter,
                favoritesExplainAdapter,
                emptyFavoritesImageViewAdapter,
                favoritesListAdapter
            )
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(HorizontalSpaceItemDecoration(20.toPx, 20.toPx))
            addItemDecoration(VerticalLastSpaceItemDecoration(16.toPx))
        }
    }

    override fun observeViewModel() {
        // The coroutine is tied to the view lifecycle and suspends while the view is below
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            favoritesViewModel.favoritesEvent.collect { event ->
                when (event) {
                    is OffersFavoritesViewModel.FavoritesEvent.Error -> showError(event.resId)
                }
            }
        }
        favoritesViewModel.favoritesState.observe(viewLifecycleOwner) { state ->
            handleFavoritesState(state)
        }
        // The fetch starts only after both the event collector and the state observer are
        // registered.
        favoritesViewModel.fetchFavorites()
    }

    private fun handleFavoritesState(state: UiState<*>) {
        when (state) {
            is UiState.Loading -> showLoader()
            is UiState.Success -> {
                // Every successful result closes the progress dialog that the Loading branch
                // opened.
                mainActivity?.hideProgressDialog()
                // A missing or empty list shows the empty placeholder
                (state.data as? Collection<*>)?.let { data ->
                    if (data.isNotEmpty()) {
                        hideEmptyContent()
                    } else {
                        showEmptyContent()
                    }
                } ?: showEmptyContent()
                // If data is not a List, list is null. toList passes the adapter a fresh list
                // instance.
                val list = (state.data as? List<UiState<OfferDetails>>)?.toList()
                favoritesListAdapter.submitList(list)
            }
            is UiState.Error -> {
                // A null message opens no dialog, and the progress dialog then stays as it was.
                state.getMessageIfNotHandled()?.let { showError(it) }
            }
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentOffersFavoritesBinding.bind(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs in onDestroy, not onDestroyView, so it fires only when the fragment itself is
        // destroyed.
        mainActivity?.displayNavigationBar()
    }

    private fun showEmptyContent() {
        // The explanation row also serves as the empty message. hideEmptyContent must restore the
        // same string that the lazy declaration uses.
        favoritesExplainAdapter.text = getString(R.string.favorites_no_result)
        emptyFavoritesImageViewAdapter.isVisible = true
    }

    private fun hideEmptyContent() {
        favoritesExplainAdapter.text = getString(R.string.favorites_explain)
        emptyFavoritesImageViewAdapter.isVisible = false
    }

    private fun showLoader() {
        mainActivity?.showProgressDialog()
    }

    private fun showError(res: Int?) {
        mainActivity?.hideProgressDialog()
        showErrorDialog(res)
    }

    override fun onItemClick(offer: OfferDetails) {
        val nspTracker: Tracker = App.getNspTracker()
        nspTracker.trackOfferSelection(nspTracker.SEARCH_RESULT)
        offersViewModel.setReadOffer(offer)
        // Rebinds every row so the offer just marked read is redrawn.
        favoritesListAdapter.notifyDataSetChanged()
        mainActivity?.goToSubFragment(OffersDetailsFragment.newInstance(offer))
    }

    override fun onFavoriteClicked(offerId: Int, isSelected: Boolean) {
        // isSelected is ignored, so every tap on a row's favourite control removes that offer.
        favoritesViewModel.removeFavorite(offerId)
    }

}
