/*
 * Lists, for one RecommendationClient passed in the arguments, the recommendations that mention
 * that client, plus a plural count of their matching entries. initView reads the client, shows its
 * name and observes the RecommendationsViewModel data. Each emission rebuilds the filtered list in
 * clientsRecommendations, updates the counter and then rebinds the RecyclerView with that list. A
 * tap in the list returns a key through onClick, which looks up the matching Recommendation in the
 * same data and opens RecommendationDetailFragment for it.
 */
package com.tormeria.interimaires.app.recommendations.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.recommendations.adapter.RecommendationsByClientAdapter
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import com.tormeria.interimaires.app.recommendations.model.RecommendationClient
import com.tormeria.interimaires.app.recommendations.viewmodel.RecommendationsViewModel
import com.tormeria.interimaires.databinding.FragmentRecommendationsPerClientBinding

class RecommendationsPerClientFragment :
    AbstractManpowerFragment<FragmentRecommendationsPerClientBinding>(),
    RecommendationsByClientAdapter.IOnClick {

    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_recommendations_per_client
    override var isSingleInstance = false
    override val titleRes = R.string.my_recommendations
    override var headerColor = R.color.profile_item_dark
    /**
     * Set in initView from CLIENT_KEY. If the argument is missing it stays uninitialized and
     * nothing is observed.
     */
    private lateinit var client: RecommendationClient
    private val recommendationsViewModel = RecommendationsViewModel()
    /**
     * Replaced with a new sorted list on every emission, so the adapter has to be built after
     * initClientCardViewCounter to see the current contents.
     */
    private var clientsRecommendations = mutableListOf<Recommendation>()
    private lateinit var recommendationsPerClientAdapter: RecommendationsByClientAdapter

    companion object {
        const val CLIENT_KEY = "CLIENT_KEY"

        fun newInstance(client: RecommendationClient): RecommendationsPerClientFragment {
            val args = Bundle().apply {
                putParcelable(CLIENT_KEY, client)
            }
            return RecommendationsPerClientFragment().apply {
                arguments = args
            }
        }
    }

    //region Fragment lifecycle
    override fun onResume() {
        super.onResume()
        // Called each time the fragment resumes, not only when the view is first set up.
        App.getNspTracker().trackRecommendationPerClient()
    }

    override fun initView() {
        arguments?.getParcelable<RecommendationClient>(CLIENT_KEY)?.let {
            client = it
        }
        if (::client.isInitialized) {
            binding?.tvClientName?.text = client.client
            // The counter must run before the list setup, because the list setup reads
            // clientsRecommendations, which the counter rebuilds.
            recommendationsViewModel.getRecommendations().nonNull().observe(this) {
                initClientCardViewCounter(it)
                initClientRecommendationsRecyclerView()
            }
        }
    }
    //endregion

    //region Init Views
    private fun initClientCardViewCounter(recommendations: List<Recommendation>) {
        // Clients are matched by clientCd, not by their displayed name.
        fun clientPredicate(it: RecommendationClient) = it.clientCd == client.clientCd

        clientsRecommendations.clear()
        recommendations.forEach { recommendation ->
            val clientRecommendations = recommendation.copy()
            // Example: for client c1, a recommendation with entries [c1, c2, c1] is kept with [c1,
            // c1], and one with only [c2] is dropped, so the count below becomes 2.
            if (clientRecommendations.detail?.any(::clientPredicate) == true) {
                // Add only the recommendations which are related just to this client.
                clientRecommendations.detail = clientRecommendations.detail?.filter(::clientPredicate)
                clientsRecommendations.add(clientRecommendations)
            }
        }
        // The ordering of the filtered list is left to
        // Recommendation.getSortedRecommendationsList.
        clientsRecommendations = Recommendation.getSortedRecommendationsList(clientsRecommendations).toMutableList()

        // Sums the matching entries across all kept recommendations rather than counting
        // recommendations. This total both picks the plural form and fills the format argument.
        var clientRecommendationsNumber = 0
        clientsRecommendations.forEach {
            clientRecommendationsNumber += it.detail?.size ?: 0
        }
        binding?.tvRecommendationsNumber?.let {
            it.text = requireContext().resources.getQuantityString(
                R.plurals.recommendations_number,
                clientRecommendationsNumber,
                clientRecommendationsNumber
            )
        }
    }

    private fun initClientRecommendationsRecyclerView() {
        binding?.rvRecommendationsByClient?.let {
            with(it) {
                // The layout manager is replaced along with the adapter on each emission.
                layoutManager = LinearLayoutManager(context)
                // The adapter is created on every emission, with whatever list clientsRecommendations
                // holds at that moment. The layout manager is replaced on every emission.
                recommendationsPerClientAdapter = RecommendationsByClientAdapter(
                    requireContext(),
                    clientsRecommendations,
                    this@RecommendationsPerClientFragment
                )
                adapter = recommendationsPerClientAdapter
            }
        }
    }
    //endregion

    //region Interface Impl
    override fun onClick(recommendationKey: String) {

        // get recommendation by key
        val recommendationsLiveData = recommendationsViewModel.getRecommendations().nonNull()
        recommendationsLiveData.observe(this) {
            // The observers are removed on the first emission, so the lookup and navigation happen
            // once per click.
            recommendationsLiveData.removeObservers(this@RecommendationsPerClientFragment)

            // The key is compared with savoirsEtres. The first match wins, and if none matches no
            // screen is opened.
            val recommendation = it.firstOrNull { recommendation ->
                recommendation.savoirsEtres == recommendationKey
            }

            recommendation?.let { rec ->
                getMainActivity()?.goToSubFragment(RecommendationDetailFragment.newInstance(rec))
            }
        }
    }
    //endregion

    override fun initViewBinding(view: View) {
        // Binds the already inflated view; the binding stays held in the base class's binding
        // property.
        binding = FragmentRecommendationsPerClientBinding.bind(view)
    }

    override fun observeViewModel() {
        // No view model is required in this screen
    }
}
