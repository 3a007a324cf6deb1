/*
 * Runs a two-step onboarding flow in one container. On first creation it shows an
 * OnboardingFragment at step 1, and the fragment then calls onNext or onBegin on this activity.
 * onNext at step 1 swaps in a step-2 fragment with slide animations and a back-stack entry. onNext
 * at step 2, and onBegin at any step, open WelcomeActivity and finish this activity.
 */
package com.tormeria.interimaires.app.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.onboarding.fragment.OnboardingFragment
import com.tormeria.interimaires.app.welcome.WelcomeActivity

class OnboardingActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        setContentView(R.layout.activity_onboarding)

        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragment, and replacing it here would reset the flow to step 1.
        if (savedInstanceState == null) {
            val fragment = OnboardingFragment().apply {
                step = 1
            }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.onboarding_container, fragment)
                commit()
            }
        }
    }

    private fun hideActionBar() {
        this.actionBar?.hide()
    }

    fun onNext(step: Int) {
        // Any step other than 1 or 2 does nothing.
        when (step) {
            1 -> switchToFragment(
                OnboardingFragment().apply {
                    this.step = 2
                }
            )
            2 -> goToWelcome()
        }
    }

    fun onBegin() {
        goToWelcome()
    }

    private fun goToWelcome() {
        startActivity(Intent(this, WelcomeActivity::class.java))
        // Finishing removes onboarding, so Back from the welcome screen does not return here.
        finish()
    }

    private fun switchToFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_right,
                R.animator.slide_out_left
            )
            // The back-stack entry lets Back pop step 2 and show step 1 again with the reverse
            // animations.
            addToBackStack(null)
            replace(R.id.onboarding_container, fragment)
            commit()
        }
    }
}
