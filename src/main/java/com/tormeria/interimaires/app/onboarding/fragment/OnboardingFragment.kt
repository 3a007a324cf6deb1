/*
 * Shows one onboarding page, chosen by step: an image, a description and two pager indicators,
 * where the current page's indicator is wider and uses the selected background. The host sets step
 * before adding the fragment. The step is saved across recreation and applied in onViewCreated.
 * The arrow and begin buttons forward clicks to the host, which must be an OnboardingActivity.
 */
package com.tormeria.interimaires.app.onboarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.onboarding.OnboardingActivity
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.OnboardingFragmentBinding

class OnboardingFragment : Fragment() {

    companion object {
        const val FIRST_STEP = 1
        const val SECOND_STEP = 2
        /**
         * Indicator widths in dp, converted with dpToPx before use.
         */
        const val BIG_WIDTH = 29
        const val SMALL_WIDTH = 16
        private const val STEP_KEY = "step"
    }

    /**
     * Set by the host before the fragment is attached; only 1 and 2 change the page, and other
     * values leave the inflated layout as it is.
     */
    var step = 1
    private lateinit var binding: OnboardingFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved step after recreation; if the key is absent, the current value is
        // kept as the default.
        savedInstanceState?.let { step = it.getInt(STEP_KEY, step) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STEP_KEY, step)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the root to the container
        // itself.
        binding = OnboardingFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The cast throws if any other activity hosts this fragment.
        val activity = getActivity() as OnboardingActivity
        when (step) {
            FIRST_STEP -> {
                binding.onboardingImage.setDrawableRes(R.drawable.ic_onboarding_1)
                binding.onboardingDescription.text = activity.getString(R.string.reach_offers_onboarding)
                setPagerIcon(binding.firstPage, BIG_WIDTH, R.drawable.onboarding_current_selection)
                setPagerIcon(binding.secondPage, SMALL_WIDTH, R.drawable.onboarding_unselected)
            }
            SECOND_STEP -> {
                binding.onboardingImage.setDrawableRes(R.drawable.ic_onboarding_2)
                binding.onboardingDescription.text = activity.getString(R.string.manage_account_onboarding)
                setPagerIcon(binding.firstPage, SMALL_WIDTH, R.drawable.onboarding_unselected)
                setPagerIcon(binding.secondPage, BIG_WIDTH, R.drawable.onboarding_current_selection)
            }
        }
        binding.onboardingNextArrow.setOnClickListener {
            // Passes this page's step so the host decides whether to show step 2 or leave
            // onboarding.
            activity.onNext(step)
        }
        binding.onboardingBeginButton.setOnClickListener {
            activity.onBegin()
        }
    }

    private fun setPagerIcon(pager: View, width: Int, background: Int) {
        // Changes the inflated layout params in place, before the view is first laid out.
        pager.layoutParams.width = width.dpToPx()
        pager.setBackgroundResource(background)
    }

}
