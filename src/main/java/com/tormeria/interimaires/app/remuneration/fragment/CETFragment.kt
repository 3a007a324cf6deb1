/*
 * Shows the time-saving account screen: the descriptions with bold parts, three bullet lines, and
 * a Continue button. The flag passed to `newInstance` travels in the arguments bundle and is read
 * back in `onCreateView` before the view is built. Continue shows a progress dialog and observes
 * the advantages from `advantagesViewModel`. When a value arrives, it looks for the entry whose id
 * matches the CET type and opens its URL, or shows a generic error dialog if there is none.
 * View-model errors reach `observeViewModel` and are shown as dialogs.
 */
package com.tormeria.interimaires.app.remuneration.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.openURl
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.remuneration.model.AdvantageTypes
import com.tormeria.interimaires.app.remuneration.model.Advantages
import com.tormeria.interimaires.app.remuneration.viewmodel.AdvantagesViewModel
import com.tormeria.interimaires.app.utils.SpannableStringUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentLayoutCetBinding

class CETFragment : AbstractManpowerFragment<FragmentLayoutCetBinding>() {
	/**
	 * The enum fixes the bundle key shared by `newInstance` and `onCreateView`, so both sides read
	 * and write the same string.
	 */
	enum class ListArgs(val key: String) {
		IS_OPENED_FROM_PROFILE("isOpenedFromProfile")
	}
	override val titleRes = R.string.my_time_saving_account
	override var isSubFragment: Boolean = true
	override var layoutRes: Int = R.layout.fragment_layout_cet
	override val trackingMethod = Tracker::trackCETScreen
	override var headerColor: Int = R.color.profile_item_dark
	private val advantagesViewModel = AdvantagesViewModel()
	/**
	 * This value stays true only when there is no arguments bundle at all. A bundle missing the
	 * key yields false from `getBoolean`.
	 */
	private var isOpenedFromProfile: Boolean = true

	companion object {
		/**
		 * The result must be attached with these arguments for the profile flag to reach
		 * `onCreateView`.
		 */
		fun newInstance(isOpenedFromProfile: Boolean) = CETFragment().apply {
			arguments = Bundle().apply {
				put(ListArgs.IS_OPENED_FROM_PROFILE.key, isOpenedFromProfile)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		arguments?.run {
			isOpenedFromProfile = getBoolean(ListArgs.IS_OPENED_FROM_PROFILE.key)
		}
		// The arguments bundle is passed to the parent in the `savedInstanceState` position.
		return super.onCreateView(inflater, container, arguments)
	}

	override fun initView() {
		initDescriptionText()
		binding?.btnContinue?.setOnClickListener {
			getMainActivity()?.showProgressDialog()
			// Each click registers an observer on advantages, removed once it is delivered. nonNull
			// drops nulls, so the progress dialog is hidden here only when a real value arrives.
			val advantagesLiveData = advantagesViewModel.getAdvantages().nonNull()
			// The observer is bound to the fragment's lifecycle rather than the view's, so it can
			// still fire after the view is destroyed, as long as the fragment lives.
			advantagesLiveData.observe(this) {
				// Removing the observer at once means each click opens the URL at most once, even
				// if the data emits again.
				advantagesLiveData.removeObservers(this@CETFragment)
				getMainActivity()?.hideProgressDialog()
				openCetUrl(it)
			}
		}
	}

	private fun openCetUrl(advantages: Advantages) {
		// The first advantage with the CET id wins; any later duplicates are ignored.
		val cetUrl = advantages.advantages.find { it.id == AdvantageTypes.ID_CET.id }
		if (cetUrl != null) {
			// The tracking event is sent only for entry from the profile, while the URL opens
			// either way.
			if (isOpenedFromProfile) {
				App.getNspTracker().trackOpenCET()
			}
			openURl(cetUrl.url)
		} else {
			showErrorDialog(R.string.global_error)
		}
	}

	private fun initDescriptionText() {
		// One color is used for both descriptions; each call receives a full label plus a second
		// string to be set in bold.
		val color = getColor(R.color.black)
		binding?.tvCetDesc?.let {
			val ifmLabel = requireContext().getString(R.string.cet_explain_ifm)
			val textToBold = requireContext().getString(R.string.cet)
			SpannableStringUtils.setTextWithBoldElements(it, ifmLabel, color, textToBold)
		}

		binding?.tvCetRemuneration?.let {
			val remunerationLabel = requireContext().getString(R.string.cet_remuneration)
			val textToBold = requireContext().getString(R.string.paid_at_eight_percent)
			SpannableStringUtils.setTextWithBoldElements(it, remunerationLabel, color, textToBold)
		}

		// The bullets are built only while a context is attached. All three share the
		// `activities_color` icon tint and differ only in their string resource.
		context?.let { context ->
			getColor(R.color.activities_color).also { iconColor ->
				binding?.tvCetBulletElement1?.let {
					SpannableStringUtils.createBulletElement(
						R.string.mission_indemnities,
						it,
						iconColor,
						context
					)
				}
				binding?.tvCetBulletElement2?.let {
					SpannableStringUtils.createBulletElement(
						R.string.your_bonuses,
						it,
						iconColor,
						context
					)
				}
				binding?.tvCetBulletElement3?.let {
					SpannableStringUtils.createBulletElement(
						R.string.your_anniversary_gratification,
						it,
						iconColor,
						context
					)
				}
			}
		}
	}

	override fun observeViewModel() {
		// Errors are observed with the view's lifecycle, so the dialogs stop when the view is
		// destroyed.
		advantagesViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
			showErrorDialog(it)
		}

	}

	override fun initViewBinding(view: View) {
		// Every other method reaches the views through `binding?`, so calls made before this
		// assignment do nothing.
		binding = FragmentLayoutCetBinding.bind(view)
	}

}
