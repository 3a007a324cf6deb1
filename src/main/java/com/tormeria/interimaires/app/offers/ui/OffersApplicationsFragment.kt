/*
 * Shows the user's job applications in one RecyclerView made of several adapters stacked in order:
 * a section title, an explanation text, an empty-state text and image, and the offers list.
 * initView wires these adapters into a ConcatAdapter. observeViewModel listens to the view model's
 * applications state and then starts the fetch. A Success result fills the list or reveals the
 * empty-state items, Loading shows the progress dialog, and Error shows an error dialog. Tapping
 * an offer opens its details as a sub fragment.
 */
package com.tormeria.interimaires.app.offers.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.HorizontalSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalLastSpaceItemDecoration
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.ui.adapter.BoldTextViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.ImageViewItemAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SectionTitleViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SimpleTextViewAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersApplicationsViewModel
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentOffersApplicationsBinding
import kotlin.reflect.KFunction

class OffersApplicationsFragment : AbstractManpowerFragment<FragmentOffersApplicationsBinding>(),
    OffersListAdapter.OnItemClickListener {

    private val sectionTitleViewAdapter by lazy { SectionTitleViewAdapter(getString(R.string.my_applications)) }
    private val applicationExplainAdapter by lazy {
        SimpleTextViewAdapter(
            getString(R.string.my_applications_explain),
            isVisible = true
        )
    }
    /**
     * The empty-state adapters start hidden and are toggled together by showEmptyContent and
     * hideEmptyContent.
     */
    private val noApplicationTextViewAdapter by lazy {
        BoldTextViewAdapter(
            getString(R.string.my_applications_empty),
            isVisible = false
        )
    }

    private val noApplicationImageViewAdapter by lazy {
        ImageViewItemAdapter(
            R.drawable.ic_offres_pas_candidatures,
            false
        )
    }

    /**
     * This fragment is passed as the click listener, so taps arrive in onItemClick and
     * onFavoriteClicked.
     */
    private val offersListAdapter by lazy { OffersListAdapter(context, this) }

    private val offersApplicationsViewModel: OffersApplicationsViewModel by viewModels { viewModelFactory }

    private fun showLoader() {
        getMainActivity()?.showProgressDialog()
    }

    /**
     * The progress dialog is hidden first so it does not stay on screen behind the error dialog.
     */
    private fun showError(@StringRes message: Int) {
        getMainActivity()?.hideProgressDialog()
        showErrorDialog(message)
    }

    private fun showEmptyContent() {
        noApplicationTextViewAdapter.isVisible = true
        noApplicationImageViewAdapter.isVisible = true
    }

    private fun hideEmptyContent() {
        noApplicationTextViewAdapter.isVisible = false
        noApplicationImageViewAdapter.isVisible = false
    }

    override val titleRes = R.string.my_applications
    override var layoutRes = R.layout.fragment_offers_applications
    override var isSubFragment = true
    override val trackingMethod: KFunction<Unit> = Tracker::trackApplicationsList
    override var headerColor = R.color.offers_color

    override fun initView() {
        // If the binding is null, no decorations, layout manager or adapter are set, and the list
        // stays empty.
        binding?.rvApplications?.let { rv ->
            rv.addItemDecoration(
                HorizontalSpaceItemDecoration(
                    horizontalPadding = 20.toPx,
                    marginRes = 20.toPx
                )
            )
            rv.addItemDecoration(
                VerticalLastSpaceItemDecoration(
                    bottomPadding = 16.toPx
                )
            )
            rv.layoutManager = LinearLayoutManager(rv.context)
            // The adapter order is the order items appear on screen, so the empty-state text and
            // image sit between the explanation and the offers.
            rv.adapter = ConcatAdapter(
                sectionTitleViewAdapter,
                applicationExplainAdapter,
                noApplicationTextViewAdapter,
                noApplicationImageViewAdapter,
                offersListAdapter
            )
        }
    }

    override fun observeViewModel() {
        offersApplicationsViewModel.applications.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> {
                    getMainActivity()?.hideProgressDialog()
                    // Only a null result shows the empty state. A non-null empty list takes the
                    // first branch, so the empty-state items stay hidden and an empty list is
                    // submitted.
                    state.getOrNull()?.also { applications ->
                        hideEmptyContent()
                        // Copying gives submitList a new list instance, so ListAdapter does not
                        // ignore it as the same list it already holds.
                        offersListAdapter.submitList(applications.toMutableList())
                    } ?: run {
                        showEmptyContent()
                    }
                }
                is UiState.Loading -> showLoader()
                is UiState.Error -> {
                    // The dialog is shown only when the state returns a message, and showError
                    // also hides the loader.
                    state.getMessageIfNotHandled()?.let(::showError)
                }
            }
        }
        // The fetch is started after the observer is registered, so the Loading and result states
        // reach this fragment.
        offersApplicationsViewModel.fetchApplications()
    }

    override fun onItemClick(offer: OfferDetails) {
        getMainActivity()?.goToSubFragment(
            OffersDetailsFragment.newInstance(offer)
        )
    }

    override fun initViewBinding(view: View) {
        binding = FragmentOffersApplicationsBinding.bind(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity's navigation bar is shown again when this fragment is destroyed.
        getMainActivity()?.displayNavigationBar()
    }

    /**
     * Required by the listener interface. Favorite clicks are ignored on this screen.
     */
    override fun onFavoriteClicked(offerId: Int, isSelected: Boolean) {
        // No favorite in these fragment
    }
}
