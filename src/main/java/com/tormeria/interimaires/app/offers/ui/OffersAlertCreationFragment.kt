/*
 * Creates or edits a job-offer alert. newInstance packs the filters, search text, locality,
 * notification frequencies and the create-or-update State into the arguments, and onCreateView
 * copies them into OffersAlertCreationViewModel. initView then fills the name field, search
 * criteria and notification switches from that view model. Every later edit to name, query,
 * locality, distance, contracts, rank or frequencies is written back to it. Save calls createAlert
 * or updateAlert, and the outcome arrives on alertUpdateState: success either redirects to the
 * alerts list or hands the alert back as a fragment result and goes back.
 */
package com.tormeria.interimaires.app.offers.ui

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.offers.model.NotificationFrequency
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.model.OfferSelectedContractTypes
import com.tormeria.interimaires.app.offers.model.OfferStatusTypes
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertCreationViewModel
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentOffersAlertCreationBinding
import java.io.Serializable
import kotlin.reflect.KFunction

class OffersAlertCreationFragment : AbstractManpowerFragment<FragmentOffersAlertCreationBinding>() {
    val TAG: String = OffersAlertCreationFragment::class.java.simpleName

    override val titleRes = R.string.create_alert
    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_offers_alert_creation
    override var headerColor: Int = R.color.offers_color
    override val trackingMethod: KFunction<Unit> = Tracker::trackAlertCreationScreen

    private val transition = AutoTransition()

    /**
     * The factory comes from the base fragment. This view model is the single store of the alert
     * being edited, and every listener below writes into it.
     */
    private val offersAlertCreationViewModel: OffersAlertCreationViewModel by viewModels { viewModelFactory }

    /**
     * Starts as CREATION and is replaced in onCreateView by the State found in the arguments. It
     * picks both the header text and which save call and success handler run.
     */
    private var state = State.CREATION

    /**
     * Read from the MUST_REDIRECT key, not from the enum constant's shared field, so later changes
     * to that field do not affect this instance.
     */
    private var mustRedirect = false

