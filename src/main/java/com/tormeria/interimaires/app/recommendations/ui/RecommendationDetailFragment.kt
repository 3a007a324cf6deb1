/*
 * Shows one Recommendation passed in through the fragment arguments: a summary sentence with its
 * number of client entries, the style's icon, title and description, and a list of those clients.
 * newInstance packs the recommendation into a Bundle. onViewCreated unpacks it before handing off
 * to the base class, and initView then fills the summary, the style and the client list in that
 * order. Tapping a client in the list comes back through onClick, which opens
 * RecommendationsPerClientFragment for that client.
 */
package com.tormeria.interimaires.app.recommendations.ui

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.recommendations.adapter.RecommendationClientsAdapter
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import com.tormeria.interimaires.app.recommendations.model.RecommendationClient
import com.tormeria.interimaires.app.recommendations.model.RecommendationStyle
import com.tormeria.interimaires.databinding.FragmentRecommendationDetailsBinding

class RecommendationDetailFragment :
    AbstractManpowerFragment<FragmentRecommendationDetailsBinding>(),
    RecommendationClientsAdapter.IOnClick {

    override var isSubFragment = true
    override var isSingleInstance = false
    override var layoutRes = R.layout.fragment_recommendation_details
    override val titleRes = R.string.my_recommendations
    override var headerColor = R.color.profile_item_dark
    /**
     * Stays uninitialized if the arguments hold no Recommendation under RECOMMENDATION_KEY, which
     * is why most init methods test isInitialized first.
     */
    private lateinit var recommendation: Recommendation
    /**
     * Created only once, on the first call to initClientsAdapter, and reused on later calls.
     */
    private lateinit var clientsAdapter: RecommendationClientsAdapter

    companion object {
        const val RECOMMENDATION_KEY = "RECOMMENDATION_KEY"

        /**
         * The recommendation travels as a Parcelable in the arguments Bundle rather than through a
         * constructor or setter.
         */
        fun newInstance(recommendation: Recommendation): RecommendationDetailFragment {
            val args = Bundle().apply {
                putParcelable(RECOMMENDATION_KEY, recommendation)
            }
            return RecommendationDetailFragment().apply {
                arguments = args
            }
        }
    }

    //region Fragment lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated so the field is already set for anything the base class
        // does during that call.
        arguments?.getParcelable<Recommendation>(RECOMMENDATION_KEY)?.let {
            recommendation = it
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        App.getNspTracker().trackRecommendationDetails()
        initRecommendationsSummaryText()
        initStyle()
        initCompaniesRecyclerView()
    }
    //endregion

    //region Init Views
    private fun initRecommendationsSummaryText() {
        if (::recommendation.isInitialized) {
            // The count is the number of client entries in detail, and a null detail counts as
            // zero. The branches below choose a different string and bold span for 0, for 1 and
            // for anything larger.
            val clientsTotalRecommendations = recommendation.detail?.size ?: 0
            if (clientsTotalRecommendations == 0) {
                binding?.tvTotalRecommendations?.setText(R.string.zero_recommendation)
            } else if (clientsTotalRecommendations == 1) {
                val spannableString = SpannableString(getString(R.string.congrats_one_recommendation))
                val recommendationString = getString(R.string.one_recommendation)
                // For exactly one entry, the one_recommendation text is passed as both bounds of
                // the bold span.
                spannableString.setBoldWithColor(recommendationString, recommendationString, getColor(R.color.black_wannabe))
                binding?.tvTotalRecommendations?.text = spannableString
            } else {
                // Example: with 4 entries, 4 is formatted into the string. The bold span then runs
                // from just after the a_total_of text to the end of the recommendations text, so
                // only that stretch is highlighted.
                val spannableString = SpannableString(getString(R.string.congrats_several_recommendations, clientsTotalRecommendations))
                val startSubString = getString(R.string.a_total_of)
                val endSubString = getString(R.string.recommendations)
                spannableString.setBoldWithColor(
                    spannableString.indexOf(startSubString) + startSubString.length,
                    spannableString.indexOf(endSubString) + endSubString.length,
                    getColor(R.color.black_wannabe)
                )
                binding?.tvTotalRecommendations?.text = spannableString
            }

            binding?.tvAssetNumber?.apply {
                text = clientsTotalRecommendations.toString()
                // The number takes the style's colour. If findByRecommendation returns null, the
                // existing text colour is kept.
                RecommendationStyle.findByRecommendation(recommendation)?.let { style ->
                    setTextColor(getColor(style.colorRes))
                }
            }
        }
    }

    private fun initStyle() {
        if (::recommendation.isInitialized) {
            RecommendationStyle.findByRecommendation(recommendation)?.let {
                binding?.ivRecommendationIcon?.setDrawableRes(it.iconRes)
                binding?.tvRecommendationTitle?.setText(it.titleRes)
                binding?.tvRecommendationDesc?.setText(it.descriptionRes)
            }
        }
    }

    private fun initCompaniesRecyclerView() {
        // Null and empty detail both count as empty. In that case the list is hidden and the
        // no-recommendation container is shown instead.
        val isEmpty = recommendation.detail.isNullOrEmpty()
        binding?.rvCompaniesRecommendations?.setVisibility(!isEmpty)
        binding?.noRecommendationContainer?.setVisibility(isEmpty)

        if (!isEmpty) {
            initClientsAdapter()
        }
    }

    private fun initClientsAdapter() {
        if (!::clientsAdapter.isInitialized) {
            if (::recommendation.isInitialized) {
                // Entries are ordered by timeStampFromDate, largest value first.
                val detail = recommendation.detail.let {
                    if (it.isNullOrEmpty()) emptyList()
                    else it.sortedByDescending { client -> client.timeStampFromDate }
                }
                clientsAdapter = RecommendationClientsAdapter(requireContext(), detail, this)
            }
        }

        binding?.rvCompaniesRecommendations?.let {
            with(it) {
                // The layout manager and adapter are attached on every call, even when the adapter
                // was reused.
                layoutManager = LinearLayoutManager(context)
                adapter = clientsAdapter
            }
        }
    }
    //endregion

    //region Interface Impl
    override fun onClick(client: RecommendationClient) {
        // Opens the per-client screen for the tapped entry.
        getMainActivity()?.goToSubFragment(RecommendationsPerClientFragment.newInstance(client))
    }
    //endregion

    override fun initViewBinding(view: View) {
        binding = FragmentRecommendationDetailsBinding.bind(view)
    }

    override fun observeViewModel() {
        // No view model is required in this screen
    }
}
