/*
 * Shows the settings menu and routes each button to its destination: password change, the consent
 * preference center, a web page with the cookie definitions, one of two account deletion screens,
 * or the disconnect dialog. Navigation goes through the host activity's goToSubFragment, and each
 * call is skipped when no main activity is returned. The consent manager is built in initView and
 * gets a download listener that opens the preference center once its data is ready. That listener
 * is unregistered in onDetach.
 */
package com.tormeria.interimaires.app.settings.ui.fragment

import android.view.View

import androidx.fragment.app.activityViewModels

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.consents.OneTrustManager
import com.tormeria.interimaires.app.consents.OneTrustManagerDownloadListener
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.profile.ui.fragment.ChangePasswordFragment
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentSettingsBinding

class SettingsFragment : AbstractManpowerFragment<FragmentSettingsBinding>() {

    override val titleRes = R.string.settings

    override var isSubFragment: Boolean = true
    override var headerColor: Int = R.color.profile_item_dark

    override var layoutRes: Int = R.layout.fragment_settings
    override val trackingMethod = Tracker::trackSettings
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }

    /**
     * A plain instance owned by this fragment rather than one obtained from a view model provider,
     * so it lives only as long as this fragment object.
     */
    private var associateViewModel: AssociateViewModel = AssociateViewModel()

    /**
     * Null until initView runs; showPreferenceCenter and onDetach both tolerate that through safe
     * calls.
     */
    private var oneTrustManager: OneTrustManager? = null

    override fun initViewBinding(view: View) {
        binding = FragmentSettingsBinding.bind(view)
    }

    override fun initView() {
        oneTrustManager = OneTrustManager(requireContext())
        binding?.btEditPassword?.setOnClickListener {
            val associateData = associateViewModel.getAssociate().nonNull()
            // Each click attaches a new observer, which removes all of this owner's observers on
            // the first value. One click therefore leads to at most one navigation, and nothing
            // happens when the associate has no email.
            associateData.observe(this) {
                associateData.removeObservers(this)
                it.email?.let {
                    getMainActivity()?.goToSubFragment(ChangePasswordFragment(it))
                }
            }
        }

        binding?.btManageCookies?.setOnClickListener {
            App.getNspTracker().trackOpenCookiesPolicy()
            showPreferenceCenter()
        }

        binding?.btCookiesPolicy?.setOnClickListener {
            App.getNspTracker().trackManageCookiesClick()
            getMainActivity()?.goToSubFragment(
                WebViewFragment.newInstance(
                    configurationManager.configuration.cookiesDefinitionUrl,
                    R.string.consents_define_cookies_button,
                    R.color.profile_item_dark
                )
            )
        }

        binding?.btDeleteAccount?.setOnClickListener {
            // Every status other than CANDIDATE gets the interim variant of the deletion screen.
            if (UserStatusUtils.getUserStatus() != UserStatus.CANDIDATE) {
                getMainActivity()?.goToSubFragment(DeleteAccountInterimaireFragment())
            }else{
                getMainActivity()?.goToSubFragment(DeleteAccountCandidatFragment())
            }
        }
        binding?.btDisconnect?.setOnClickListener {
            getMainActivity()?.displayDisconnectDialog()
        }
    }

    override fun observeViewModel() {}

    // Opens the preference center once the consent data has been downloaded
    private fun showPreferenceCenter() {
        // Does nothing when the manager has not been created yet. The listener is registered
        // before the download starts, so the completion callback already has a listener in place
        // when it fires.
        oneTrustManager?.let { oneTrust ->
            oneTrust.registerListenerOneTrustManagerDownloadListener(object :
                OneTrustManagerDownloadListener {
                override fun onDownloadOneTrustDataComplete() {
                    oneTrust.forcePreferenceCenter(this@SettingsFragment)
                }
            })

            oneTrust.validateAndDownloadOneTrustData()
        }
    }

    override fun onDetach() {
        // Removes the download listener before detaching, so a download finishing later does not
        // try to open the preference center from a detached fragment.
        oneTrustManager?.unRegisterDownloadOneTrustDataListener()
        super.onDetach()
    }
}