    companion object {
        /**
         * Used for an alert built from a search. By default it is CREATION with redirection
         * enabled, so a successful save replaces this screen with OffersAlertsFragment. No ID,
         * name or frequency keys are written here.
         */
        fun newInstance(
            filters: List<OfferFilter>?,
            searchQuery: String?,
            searchLocality: OfferLocality?,
            state: State = State.CREATION.apply { enableRedirection() }
        ): OffersAlertCreationFragment {
            return OffersAlertCreationFragment().apply {
                arguments = Bundle().also {
                    // Enum serialization keeps only the constant's name and reads back the same
                    // instance, so mustRedirect is stored under its own key.
                    it.putSerializable(ListArgs.STATE.key, state)
                    it.putBoolean(ListArgs.MUST_REDIRECT.key, state.mustRedirect)
                    // A list that is not Serializable becomes null here, and onCreateView then
                    // reads it back as an empty filter list.
                    it.putSerializable(ListArgs.FILTERS.key, filters as? Serializable)
                    it.putParcelable(ListArgs.SEARCH_LOCALITY.key, searchLocality)
                    it.put(ListArgs.SEARCH_QUERY.key, searchQuery)
                }
            }
        }

        /**
         * Used for an existing alert, or a null one. By default redirection is off, so success
         * returns to the caller. With a null alert the ID is 0, the name is null, push is EVERYDAY
         * and mail is NEVER.
         */
        fun newInstance(
            alert: OfferAlert?,
            state: State = State.CREATION.apply { disableRedirection() }
        ): OffersAlertCreationFragment {
            return OffersAlertCreationFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable(ListArgs.STATE.key, state)
                    it.putBoolean(ListArgs.MUST_REDIRECT.key, state.mustRedirect)
                    it.putInt(ListArgs.ID.key, alert?.alertId ?: 0)
                    it.putString(ListArgs.NAME.key, alert?.name)
                    it.putSerializable(ListArgs.FILTERS.key, alert?.toFilters() as? Serializable)
                    it.putParcelable(ListArgs.SEARCH_LOCALITY.key, alert?.toSearchLocality())
                    it.put(ListArgs.SEARCH_QUERY.key, alert?.toSearchQuery())
                    it.putInt(ListArgs.PUSH_FREQUENCY.key, alert?.pushFrequency ?: NotificationFrequency.EVERYDAY.id)
                    it.putInt(ListArgs.MAIL_FREQUENCY.key, alert?.mailFrequency ?: NotificationFrequency.NEVER.id)
                }
            }
        }

        /**
         * mustRedirect is a var on an enum constant, so every use of CREATION or UPDATE shares one
         * value. The defaults in the two newInstance overloads change that shared value, and the
         * most recent call decides it for any code reading the constant.
         */
        enum class State(var mustRedirect: Boolean = false) {
            CREATION,
            UPDATE;

            /**
             * Comparing names gives the same answer as comparing the constants themselves.
             */
            fun isCreationState() =
                this.name == CREATION.name

            fun isUpdateState() =
                this.name == UPDATE.name

            fun enableRedirection() {
                mustRedirect = true
            }

            fun disableRedirection() {
                mustRedirect = false
            }
        }

        /**
         * Bundle keys shared by both newInstance overloads and onCreateView. Renaming a key on
         * only one side would make the value silently fall back to its default.
         */
        enum class ListArgs(val key: String) {
            MUST_REDIRECT("mustRedirect"),
            STATE("state"),
            ID("id"),
            NAME("name"),
            FILTERS("filters"),
            SEARCH_QUERY("searchQuery"),
            SEARCH_LOCALITY("searchLocality"),
            MAIL_FREQUENCY("mailFrequency"),
            PUSH_FREQUENCY("pushFrequency")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        state = arguments?.getSerializable(ListArgs.STATE.key) as? State ?: State.CREATION
        // Bundle.getBoolean returns false for a missing key, so the false fallback also covers
        // arguments that exist but lack this key.
        mustRedirect = arguments?.getBoolean(ListArgs.MUST_REDIRECT.key) ?: false
        transition.duration = 150

        offersAlertCreationViewModel.apply {
            alertName = arguments?.getString(ListArgs.NAME.key).orEmpty()
            alertId = arguments?.getInt(ListArgs.ID.key) ?: 0
            // A stored value that is not a List falls back to an empty list. The element type is
            // not checked.
            setFilters(arguments?.getSerializable(ListArgs.FILTERS.key) as? List<OfferFilter> ?: emptyList())
            searchJobQuery = arguments?.getString(ListArgs.SEARCH_QUERY.key).orEmpty()
            searchLocality = arguments?.getParcelable(ListArgs.SEARCH_LOCALITY.key)

            // Bundle.getInt returns 0 for a missing key. So with arguments from the search
            // overload, the EVERYDAY fallback is not used, and findFromId decides what 0 maps to.
            // A null result leaves the view model's push frequency unchanged.
            val pushFrequencyId = arguments?.getInt(ListArgs.PUSH_FREQUENCY.key) ?: NotificationFrequency.EVERYDAY.id
            NotificationFrequency.findFromId(pushFrequencyId)?.let {
                setPushFrequency(it)
            }

            val mailFrequencyId = arguments?.getInt(ListArgs.MAIL_FREQUENCY.key) ?: NotificationFrequency.NEVER.id
            NotificationFrequency.findFromId(mailFrequencyId)?.let {
                setMailFrequency(it)
            }
        }

        // The arguments bundle is passed in the savedInstanceState position.
        return super.onCreateView(inflater, container, arguments)
    }

    override fun initView() {
        setHeaderText(if (state.isUpdateState()) R.string.alert_update_title else R.string.create_alert)

        binding?.etAlertName?.setText(offersAlertCreationViewModel.alertName)
        // Save starts enabled only when the prefilled name is non-empty. After that, the text
        // watcher below decides.
        binding?.btSave?.isEnabled = offersAlertCreationViewModel.alertName.isNotEmpty()
        binding?.etAlertName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // When an emoticon is found, the view model keeps the last accepted name and Save
                // stays disabled until the text is clean.
                val hasEmoticon = offersAlertCreationViewModel.checkAlertNameEmoticon(charSequence.toString())
                if (hasEmoticon) {
                    binding?.gpAlertNameInfo?.makeGone()
                    binding?.gpAlertNameError?.makeVisible()
                    binding?.btSave?.isEnabled = false
                } else {
                    // The trimmed text decides the button. For example, "  " trims to empty, so
                    // Save is disabled and alertName becomes "".
                    val text = charSequence?.trim()
                    binding?.btSave?.isEnabled = !TextUtils.isEmpty(text)
                    binding?.gpAlertNameInfo?.makeVisible()
                    binding?.gpAlertNameError?.makeGone()

                    offersAlertCreationViewModel.alertName = charSequence.toString().trim()
                }
            }
        })

        initSearchCriteria()

        setNotificationBlock()
        setupPushNotifications()
        setupMailNotifications()

        binding?.btSave?.setOnClickListener { saveAlert() }
    }

    private fun initSearchCriteria() {
        offersAlertCreationViewModel.apply {
            binding?.searchCriteriaContent?.setSearchJobQuery(searchJobQuery)

            binding?.searchCriteriaContent?.setLocality(searchLocality)

            // Takes the first DISTANCE filter's value, or 0 when there is none or filters is null.
            // The value is cast to Int.
            val selectedDistance = (filters?.firstOrNull { it.type == OfferFilterType.DISTANCE }?.value ?: 0) as Int
            binding?.searchCriteriaContent?.setDistance(selectedDistance)

            binding?.searchCriteriaContent?.updateDistanceEmptyLocalityContent(searchLocality)

            binding?.searchCriteriaContent?.setContracts(
                OfferSelectedContractTypes.createSelectedContractTypesList(filters))
            // When filters is null, neither rank setter is called and the rank controls keep their
            // layout state.
            filters?.contains(OfferStatusTypes.EXECUTIVE)?.let {
                binding?.searchCriteriaContent?.setExecutiveRankSelected(it)
            }
            filters?.contains(OfferStatusTypes.NOEXECUTIVE)?.let {
                binding?.searchCriteriaContent?.setNoExecutiveRankSelected(it)
            }

            binding?.searchCriteriaContent?.setSearchJobChangeListerner { searchJobQuery = it }
            // The locality picked on OffersLocalityFragment comes back through the "locality"
            // fragment-result listener registered below.
            binding?.searchCriteriaContent?.setLocalityClickListener {
                mainActivity?.goToSubFragment(OffersLocalityFragment(),
                    Pair(R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom)
                )
            }

            binding?.searchCriteriaContent?.setLocalityClearClickListener { updateLocalityContent(null) }

            // The old distance filter is always removed first, so at most one exists. A distance
            // that is not positive leaves none.
            binding?.searchCriteriaContent?.setDistanceChangeListener {
                removeLocalFilter(OfferFilterType.DISTANCE)
                if (it.hasPositiveDistance()) addLocalFilter(it)
            }

            binding?.searchCriteriaContent?.setContractsChangeListener { filter, isSelected ->
                if (isSelected) {
                    addLocalFilter(filter)
                } else {
                    removeLocalFilter(filter)
                }
            }
            binding?.searchCriteriaContent?.setRankExecutiveClickListener {
                if (it.not()) {
                    removeLocalFilter(OfferStatusTypes.EXECUTIVE)
                } else {
                    addLocalFilter(OfferStatusTypes.EXECUTIVE)
                }
            }
            binding?.searchCriteriaContent?.setRankNoExecutiveClickListener {
                if (it.not()) {
                    removeLocalFilter(OfferStatusTypes.NOEXECUTIVE)
                } else {
                    addLocalFilter(OfferStatusTypes.NOEXECUTIVE)
                }
            }
            // Expects the request key "locality" with the OfferLocality stored under the same key
            // in the bundle. A null locality clears the field, just as the clear button does.
            setFragmentResultListener("locality") { _, bundle ->
                val locality = bundle.getParcelable<OfferLocality>("locality")
                ManpoLog.info(TAG, "onFragmentResultListener locality: $locality")
                updateLocalityContent(locality)
            }
        }
    }

    /**
     * Stores the locality, then drops any DISTANCE filter and resets the distance to 0, so a
     * radius chosen for the previous locality is not carried over. Null clears the locality.
     */
    private fun updateLocalityContent(locality: OfferLocality?) {
        offersAlertCreationViewModel.searchLocality = locality
        binding?.searchCriteriaContent?.setLocality(locality)

        offersAlertCreationViewModel.removeLocalFilter(OfferFilterType.DISTANCE)
        binding?.searchCriteriaContent?.setDistance(0)

        binding?.searchCriteriaContent?.updateDistanceEmptyLocalityContent(locality)
    }

    private fun setupPushNotifications() {
        // The underline flag is added to the paint flags the view already has.
        binding?.tvPushFrequency?.paintFlags = (binding?.tvPushFrequency?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG
        // At startup the view model's own frequency is passed explicitly, so an existing alert's
        // stored frequency is shown and kept instead of the default.
        binding?.swPushNotification?.isChecked = offersAlertCreationViewModel.pushFrequency.isActivated
        updatePushNotifications(offersAlertCreationViewModel.pushFrequency.isActivated, offersAlertCreationViewModel.pushFrequency)
        // On a user toggle the default parameter applies: on gives EVERYDAY, off gives NEVER. For
        // example, a WEEKLY-style choice that is switched off and on again becomes EVERYDAY.
        binding?.swPushNotification?.setOnCheckedChangeListener { compoundButton, frequency ->
            if (frequency) {
                App.getNspTracker().trackNotificationSettingForAlertCreation("Push")
            }
            updatePushNotifications(frequency)
        }
        // setPushFrequency is handed over as the callback. It is what updates the view model and
        // the label once a frequency is chosen.
        binding?.tvPushFrequency?.setOnClickListener {
            mainActivity?.goToSubFragment(
                FrequencySelectionFragment(
                    frequencySelected = offersAlertCreationViewModel.pushFrequency,
                    frequencyValidationFunction = ::setPushFrequency
                )
            )
        }
    }

    private fun setupMailNotifications() {
        // Works like the push setup: the label is underlined, the switch and block are set from
        // the stored mail frequency, and toggling resets the frequency to EVERYDAY or NEVER.
        binding?.tvMailFrequency?.paintFlags = (binding?.tvMailFrequency?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG
        binding?.swMailNotification?.isChecked = offersAlertCreationViewModel.mailFrequency.isActivated
        updateMailNotifications(offersAlertCreationViewModel.mailFrequency.isActivated, offersAlertCreationViewModel.mailFrequency)
        binding?.swMailNotification?.setOnCheckedChangeListener { compoundButton, frequency ->
            if (frequency) {
                App.getNspTracker().trackNotificationSettingForAlertCreation("Email")
            }
            updateMailNotifications(frequency)
        }
        binding?.tvMailFrequency?.setOnClickListener {
            mainActivity?.goToSubFragment(
                FrequencySelectionFragment(
                    frequencySelected = offersAlertCreationViewModel.mailFrequency,
                    frequencyValidationFunction = ::setMailFrequency
                )
            )
        }
    }

    /**
     * Both branches store the frequency, so switching off saves NEVER (the default) rather than
     * just hiding the label. Visibility of the label and spacer follows isChecked.
     */
    private fun updateMailNotifications(
        isChecked: Boolean,
        frequency: NotificationFrequency = if (isChecked) NotificationFrequency.EVERYDAY else NotificationFrequency.NEVER
    ) {
        if (isChecked) {
            binding?.tvMailNotificationExplanation?.text = getString(R.string.frequency)
            binding?.tvMailFrequency?.text = getString(frequency.displayName)
            binding?.tvMailFrequency?.makeVisible()
            binding?.mailSpace?.makeVisible()
            setMailFrequency(frequency)
        } else {
            binding?.mailSpace?.makeGone()
            binding?.tvMailNotificationExplanation?.text = getString(R.string.enable_mail_notifications)
            binding?.tvMailFrequency?.makeGone()
            setMailFrequency(frequency)
        }
    }

    private fun updatePushNotifications(
        isChecked: Boolean,
        frequency: NotificationFrequency = if (isChecked) NotificationFrequency.EVERYDAY else NotificationFrequency.NEVER
    ) {
        if (isChecked) {
            binding?.tvPushNotificationExplanation?.text = getString(R.string.frequency)
            binding?.tvPushFrequency?.text = getString(frequency.displayName)
            binding?.tvPushFrequency?.makeVisible()
            binding?.pushSpace?.makeVisible()
            setPushFrequency(frequency)
        } else {
            binding?.pushSpace?.makeGone()
            binding?.tvPushNotificationExplanation?.text = getString(R.string.enable_push_notifications)
            binding?.tvPushFrequency?.makeGone()
            setPushFrequency(frequency)
        }
    }

    /**
     * displayName is a string resource ID, so setText(Int) loads the text.
     */
    private fun setPushFrequency(frequency: NotificationFrequency) {
        offersAlertCreationViewModel.pushFrequency = frequency
        binding?.tvPushFrequency?.setText(frequency.displayName)
    }

    private fun setMailFrequency(frequency: NotificationFrequency) {
        offersAlertCreationViewModel.mailFrequency = frequency
        binding?.tvMailFrequency?.setText(frequency.displayName)
    }

    /**
     * The explanation is the plain string followed by the same-named bold string, shown bold in
     * black.
     */
    private fun setNotificationBlock() {
        val boldBlack = getString(R.string.enable_notification_explanation_bold)
        val sb = SpannableString(boldBlack)
        sb.setBoldWithColor(boldBlack, boldBlack, ContextCompat.getColor(requireContext(), R.color.black))
        binding?.tvEnableNotificationsExplanation?.text =
            TextUtils.concat(getString(R.string.enable_notification_explanation), sb)

        // Collapses or expands the notifications block
        binding?.notificationTopBar?.setOnCheckedChangeListener {
            // The decision depends only on the block's current visibility, not on the checked
            // value passed to the listener. The 150 ms transition animates the change either way.
            val rootVisible = binding?.clNotifications?.visibility == View.VISIBLE
            if (rootVisible) {
                TransitionManager.beginDelayedTransition(binding?.clNotifications, transition)
                binding?.clNotifications?.makeGone()
            } else {
                TransitionManager.beginDelayedTransition(binding?.clNotifications, transition)
                binding?.clNotifications?.makeVisible()
            }
        }
    }


    /**
     * Loading shows the progress dialog. Success and Error both hide it through their handlers. On
     * Error, only a message that getMessageIfNotHandled returns non-null is shown.
     */
    override fun observeViewModel() {
        offersAlertCreationViewModel.alertUpdateState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is UiState.Success -> when (state) {
                    State.CREATION -> onAlertCreated(uiState.getOrNull())
                    State.UPDATE -> onAlertUpdated(uiState.getOrNull())
                }
                is UiState.Loading -> showLoader()
                is UiState.Error -> uiState.getMessageIfNotHandled()?.let {
                    // The error message is a string resource id.
                    showError(it)
                }
            }
        }
    }

    /**
     * Only starts the request. The result comes back through alertUpdateState, observed above.
     */
    private fun saveAlert() {
        when (state) {
            State.CREATION -> offersAlertCreationViewModel.createAlert()
            State.UPDATE -> offersAlertCreationViewModel.updateAlert()
        }
    }

    /**
     * With an alert, it is returned under request key "onAlertUpdated" and bundle key "alert",
     * then the screen goes back. With null, only a warning is logged and the screen stays open.
     */
    private fun onAlertUpdated(alert: OfferAlert?) {
        mainActivity?.hideProgressDialog()
        alert?.let {
            setFragmentResult("onAlertUpdated", bundleOf("alert" to alert))
            mainActivity?.onBackPressed()
        } ?: ManpoLog.warn(TAG, "onAlertUpdated failed")
    }

    /**
     * Tracking runs even when alert is null. With mustRedirect the screen is replaced by
     * OffersAlertsFragment and no fragment result is sent. Otherwise it mirrors onAlertUpdated,
     * using the key "onAlertCreated".
     */
    private fun onAlertCreated(alert: OfferAlert?) {
        mainActivity?.hideProgressDialog()
        App.getNspTracker().trackAlertCreationValidation()
        if (mustRedirect) {
            mainActivity?.popAndGoToSubFragment(OffersAlertsFragment())
        } else {
            alert?.let {
                setFragmentResult("onAlertCreated", bundleOf("alert" to alert))
                mainActivity?.onBackPressed()
            } ?: ManpoLog.warn(TAG, "onAlertCreated failed")
        }
    }

    private fun showLoader() {
        mainActivity?.showProgressDialog()
    }

    /**
     * Hides the progress dialog first, so the error dialog does not appear under a spinner left by
     * Loading.
     */
    private fun showError(@StringRes res: Int) {
        mainActivity?.hideProgressDialog()
        showErrorDialog(res)
    }

    /**
     * Binds the already inflated view. The binding stays nullable, which is why every view access
     * above uses a safe call.
     */
    override fun initViewBinding(view: View) {
        binding = FragmentOffersAlertCreationBinding.bind(view)
    }
}
