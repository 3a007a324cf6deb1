/*
 * Shows and edits two dematerialisation preferences, electronic payslips and electronic signing of
 * work contracts, as switches backed by DematerialisationViewModel. Preferences load only when the
 * device is connected. Once they arrive, the switches are synced from them, and only then is the
 * associate requested; the associate's mobile number decides whether signing can be enabled and
 * which description it shows. Toggling a switch writes the new value through the view model only
 * when the network is up and the value differs from the view model's current one. A load error or
 * a lost connection replaces the switch container with an error message, and two description
 * paragraphs each toggle between four lines and expanded.
 */
package com.tormeria.interimaires.app.documents.ui

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.CfnPreferences
import com.tormeria.interimaires.app.profile.ui.fragment.personalinfo.ChangePersonalInfoFragment
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentDematerialisationBinding
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.setVisibility
import kotlin.reflect.KFunction

class DematerialisationFragment : AbstractManpowerFragment<FragmentDematerialisationBinding>() {

    companion object {
        /**
         * Collapsed height of a description paragraph; getTextViewClickListener treats a maxLines
         * of exactly this value as collapsed, so any other value is collapsed on the next tap.
         */
        const val FOUR_LINES = 4
        const val HUNDRED_LINES = 100
    }

    override val titleRes: Int
        get() = R.string.preferences

    override var isSubFragment: Boolean = true

    override var layoutRes: Int = R.layout.fragment_dematerialisation

    override val trackingMethod: KFunction<Unit>
        get() = Tracker::trackCfnPreferences

    override var headerColor: Int = R.color.documents_color

    /**
     * Built through the fragment's viewModelFactory and scoped to this fragment by viewModels.
     */
    private val dematerialisationViewModel by viewModels<DematerialisationViewModel> { viewModelFactory }

    /**
     * Set from the associate's mobile number; it starts true, so until an associate has been
     * observed onCfnChanged also syncs the signing switch.
     */
    private var switchElectronicSigningEnable = true

    /**
     * Listeners are attached before any preferences arrive, so the isChecked writes in
     * onCfnChanged later pass through them too; they skip the write only when the new state equals
     * the view model's current value.
     */
    override fun initView() {
        binding?.cfnSwitchElectronicPayslip?.setOnCheckedChangeListener(onElectronicPayslip())
        binding?.cfnSwitchElectronicSigning?.setOnCheckedChangeListener(onElectronicSigning())
        initTextClickListeners()
        initCguButton()
    }

    override fun initViewModel() {
        // Offline, nothing is requested and the switches are replaced by the network error at
        // once.
        if (ConnectivityUtils.isConnected(requireContext())) {
            dematerialisationViewModel.loadCfnPreferences()
        } else {
            hideSwitches(R.string.cfn_network_error)
        }
    }

    override fun observeViewModel() {
        with(dematerialisationViewModel) {
            loading.observe(viewLifecycleOwner) { isLoading: Boolean ->
                if (isLoading) getMainActivity()?.showProgressDialog()
                else getMainActivity()?.hideProgressDialog()
            }
            // loadAssociate is only requested from the preferences observer below, so this
            // normally runs after the switches were first synced.
            associate.observe(viewLifecycleOwner) { associate: Associate ->
                switchElectronicSigningEnable =
                    !associate.getMobilePhoneIfAvailable().isNullOrEmpty()
                // A missing number reaches the description setup as "", so its empty branch
                // handles both null and "".
                setupElectronicSigningDescription(associate.getMobilePhoneIfAvailable().orEmpty())
            }
            cfnPreferences.observe(viewLifecycleOwner) { cfnPreferences: CfnPreferences? ->
                cfnPreferences?.run {
                    // Runs before loadAssociate, so switchElectronicSigningEnable here holds the
                    // result of any earlier associate, or its initial true.
                    onCfnChanged(
                        cfnPreferences.isDematBulletinDePaie,
                        cfnPreferences.isDematContratDeTravail
                    )
                    dematerialisationViewModel.loadAssociate()
                }
            }
            // Every error hides the switches: with a connection the failure message is shown,
            // otherwise isNetworkAvailableOrHideInterface has already shown the network message.
            errorLiveData.nonNullError().observeError(this@DematerialisationFragment) {
                if (isNetworkAvailableOrHideInterface()) {
                    hideSwitches(R.string.cfn_failure_error)
                }
            }
        }
    }

