/*
 * Runs a multi-step secure-password flow. Fragments are swapped inside fragmentContainerPassword
 * and a shared SecureAccountViewModel drives them. The activity sets no step itself: it observes
 * the view model's LiveData and reacts to each emission. It shows the header back button and
 * stepper, shows or hides the loading overlay, pushes the next fragment or leaves for another
 * screen. Forward navigation calls changeStep(false) and onBackPressed calls changeStep(true), so
 * those calls pair with fragment back-stack pushes and pops.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.hideKeyboard
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeNoBackStackPreviousIntent
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.welcome.WelcomeActivity
import com.tormeria.interimaires.databinding.ActivitySecurePasswordBinding

class SecurePasswordActivity : FragmentActivity() {

    private lateinit var binding: ActivitySecurePasswordBinding
    private lateinit var secureAccountViewModel: SecureAccountViewModel

    /**
     * Mirrors the last canBack value. It starts false, so back presses are ignored until the view
     * model emits true.
     */
    private var isBackAllowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first-step fragment is added only on a fresh start. After recreation the fragment
        // manager restores its own back stack, and adding again would stack a duplicate.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragmentContainerPassword, SecurePasswordFirstStepFragment())
                addToBackStack("0")
                commit()
            }

        binding = ActivitySecurePasswordBinding.inflate(layoutInflater)
        initViews()
        initViewModel()
        setContentView(binding.root)
    }

    private fun initViews() {
        binding.appHeader.mainHeaderTitle.text = ""
        binding.appHeader.headerBackButton.setOnClickListener { onBackPressed() }
    }

    private fun initViewModel() {
        secureAccountViewModel = ViewModelProvider(this).get(SecureAccountViewModel::class.java)
        secureAccountViewModel.launchFirstStep()

        secureAccountViewModel.canBack.nonNull().observe(this) {
            isBackAllowed = it
            binding.appHeader.headerBackButton.visibility = if (isBackAllowed) View.VISIBLE else View.GONE
        }
        secureAccountViewModel.showStepper.nonNull().observe(this) {
            // The stepper shows only when showStepper is true and there are steps. Hiding it also
            // blanks the header title.
            binding.stepper.visibility = if (it && secureAccountViewModel.steps.isNotEmpty()) View.VISIBLE else View.GONE
            if(!it) binding.appHeader.mainHeaderTitle.text = ""
        }

        secureAccountViewModel.currentStep.nonNull().observe(this) {
            binding.stepper.setStepsNumber(secureAccountViewModel.steps.size)
            // Step 0 or an empty step list hides the stepper and blanks the title. For example,
            // step 2 of 3 steps shows the stepper and sets the title to "2/3".
            binding.stepper.visibility = if(it==0 || secureAccountViewModel.steps.isEmpty()) View.GONE else View.VISIBLE
            if (it==0 || secureAccountViewModel.steps.isEmpty())
                binding.appHeader.mainHeaderTitle.text = ""
            else
                binding.appHeader.mainHeaderTitle.text = "$it${"/"}${secureAccountViewModel.steps.size}"
            binding.stepper.setCurrentStep(it)
        }

        secureAccountViewModel.loading.nonNull().observe(this) {
            if (it) showProgressDialog() else hideProgressDialog()
        }

        secureAccountViewModel.finishProcess.nonNull().observe(this) {
            if (it) finish()
        }

        // Any non-null emission logs out, whatever its value. The tracker records it,
        // WelcomeActivity starts through makeNoBackStackPreviousIntent, and this activity
        // finishes.
        secureAccountViewModel.disconnect.nonNull().observe(this) {
            hideKeyboard()
            App.getNspTracker().trackLogout()
            startActivity(makeNoBackStackPreviousIntent(WelcomeActivity::class.java))
            finish()
        }

        // This observer has no nonNull filter, so null emissions also open the browser. The !!
        // throws when getConfiguration returns null.
        secureAccountViewModel.forgottenPassword.observe(this) {
            val url = ConfigurationManager().getConfiguration()!!.changePasswordUrl
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        // finish runs whether or not a mail app could be started.
        secureAccountViewModel.goToEmail.nonNull().observe(this) {
            Intent(Intent.ACTION_MAIN).also {
                it.addCategory(Intent.CATEGORY_APP_EMAIL)
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // No mail application is installed; the flow still ends here.
                }
            }
            finish()
        }

        // This screen uses add rather than replace, so the first-step fragment stays beneath it.
        // Back is enabled here.
        secureAccountViewModel.goToPasswordModification.nonNull().observe(this) {
            hideKeyboard()
            secureAccountViewModel.changeStep(false)
            secureAccountViewModel.setCanBack(true)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragmentContainerPassword, SecurePasswordPasswordModificationFragment())
                addToBackStack("1")
                commit()
            }
        }

        secureAccountViewModel.goToTou.nonNull().observe(this) {
            hideKeyboard()
            secureAccountViewModel.changeStep(false)
            // The later screens replace the container content. All three use the back-stack name
            // "2", but popBackStack() in onBackPressed always pops the top entry, whatever its
            // name.
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainerPassword, SecureAccountTouFragment())
                addToBackStack("2")
                commit()
            }
        }

        secureAccountViewModel.goToValidEmail.nonNull().observe(this) {
            hideKeyboard()
            secureAccountViewModel.changeStep(false)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainerPassword, SecurePasswordValidEmailFragment())
                addToBackStack("2")
                commit()
            }
        }
        secureAccountViewModel.goToPasswordConfirmation.nonNull().observe(this) {
            hideKeyboard()
            secureAccountViewModel.changeStep(false)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainerPassword, SecurePasswordConfirmationFragment())
                addToBackStack("2")
                commit()
            }
        }

        secureAccountViewModel.changeEmail.nonNull().observe(this) {
            hideKeyboard()
            // changeEmail carries a Pair. Only a true first value opens MainActivity with
            // EXTRA_FROM_MANDATORY_CHANGE and ends this flow. Otherwise only the keyboard is
            // hidden.
            if (it.first) {
                startActivity(
                    makeNoBackStackPreviousIntent(MainActivity::class.java)
                        .putExtra("EXTRA_FROM_MANDATORY_CHANGE", true)
                )
                finish()
            }
        }

    }

    fun showProgressDialog() {
        // The overlay is shown only while connected, but hideProgressDialog hides it regardless.
        if (ConnectivityUtils.isConnected(this)) {
            binding.progressDialog.apply {
                progressTv.text = getString(R.string.loading)
                root.makeVisible()
            }
        }
    }

    fun hideProgressDialog() {
        binding.progressDialog.root.makeGone()
    }


    /**
     * The header back button calls this method too. While back is disallowed, both presses are
     * swallowed, so the activity cannot be left by going back.
     */
    override fun onBackPressed() {
        if (isBackAllowed) {
            supportFragmentManager.popBackStack()
            // This undoes the changeStep(false) made when the popped fragment was pushed, keeping
            // the step count in line with the back stack.
            secureAccountViewModel.changeStep(true)
        }
    }


}
