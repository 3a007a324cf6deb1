/*
 * Drives the "My Path" screen, which has a two-column grid of recommendation tiles, a card with
 * the total received and a card for the best asset. observeViewModel shows a progress dialog and
 * loads the recommendations. It then fills the grid and both cards from the same list. Taps on the
 * best-asset card, and on grid tiles through the adapter's onClick, fetch the list again with
 * one-shot observers. Each of these observers removes itself after the first non-null value, so
 * one tap navigates at most once.
 */
package com.tormeria.interimaires.app.recommendations.ui

import android.text.SpannableString
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.recommendations.adapter.RecommendationsAdapter
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import com.tormeria.interimaires.app.recommendations.model.RecommendationStyle
import com.tormeria.interimaires.app.recommendations.model.RecommendationTile
import com.tormeria.interimaires.app.recommendations.viewmodel.RecommendationsViewModel
import com.tormeria.interimaires.app.reviews.ReviewsManager
import com.tormeria.interimaires.databinding.MyPathFragmentBinding

/***************************************************************************************************
 * fragment that manages 'My Path' view
 **************************************************************************************************/
class MyPathFragment : AbstractManpowerFragment<MyPathFragmentBinding>(),
	RecommendationsAdapter.IOnClick {
	override var isSubFragment = true
	override var layoutRes: Int = R.layout.my_path_fragment
	override var headerColor: Int = R.color.profile_item_dark
	override val titleRes = R.string.my_path_recommendations_title
	/**
	 * Both view models are built with plain constructors, so they belong to this fragment
	 * instance. mainViewModel is shared with the activity through the factory.
	 */
	private var myPathViewModel = RecommendationsViewModel()
	private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
	private val associateViewModel = AssociateViewModel()

	/**
	 * Kept as a field so that initRecommendationsListView reuses one adapter instead of building a
	 * new one each time.
	 */
	private var recommendationsAdapter: RecommendationsAdapter? = null

	override fun initViewBinding(view: View) {
		binding = MyPathFragmentBinding.bind(view)
	}

	override fun initView() {
		App.getNspTracker().trackMyPath()
		initRecommendationsListView()
		ReviewsManager.requestReviewDialog(this)

		binding?.cvBestAsset?.setOnClickListener {
			App.getNspTracker().trackBestAsset()
			// If the list holds no best asset, the tap does nothing apart from the tracking call.
			val recommendationsLiveData = myPathViewModel.getRecommendations().nonNull()
			recommendationsLiveData.observe(this) { recommendations ->
				recommendationsLiveData.removeObservers(this@MyPathFragment)
				Recommendation.getBestAsset(recommendations)?.let { bestAsset ->
					getMainActivity()?.goToSubFragment(RecommendationDetailFragment.newInstance(bestAsset))
				}
			}
		}
	}

	private fun initRecommendationsListView() {
		binding?.rvRecommandations?.let {
			// Sets the layout manager and adapter only when they are missing, so calling this
			// again on the same view keeps the existing ones.
			if (it.layoutManager == null)
				it.layoutManager = GridLayoutManager(it.context, 2)
			if (it.adapter == null) {
				if (recommendationsAdapter == null)
					recommendationsAdapter = RecommendationsAdapter(it.context, this)
				it.adapter = recommendationsAdapter
			}
		}
	}

	override fun observeViewModel() {
		myPathViewModel.errorLiveData.nonNullError().observeError(this, this::showErrorDialog)
		getMainActivity()?.showProgressDialog()
		// The dialog is hidden when the first list arrives. Every later emission refreshes the
		// grid and both cards.
		myPathViewModel.getRecommendations().nonNull().observe(this) { recommendations ->
			getMainActivity()?.hideProgressDialog()
			// Always hands the adapter six tiles, sorted by count, then date, then declaration
			// order.
			recommendationsAdapter?.setItemsList(RecommendationTile.formatNewList(recommendations))
			setTotalRecommendationsCard(recommendations)
			setBestAssetCard(Recommendation.getBestAsset(recommendations))
		}
	}

	private fun setTotalRecommendationsCard(recommendations: List<Recommendation>) {
		// A null detail counts as zero. For example, details of sizes 2 and 3 give a total of 5.
		val totalRecommendation = recommendations.sumOf { it.detail?.size ?: 0 }
		if (totalRecommendation == 0) {
			binding?.tvRecommendationReceived?.setText(R.string.no_recommendation_yet)
		} else {
			// The associate is fetched only when there is something to congratulate, and its
			// observer removes itself after the first value.
			val associateLiveData = associateViewModel.getAssociate(true).nonNull()
			associateLiveData.observe(viewLifecycleOwner) { associate ->
				associateLiveData.removeObservers(viewLifecycleOwner)
				// The plural form is chosen by the total, and the first name and the total are
				// passed as format arguments.
				val congratulationText = resources.getQuantityString(R.plurals.congrats_total_recommendations,
					totalRecommendation,
					associate.firstName,
					totalRecommendation)

				val spannableString = SpannableString(congratulationText)
				// The first span runs from the start of the text to the first comma. The second
				// starts at the first occurrence of the total's digits, such as "5", and ends one
				// character before the end of the text.
				val firstNameSeparatorIndex = spannableString.indexOf(",")
				val quantitySeparatorIndex = spannableString.indexOf(totalRecommendation.toString())
				spannableString.setBoldWithColor(0, firstNameSeparatorIndex, getColor(R.color.black_wannabe))
				spannableString.setBoldWithColor(quantitySeparatorIndex, spannableString.length - 1, getColor(R.color.profile_item_dark))
				binding?.tvRecommendationReceived?.text = spannableString
			}
		}
	}

	private fun setBestAssetCard(bestAsset: Recommendation?) {
		if (bestAsset == null) {
			binding?.cvBestAsset?.makeGone()
		} else {
			binding?.cvBestAsset?.makeVisible()
			val recommendationStyle = RecommendationStyle.findByRecommendation(bestAsset)

			// The count is written before the style lookup, so it appears even when no style
			// matches. The icon, title, colours and description change only when a style is found.
			binding?.tvBestAssetNumber?.text = bestAsset.detail?.size.toString()
			if (recommendationStyle != null) {
				binding?.ivBestAsset?.setDrawableRes(recommendationStyle.iconRes)
				binding?.tvBestAssetName?.setText(recommendationStyle.titleRes)
				binding?.tvBestAssetNumber?.setTextColor(getColor(recommendationStyle.colorRes))
				binding?.bestAssetHeader?.setBackgroundColor(getColor(recommendationStyle.colorRes))
				binding?.tvBestAssetDescription?.setText(recommendationStyle.descriptionRes)
			}
		}
	}

	/**
	 * Opens the detail of the clicked recommendation, or an empty one if it has not been received
	 */
	override fun onClick(recommendationKey: String) {
		// A tile for a style that was never received has no matching entry, so the detail screen
		// gets a new Recommendation with that key and an empty list.
		val recommendationsLiveData = myPathViewModel.getRecommendations(true).nonNull()
		recommendationsLiveData.observe(this) { recommendations ->
			recommendationsLiveData.removeObservers(this@MyPathFragment)
			val destinationRecommendation = recommendations.firstOrNull { it.savoirsEtres == recommendationKey }
			getMainActivity()?.goToSubFragment(RecommendationDetailFragment.newInstance(destinationRecommendation
				?: Recommendation(recommendationKey, emptyList())))
		}
	}
}