    private fun enableDisableSwitch(
        compat: SwitchCompat,
        isEnable: Boolean,
        listener: CompoundButton.OnCheckedChangeListener? = null
    ) {
        compat.setOnCheckedChangeListener(null)
        if (isEnable)
            compat.setOnCheckedChangeListener(listener)
        else compat.isChecked = false
        compat.isEnabled = isEnable
    }

    private fun setupElectronicSigningDescription(phoneNumber: String) {
        // The payslip switch is always re-enabled; the signing switch is enabled only when there
        // is a number.
        updateCfnSwitchs(phoneNumber.isNotEmpty())
        if (phoneNumber.isEmpty()) {
            // Forces visible the layout that onCfnChanged otherwise shows only when signing is
            // activated, so the prompt to add a number is seen.
            binding?.cfnElectronicPayslipDescriptionLayout?.let { switchTextVisibility(it, true) }
            val description =
                SpannableString(getString(R.string.cfn_electronic_signing_description_no_phone))
            val changeNumber = getString(R.string.cfn_electronic_signing_description_no_phone_link)

            // The link phrase is passed twice; its span, coloured dark orange, opens
            // ChangePersonalInfoFragment when tapped.
            description.setUrlWithColor(
                changeNumber,
                changeNumber,
                getColor(R.color.dark_orange),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        getMainActivity()?.replaceFragment(ChangePersonalInfoFragment())
                    }
                }
            )
            binding?.textViewElectronicSigningDescription?.text = description
            // LinkMovementMethod routes touches to the ClickableSpan; without it the link is
            // styled but does not respond.
            binding?.textViewElectronicSigningDescription?.movementMethod =
                LinkMovementMethod.getInstance()
        } else {
            val description = SpannableString(
                getString(
                    R.string.cfn_electronic_signing_description,
                    phoneNumber
                )
            )
            // Highlights the number inside the formatted sentence in bold black.
            description.setBoldWithColor(
                phoneNumber,
                phoneNumber,
                getColor(R.color.black)
            )
            binding?.textViewElectronicSigningDescription?.text = description
        }

        // The expand/collapse button is shown only for the description with a number; the
        // no-number prompt gets no toggle.
        binding?.btElectronicSigningDescription?.setVisibility(phoneNumber.isNotEmpty())
    }

    private fun initTextClickListeners() {
        // Each button toggles its own paragraph and passes itself so its label can switch between
        // display more and display less.
        binding?.btElectronicPayslipDescription?.setOnClickListener { view: View ->
            binding?.textViewElectronicPayslipDescription?.getTextViewClickListener(view)
        }
        binding?.btElectronicSigningDescription?.setOnClickListener { view: View ->
            binding?.textViewElectronicSigningDescription?.getTextViewClickListener(view)
        }
    }

    private fun initCguButton() {
        // Opens the terms page from the configured URL in a WebViewFragment sub-fragment, coloured
        // like this screen's header.
        binding?.btDematerialisationCgu?.setOnClickListener {
            getMainActivity()?.goToSubFragment(
                WebViewFragment.newInstance(
                    configurationManager.configuration.cguUrlDemat,
                    R.string.terms_conditions_new_title_short,
                    R.color.documents_color
                )
            )
        }
    }

    // Expands the paragraph when collapsed, collapses it otherwise
    private fun TextView.getTextViewClickListener(view: View) {
        // The receiver is the paragraph and view is the tapped button, cast to TextView, so only
        // TextView buttons may call this.
        view.run {
            val button = this as TextView
            // Starts a delayed transition on the fragment root before maxLines changes so the
            // resize animates; a root that is not a ViewGroup just skips the animation.
            startTransitionManager()
            // Example: a paragraph at 4 lines goes to 100 and the button reads display less; at
            // 100, or any value other than 4, it goes back to 4.
            if (this@getTextViewClickListener.maxLines == FOUR_LINES) {
                this@getTextViewClickListener.maxLines = HUNDRED_LINES
                button.text = context.getString(R.string.display_less)
            } else {
                this@getTextViewClickListener.closeParagraph(button)
            }
        }
    }

    private fun updateCfnSwitchs(hasPhoneNumber: Boolean) {
        binding?.cfnSwitchElectronicPayslip?.isEnabled = true
        binding?.cfnSwitchElectronicSigning?.isEnabled = hasPhoneNumber
    }

    /**
     * Returns true when connected; otherwise it hides the switches with the network message as a
     * side effect and returns false, so callers need no offline handling of their own.
     */
    private fun isNetworkAvailableOrHideInterface(): Boolean {
        return if (ConnectivityUtils.isConnected(requireContext())) {
            true
        } else {
            hideSwitches(R.string.cfn_network_error)
            false
        }
    }

    private fun onElectronicSigning(): CompoundButton.OnCheckedChangeListener {
        // The network check runs first, so even a programmatic isChecked change while offline
        // hides the switches.
        return CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isNetworkAvailableOrHideInterface() && dematerialisationViewModel.isDematWorkContract() != isChecked) {
                // The first argument is true here for work contracts and false in the payslip
                // listener.
                App.getNspTracker().trackDematerialisationChange(true, isChecked)
                dematerialisationViewModel.setDematWorkContract(isChecked)
                // After a change, the signing description collapses back to four lines.
                binding?.btElectronicSigningDescription?.let { bt ->
                    binding?.textViewElectronicSigningDescription?.let { tv ->
                        tv.closeParagraph(bt)
                    }
                }
            }
        }
    }

    private fun onElectronicPayslip(): CompoundButton.OnCheckedChangeListener {
        // Same guard as the signing listener, compared against the view model's payslip value.
        return CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isNetworkAvailableOrHideInterface() && dematerialisationViewModel.isDematPayslip() != isChecked) {
                App.getNspTracker().trackDematerialisationChange(false, isChecked)
                dematerialisationViewModel.setDematPayslip(isChecked)
                binding?.textViewElectronicPayslipDescription?.let { tv ->
                    binding?.btElectronicPayslipDescription?.let { bt ->
                        tv.closeParagraph(bt)
                    }
                }
            }
        }
    }

    /**
     * Collapses the paragraph and resets its toggle button's label to display more.
     */
    private fun TextView.closeParagraph(view: TextView) {
        maxLines = FOUR_LINES
        view.text = view.context.getString(R.string.display_more)
    }

    private fun switchTextVisibility(textArea: View, isVisible: Boolean) {
        textArea.setVisibility(isVisible)
    }

    /**
     * Hides both switches together and shows the given message in their place.
     */
    private fun hideSwitches(message: Int) {
        binding?.dematSwitchesContainer?.makeGone()
        binding?.tvDematError?.setText(message)
        binding?.tvDematError?.makeVisible()
    }

    private fun startTransitionManager() {
        (view as? ViewGroup)?.run {
            TransitionManager.beginDelayedTransition(this)
        }
    }

    /**
     * Example: payslips off and signing on leave the payslip switch unchecked with its divider
     * shown and the signing layout hidden; the signing switch, if enabled, is checked, its divider
     * hidden and cfnElectronicPayslipDescriptionLayout shown.
     */
    private fun onCfnChanged(
        areElectronicPaylipsActivated: Boolean,
        isElectronicSigningActivated: Boolean
    ) {
        binding?.cfnSwitchElectronicPayslip?.isChecked = areElectronicPaylipsActivated
        binding?.cfnSwitchDivider?.setVisibility(!areElectronicPaylipsActivated)
        binding?.cfnSwitchElectronicSigningLayout?.let {
            switchTextVisibility(it, areElectronicPaylipsActivated)
        }

        // Skipped once an associate without a mobile number was observed, leaving the signing
        // switch and its layout as they are.
        if (switchElectronicSigningEnable) {
            binding?.cfnSwitchElectronicSigning?.isChecked = isElectronicSigningActivated
            binding?.contractSwitchDivider?.setVisibility(!isElectronicSigningActivated)
            binding?.cfnElectronicPayslipDescriptionLayout?.let {
                switchTextVisibility(it, isElectronicSigningActivated)
            }
        }
    }

    override fun initViewBinding(view: View) {
        // The binding is held in a nullable property, which is why every access above uses safe
        // calls.
        binding = FragmentDematerialisationBinding.bind(view)
    }
}
