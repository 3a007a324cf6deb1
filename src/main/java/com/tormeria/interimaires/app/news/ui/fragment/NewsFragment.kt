/*
 * Home tab that fills its pagers and grid from the configuration and the associate's home data,
 * and routes clicks from its adapters to sub-screens. initView picks the guest or signed-in
 * layout; for a signed-in user it lists the quick accesses allowed for the current status, greets
 * the associate and loads the home data with the cache first. observeViewModel reloads the home
 * data, without the cache first, when newsViewModel reports a true answer status. The fragment
 * implements the adapters' click interfaces, so the adapters call straight back into it.
 */
package com.tormeria.interimaires.app.news.ui.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.core.model.JobOfferResponseType
import com.tormeria.interimaires.app.help.fragment.HelpFragment
import com.tormeria.interimaires.app.missions.ui.fragment.MissionsHistoryFragment
import com.tormeria.interimaires.app.missions.ui.fragment.PendingMissionsFragment
import com.tormeria.interimaires.app.model.HomeData
import com.tormeria.interimaires.app.news.adapter.IOnFragmentClick
import com.tormeria.interimaires.app.news.adapter.NewsAdapter
import com.tormeria.interimaires.app.news.adapter.ProposedOfferAdapter
import com.tormeria.interimaires.app.news.model.QuickAccessItem
import com.tormeria.interimaires.app.news.ui.adapter.QuickAccessAdapter
import com.tormeria.interimaires.app.news.viewmodel.NewsViewModel
import com.tormeria.interimaires.app.profile.ui.fragment.DateChangeFragment
import com.tormeria.interimaires.app.remuneration.fragment.DownPaymentRequestFragment
import com.tormeria.interimaires.app.remuneration.fragment.DownpaymentsHistoryFragment
import com.tormeria.interimaires.app.reviews.ReviewsManager
import com.tormeria.interimaires.app.utils.CallUtils
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentNewsBinding

/**
 * HOME tab: greeting, news banners, job proposals, quick accesses and the travel certificate card.
 * Guests see the guest news and the sign-in/sign-up buttons instead of their own data.
 */
