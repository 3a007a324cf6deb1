/*
 * Runs the secure-account flow in one fragment container, driven entirely by observers on a shared
 * SecureAccountViewModel. When the associate arrives, the step list is built and the steps
 * fragment becomes the base screen. Later navigation signals add or replace fragments on the back
 * stack and call changeStep(false). Back presses pop one entry and call changeStep(true), but only
 * while the view model reports that going back is allowed. Every observer is attached before
 * launchFirstStep runs, and each exit path either finishes this activity or starts another one.
 */
package com.tormeria.interimaires.app.secureaccount.temporaryemail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.hideKeyboard
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeNoBackStackPreviousIntent
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.secureaccount.securepassword.SecureAccountTouFragment
import com.tormeria.interimaires.app.secureaccount.securepassword.SecurePasswordPasswordModificationFragment
import com.tormeria.interimaires.app.secureaccount.securepassword.SecurePasswordValidEmailFragment
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.welcome.WelcomeActivity
import com.tormeria.interimaires.databinding.ActivityTemporaryEmailBinding
import java.util.Objects

class TemporaryEmailActivity : FragmentActivity() {
    private lateinit var binding: ActivityTemporaryEmailBinding
    private lateinit var secureAccountViewModel: SecureAccountViewModel

    /**
     * Mirrors the last canBack value. It stays false until the view model emits, so every back
     * press is ignored until then.
     */
    private var isBackEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemporaryEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initViewModel()
    }

    // region init UI

    private fun initViews() {
        binding.appHeader.headerBackButton.setOnClickListener { onBackPressed() }
    }

    // endregion

    // region init view model

    private fun initViewModel() {
        secureAccountViewModel = ViewModelProvider(this)[SecureAccountViewModel::class.java]
        secureAccountViewModel.associate.observe(this) { associate ->
            secureAccountViewModel.setSteps(associate.securePassword == 1)
            binding.stepper.setStepsNumber(secureAccountViewModel.steps.size)
            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                // This transaction is not added to the back stack, so popBackStack can never
                // remove this base fragment.
                replace(R.id.fragmentContainerEmail, SecureAccountStepsFragment())
                commit()
            }

        }
        secureAccountViewModel.canBack.observe(this) {
            isBackEnabled = it
            binding.appHeader.headerBackButton.isVisible = it
        }
        secureAccountViewModel.currentStep.observe(this) {
            // Step 0 hides the header and the stepper. On other steps the title shows position
            // over total, for example step 2 of 3 steps reads "2/3".
            binding.appHeader.root.isVisible = (it != 0)
            binding.stepper.isGone = (it == 0)
            binding.appHeader.mainHeaderTitle.text =
                "$it/${secureAccountViewModel.steps.size}"
            binding.stepper.setCurrentStep(it)
        }
        secureAccountViewModel.goToTou.nonNull().observe(this) {
            navigateToFragment(SecureAccountTouFragment())
        }
        secureAccountViewModel.goToValidEmail.nonNull().observe(this) {
            navigateToFragment(SecurePasswordValidEmailFragment())
        }
        secureAccountViewModel.goToTemporaryEmailModification.observe(this) {
            supportFragmentManager.beginTransaction().apply {
                // This screen uses add instead of replace, so the previous fragment stays
                // underneath. It is also the only navigation that enables back, while
                // navigateToFragment disables it.
                add(R.id.fragmentContainerEmail, AddEmailAddressFragment())
                addToBackStack("1")
                commit()
            }
            secureAccountViewModel.setCanBack(true)
            secureAccountViewModel.changeStep(false)
        }
        secureAccountViewModel.goToPasswordModification.nonNull().observe(this) {
            navigateToFragment(SecurePasswordPasswordModificationFragment())
        }
        secureAccountViewModel.goToEmail.nonNull().observe(this) {
            val launchIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
            }
            try {
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) {
                // No mail application is installed; the flow still ends here.
            }
            finish()
        }
        secureAccountViewModel.loading.observe(this) {
            if (it) showProgressDialog() else hideProgressDialog()
        }
        secureAccountViewModel.disconnect.nonNull().observe(this) {
            hideKeyboard()
            // The logout is tracked before leaving. WelcomeActivity is started with the intent
            // from makeNoBackStackPreviousIntent, then this activity finishes.
            App.getNspTracker().trackLogout()
            startActivity(makeNoBackStackPreviousIntent(WelcomeActivity::class.java))
            finish()
        }
        secureAccountViewModel.forgottenPassword.observe(this) {
            val configurationManager = ConfigurationManager()
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                // If configuration is null, requireNonNull throws a NullPointerException and no
                // browser is opened.
                data = Uri.parse(Objects.requireNonNull(configurationManager.configuration).changePasswordUrl)
            })
        }
        secureAccountViewModel.changeEmail.nonNull().observe(this) {
            hideKeyboard()
            // Only a true first value leaves the flow. Otherwise the keyboard is hidden and the
            // activity stays where it is.
            if (it.first) {
                startActivity(
                    makeNoBackStackPreviousIntent(
                        MainActivity::class.java
                    ).putExtra(
                        "EXTRA_FROM_MANDATORY_CHANGE", true
                    )
                )
                finish()
            }
        }
        secureAccountViewModel.finishProcess.nonNull().observe(this) {
            if (it) finish()
        }
        // This call must come after every observe above, so that the first events it triggers
        // reach registered observers.
        secureAccountViewModel.launchFirstStep()
    }

    // endregion

    // region navigation

    private fun navigateToFragment(fragment: Fragment) {
        hideKeyboard()
        supportFragmentManager.beginTransaction().apply {
            // The four animations apply, in order, to entering, exiting, back-stack pop entering
            // and pop exiting.
            setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.slide_out_left
            )
            replace(R.id.fragmentContainerEmail, fragment)
            addToBackStack("1")
            commit()
        }
        // Every forward navigation through this method turns back off until the view model enables
        // it again.
        secureAccountViewModel.setCanBack(false)
        secureAccountViewModel.changeStep(false)
    }

    // endregion

    // region Progress dialog

    fun showProgressDialog() {
        binding.progressDialog.let {
            // The loader is only shown while a connection is available
            if (ConnectivityUtils.isConnected(this)) {
                it.progressTv.text = getString(R.string.loading)
                it.root.makeVisible()
            }
        }
    }

    fun hideProgressDialog() {
        // Hiding does not check connectivity, so a loader shown earlier is always cleared.
        binding.progressDialog.root.makeGone()
    }

    // endregion

    override fun onBackPressed() {
        // When back is disabled the press is swallowed entirely. Because super is never called,
        // the system back gesture cannot close the activity either.
        if (isBackEnabled) {
            supportFragmentManager.popBackStack()
            secureAccountViewModel.changeStep(true)
        }
    }
}