class NewsFragment : AbstractManpowerFragment<FragmentNewsBinding>(), IOnFragmentClick,
    ProposedOfferAdapter.IOnClick, QuickAccessAdapter.IOnItemClick {

    override var isSubFragment = false
    /**
     * The header is hidden on this screen, so there is no title.
     */
    override val titleRes = -1
    override var layoutRes = R.layout.fragment_news
    override val trackingMethod = Tracker::trackNewsHome

    private val newsViewModel = NewsViewModel()
    private val associateViewModel = AssociateViewModel()
    /**
     * The adapters are lateinit and built in initView, which needs the fragment's context; reading
     * one before that throws.
     */
    private lateinit var newsAdapter: NewsAdapter
    private lateinit var proposedOfferAdapter: ProposedOfferAdapter
    private lateinit var quickAccessAdapter: QuickAccessAdapter

    override fun initViewBinding(view: View) {
        binding = FragmentNewsBinding.bind(view)
    }

    /**
     * An answered proposal reloads the home data, so the proposals show their new state.
     */
    override fun observeViewModel() {
        // Only a true value triggers a reload, and it passes false so the cache is not read first.
        newsViewModel.offerApplicationStatus.observe(viewLifecycleOwner) { answered ->
            if (answered) loadHomeData(false)
        }
    }

    override fun initView() {
        val context = requireContext()
        newsAdapter = NewsAdapter(context, this)
        proposedOfferAdapter = ProposedOfferAdapter(context, listener = this)
        quickAccessAdapter = QuickAccessAdapter(context, this)
        binding?.vpNews?.adapter = newsAdapter
        binding?.vpOffers?.adapter = proposedOfferAdapter
        binding?.helpButton?.setOnClickListener { getMainActivity()?.goToSubFragment(HelpFragment()) }
        // The travel certificate card needs both the activity and the binding; if either is null,
        // it is not initialised.
        getMainActivity()?.let { activity ->
            binding?.let { it.cvProfessionalTravelCertificate.init(activity, it.newsConstraintLayout) }
        }

        val configuration = configurationManager.configuration
        // Guests get only the guest news texts. The name, proposals and quick accesses are hidden,
        // and no associate or home data is requested.
        if (UserStatusUtils.isGuest()) {
            newsAdapter.news = configuration.guestNewsFeed.orEmpty().map { it.text }
            binding?.tvIntName?.makeGone()
            binding?.vpOffers?.makeGone()
            binding?.llQuickAccess?.makeGone()
            binding?.signinSignupButtons?.makeVisible()
        } else {
            binding?.signinSignupButtons?.makeGone()
            binding?.rvQuickAccess?.apply {
                // Two columns of quick-access tiles.
                layoutManager = GridLayoutManager(context, 2)
                adapter = quickAccessAdapter
            }
            // Keeps, in declaration order, the items whose userStatusVisibility contains the
            // current status.
            quickAccessAdapter.items = QuickAccessItem.values()
                .filter { UserStatusUtils.userStatus in it.userStatusVisibility }
            // When an associate arrives, its first name goes to the greeting and to the news
            // adapter, and its availability text goes to the quick-access adapter.
            associateViewModel.getAssociate().nonNull().observe(viewLifecycleOwner) { associate ->
                val firstName = associate.firstName1
                binding?.tvIntName?.text = getString(R.string.hello_name, firstName)
                newsAdapter.firstName = firstName
                quickAccessAdapter.availabilityDate = associate.getAvailabilityDateText(context)
            }
            loadHomeData(true)
        }
        // Runs on every initView, for guests too.
        ReviewsManager.requestReviewDialog(this)
    }

    /**
     * News are the configured candidate news followed by the server's; the proposals block is
     * hidden when there is no proposal.
     */
    private fun loadHomeData(isCacheFirst: Boolean) {
        // Each call adds a new observer. The configured candidate texts come before the server's
        // news: two configured items and three from the server give five pages, with the
        // configured ones first. A missing contracts-to-sign notification counts as zero.
        associateViewModel.getHomeData(isCacheFirst).observe(viewLifecycleOwner) { homeData: HomeData ->
            newsAdapter.news = configurationManager.configuration.candidateNewsFeed.orEmpty().map { it.text } + homeData.getNews()
            newsAdapter.numberOfContractToSign = homeData.contractsToSignNotification?.numberOfContractsToSign ?: 0
            val offers = homeData.getJobOffers()
            proposedOfferAdapter.offers = offers
            if (offers.isEmpty()) binding?.vpOffers?.makeGone() else binding?.vpOffers?.makeVisible()
        }
    }

    /**
     * News banners call this through IOnFragmentClick with the screen to open.
     */
    override fun onFragmentClick(fragment: AbstractManpowerFragment<*>) {
        getMainActivity()?.goToSubFragment(fragment)
    }

    /**
     * Tracking runs first, but only when the item's trackingMethod is a one-argument function; the
     * safe cast skips any other value. Availability, missions and downpayments are built here with
     * their arguments. Every other item opens a new instance of its redirectionFragment, and
     * nothing opens when that is null.
     */
    override fun onItemClicked(item: QuickAccessItem) {
        // Tracker references are plain functions taking the tracker; calling them needs no reflection.
        @Suppress("UNCHECKED_CAST")
        (item.trackingMethod as? (Tracker) -> Unit)?.invoke(App.getNspTracker())
        val fragment: AbstractManpowerFragment<*>? = when (item) {
            QuickAccessItem.AVAILABILITY -> DateChangeFragment.newInstance(getString(R.string.my_availability_title))
            // Split screen titled my_missions with pending and history tabs, each backed by a new
            // fragment.
            QuickAccessItem.MISSIONS -> SplitScreenFragment.newInstance(
                0, R.string.my_missions, R.string.pending, R.string.history,
                PendingMissionsFragment(), MissionsHistoryFragment(), R.color.activities_color
            )
            QuickAccessItem.DOWNPAYMENTS -> SplitScreenFragment.newInstance(
                0, R.string.downpayments, R.string.request, R.string.history,
                DownPaymentRequestFragment(), DownpaymentsHistoryFragment(), R.color.profile_item_dark
            )
            else -> item.redirectionFragment?.newInstance()
        }
        fragment?.let { getMainActivity()?.goToSubFragment(it) }
    }

    /**
     * Nothing is sent unless the dialog's confirm action runs; the popup and the confirmation are
     * tracked as two separate events.
     */
    override fun onIgnoreOffer(offerId: String, responseMode: JobOfferResponseType) {
        App.getNspTracker().trackDeleteOfferProposalPopup()
        DialogsUtils.createAlertDialog(activity, R.string.news_ignore_offer_confirmation) {
            App.getNspTracker().trackDeleteOfferProposalConfirmation()
            newsViewModel.declineJobOffer(offerId, responseMode)
        }.show()
    }

    /**
     * Same confirm-then-send pattern as declining, with the apply texts and events.
     */
    override fun onApplyToOffer(offerId: String) {
        App.getNspTracker().trackOfferProposalApplicationPopup()
        DialogsUtils.createAlertDialog(activity, R.string.news_apply_offer_confirmation) {
            App.getNspTracker().trackOfferProposalApplicationConfirmation()
            newsViewModel.acceptJobOffer(offerId)
        }.show()
    }

    /**
     * The number comes from the proposal card, and CallUtils gets the fragment to start the call.
     */
    override fun onCallButtonClick(number: String) {
        App.getNspTracker().trackOfferProposalCall()
        CallUtils.makeCall(this, number)
    }
}
