/*
 * Edits the signed-in user's personal details: name, civility, postal address, up to three phone
 * numbers and email. Once account information and the associate record load, a snapshot of the old
 * values is taken, and two edit buffers are filled from the same data. Field callbacks write into
 * those buffers and re-run validation to enable the save button. On save, the buffers are compared
 * with the snapshot to decide which of two webservice updates to send, and the updates are chained
 * before navigating back. The progress dialog shown at start stays up until both the account
 * information and, for interim users, the dematerialisation preferences have arrived.
 */
package com.tormeria.interimaires.app.profile.ui.fragment.personalinfo

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.isMobilePhoneNumber
import com.tormeria.interimaires.app.isValidPhoneNumber
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.OptionSelectionBottomSheetFragment
import com.tormeria.interimaires.app.container.view.interfaces.IOnSortOptionSelected
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.offers.model.BottomSheetOption
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.AssociatePersonalInfoUpdate
import com.tormeria.interimaires.app.profile.model.CandidateUpdate
import com.tormeria.interimaires.app.profile.model.FullAddress
import com.tormeria.interimaires.app.profile.ui.fragment.PhoneNumberAlertFragment
import com.tormeria.interimaires.app.profile.ui.view.PersonalInfoFields
import com.tormeria.interimaires.app.utils.RegexUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentChangePersonalInfoBinding
import kotlin.reflect.KFunction

/**
 * Acts as the listener for three callers: field edits from PersonalInfoFields, the confirm button
 * of PhoneNumberAlertFragment, and the option picked in the civility bottom sheet.
 */
class ChangePersonalInfoFragment :
    AbstractManpowerFragment<FragmentChangePersonalInfoBinding>(),
    PersonalInfoFields.IOnDataChanged,
    PhoneNumberAlertFragment.IOnConfirmPhoneNumber,
    IOnSortOptionSelected {
    override var layoutRes: Int = R.layout.fragment_change_personal_info
    override var headerColor: Int = R.color.profile_item_dark
    override val titleRes: Int = R.string.my_personal_info
    override val trackingMethod: KFunction<Unit> = Tracker::trackPersonalInfoEditionScreen

    override var isSubFragment = true
    /**
     * Both flags are recomputed from scratch in onSaveClick before they are read, so values set by
     * the field callbacks do not decide what gets sent.
     */
    private var needToCallAssociateWebservice = false
    private var needToCallCandidateWebservice = false

    /**
     * Created once with the fragment and reused; onGenderTextClick checks isAdded so the same
     * sheet is not shown twice.
     */
    private val bottomSheetFragment = OptionSelectionBottomSheetFragment.newInstance(
        this, null, R.drawable.orange_radio_button_background
    )

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }

    /**
     * Built with its constructor rather than through viewModelFactory, so this fragment instance
     * holds its own copy.
     */
    private val associateViewModel = AssociateViewModel()
    private val dematerialisationViewModel: DematerialisationViewModel by viewModels { viewModelFactory }

    /**
     * Edit buffers that the field callbacks mutate; they are what gets sent to the webservices.
     */
    private val candidateUpdate = CandidateUpdate()
    private val associatePersonalInfoUpdate = AssociatePersonalInfoUpdate()

    /**
     * Becoming true closes the progress dialog opened in initView.
     */
    private var isAllDataInCache = false
        set(value) {
            field = value
            if (value) {
                getMainActivity()?.hideProgressDialog()
            }
        }

    /**
     * Each of the two setters recomputes the combined flag, so whichever source finishes loading
     * last is the one that sets isAllDataInCache to true.
     */
    private var isDematerializationDataInCache = false
        set(value) {
            field = value
            isAllDataInCache = isDematerializationDataInCache && isAccountInformationInCache
        }

    private var isAccountInformationInCache = false
        set(value) {
            field = value
            isAllDataInCache = isDematerializationDataInCache && isAccountInformationInCache
        }

    /**
     * Snapshot of the values as loaded, compared against the buffers when saving; filled in
     * observeViewModel.
     */
    private var oldAccountInformation = AccountInformation()
    private val oldAssociatePersonalInfoUpdate = AssociatePersonalInfoUpdate()

    /**
     * Keeps the navigation bar hidden after going back.
     */
    override fun onNavigateBack() {
        super.onNavigateBack()
        getMainActivity()?.hideNavigationBar()
    }

    /**
     * The progress dialog opened here is closed only by the isAllDataInCache setter.
     */
    override fun initView() {
        getMainActivity()?.showProgressDialog()
        getMainActivity()?.hideNavigationBar()
        binding?.btSavePersonalInfo?.setOnClickListener { onSaveClick() }
    }

    private fun onSaveClick() {
        App.getNspTracker().trackPersonalInfoEdition(UserStatusUtils.userStatus.statusName)
        // Phone and email callbacks never set a flag, so the need for the associate call is
        // decided only here, by comparing every field with the snapshot.
        needToCallAssociateWebservice = oldAssociatePersonalInfoUpdate.phone1 != associatePersonalInfoUpdate.phone1 ||
                oldAssociatePersonalInfoUpdate.phone2 != associatePersonalInfoUpdate.phone2 ||
                oldAssociatePersonalInfoUpdate.phone3 != associatePersonalInfoUpdate.phone3 ||
                oldAssociatePersonalInfoUpdate.email != associatePersonalInfoUpdate.email

        // For civility, a non-null old value counts as changed only when it differs. A null old
        // value always counts as changed through the elvis branch (null == null is true); for
        // example, old null and current 1 gives true.
        needToCallCandidateWebservice = oldAccountInformation.firstName != candidateUpdate.firstName ||
                oldAccountInformation.lastName != candidateUpdate.lastName ||
                (oldAccountInformation.civility?.let { it != candidateUpdate.civility } ?: (oldAccountInformation.civility == null)) ||
                candidateUpdate.adresse != oldAccountInformation.fullAddress

        // If something changed but the data is still loading, the tap does nothing. If nothing
        // changed, the screen simply closes.
        if (needToCallAssociateWebservice || needToCallCandidateWebservice) {
            if (isAllDataInCache) {
                // A false result means the phone alert was shown, and saving resumes from
                // onConfirmPhoneNumber.
                if (checkIfUserHasMobilePhoneNumber()) updateData()
            }
        } else getMainActivity()?.onBackPressed()
    }

    /**
     * The button stays disabled while the requests run; enableButtonAndGoBack or the error
     * observer re-enables it.
     */
    private fun updateData() {
        binding?.btSavePersonalInfo?.isEnabled = false
        getMainActivity()?.showProgressDialog()
        // When both updates are needed, the phone update starts only inside the candidate update's
        // observer, so the two calls run one after the other.
        if (needToCallCandidateWebservice) {
            associateViewModel.updateAccountInformation(candidateUpdate).nonNull().observe(this) {
                getMainActivity()?.hideProgressDialog()
                handleAccountInformationUpdate()
                if (needToCallAssociateWebservice) updatePhoneNumbers()
            }
        } else if (needToCallAssociateWebservice) updatePhoneNumbers()
    }

    /**
     * If a name or address changed, the stored associate is reloaded, given the new names and
     * saved again. Interim users then get the summary dialog. The screen closes here only if no
     * phone update is pending; otherwise updatePhoneNumbers closes it.
     */
    private fun handleAccountInformationUpdate() {
        if (getItemsChanged().isNotEmpty()) {
            associateViewModel.getAssociate().nonNull().observe(this) { associate ->
                associate.name = candidateUpdate.lastName
                associate.firstName = candidateUpdate.firstName
                associateViewModel.saveAssociate(associate)
                if (UserStatusUtils.userStatus == UserStatus.INTERIM) {
                    checkImportantChanges()
                }
                if (!needToCallAssociateWebservice) enableButtonAndGoBack()
            }
        } else {
            enableButtonAndGoBack()
        }
    }

    /**
     * Sends the phone and email map; its observer closes the screen and the dialog.
     */
    private fun updatePhoneNumbers() {
        associateViewModel.updateAssociate(associatePersonalInfoUpdate.getMap())
            .nonNull().observe(this) {
                enableButtonAndGoBack()
                getMainActivity()?.hideProgressDialog()
            }
    }

    private fun enableButtonAndGoBack() {
        binding?.btSavePersonalInfo?.isEnabled = true
        getMainActivity()?.onBackPressed()
    }

    /**
     * Civility is never listed, and the address is listed only when an old address existed. A
     * civility-only change therefore yields an empty list.
     */
    private fun getItemsChanged(): ArrayList<PersonalInfoChangedFragment.ModifiedPersonalInformation> {
        val listItemsChanged = arrayListOf<PersonalInfoChangedFragment.ModifiedPersonalInformation>()
        if (oldAccountInformation.firstName != candidateUpdate.firstName) {
            listItemsChanged.add(PersonalInfoChangedFragment.ModifiedPersonalInformation.FIRST_NAME)
        }
        if (oldAccountInformation.lastName != candidateUpdate.lastName) {
            listItemsChanged.add(PersonalInfoChangedFragment.ModifiedPersonalInformation.LAST_NAME)
        }
        oldAccountInformation.fullAddress?.let {
            if (it != candidateUpdate.adresse) {
                listItemsChanged.add(PersonalInfoChangedFragment.ModifiedPersonalInformation.ADDRESS)
            }
        }
        return listItemsChanged
    }

    /**
     * The summary dialog appears only when at least one item changed and a fragment manager is
     * available.
     */
    private fun checkImportantChanges() {
        getItemsChanged().let {
            if (it.isNotEmpty()) {
                this.getMainSupportFragmentManager()?.let { it1 ->
                    PersonalInfoChangedFragment(it).show(
                        it1,
                        "PersonalInfoChangedFragment"
                    )
                }
            }
        }
    }

    /**
     * Returns false only for interim users with a dematerialised work contract who are changing
     * phones and have altered a previously stored number that isMobilePhoneNumber accepts. For
     * example, an old phone1 accepted by that check and edited to a new value shows the alert and
     * pauses the save. Every other case returns true.
     */
    private fun checkIfUserHasMobilePhoneNumber(): Boolean {
        if (UserStatusUtils.userStatus == UserStatus.INTERIM) {
            val isDematWorkContract = dematerialisationViewModel.isDematWorkContract()
            val oldMobilePhoneNumber =
                (oldAssociatePersonalInfoUpdate.phone1.isMobilePhoneNumber() &&
                        oldAssociatePersonalInfoUpdate.phone1 != associatePersonalInfoUpdate.phone1) ||
                        (oldAssociatePersonalInfoUpdate.phone2.isMobilePhoneNumber() &&
                                oldAssociatePersonalInfoUpdate.phone2 != associatePersonalInfoUpdate.phone2) ||
                        (oldAssociatePersonalInfoUpdate.phone3.isMobilePhoneNumber() &&
                                oldAssociatePersonalInfoUpdate.phone3 != associatePersonalInfoUpdate.phone3)
            if (isDematWorkContract && needToCallAssociateWebservice && oldMobilePhoneNumber) {
                this.getMainSupportFragmentManager()?.let {
                    PhoneNumberAlertFragment(this).show(
                        it,
                        "PhoneNumberAlertFragment"
                    )
                }
                return false
            }
        }
        return true
    }

    override fun observeViewModel() {
        // Account information and the associate are loaded in nested order. The snapshot and the
        // edit buffers are both filled from the same associate, so they start out equal and
        // nothing counts as changed.
        associateViewModel.fetchAccountInformation(false).nonNull().observe(this) { accountResult ->
            isAccountInformationInCache = true
            oldAccountInformation = accountResult
            associateViewModel.getAssociate().nonNull().observe(this) { associate ->
                oldAssociatePersonalInfoUpdate.phone1 = associate.phone1.orEmpty()
                oldAssociatePersonalInfoUpdate.phone2 = associate.phone2.orEmpty()
                oldAssociatePersonalInfoUpdate.phone3 = associate.phone3.orEmpty()
                oldAssociatePersonalInfoUpdate.email = associate.email.orEmpty()
                populateCandidateInfo(accountResult, associate)
            }
            initTextFields()
        }
        // Non-interim users have no dematerialisation data to wait for, so that half of the
        // loading condition is satisfied immediately.
        if (UserStatusUtils.userStatus == UserStatus.INTERIM) {
            // The observer is registered before loadCfnPreferences runs so that its emission is
            // not missed.
            dematerialisationViewModel.cfnPreferences.nonNull().observe(this) { preferences ->
                isDematerializationDataInCache = preferences != null
            }
            dematerialisationViewModel.loadCfnPreferences()
        } else {
            isDematerializationDataInCache = true
        }
        // Failed requests show an error dialog and re-enable the button that updateData disabled.
        associateViewModel.errorLiveData.nonNullError().observeError(this) { errorResId ->
            showErrorDialog(errorResId)
            binding?.btSavePersonalInfo?.isEnabled = true
        }
    }

    /**
     * Attaches this fragment as the field listener, then fetches the account information again to
     * fill the text fields with the particulars list.
     */
    private fun initTextFields() {
        binding?.personalInfoFields?.apply {
            listener = this@ChangePersonalInfoFragment
            associateViewModel.fetchAccountInformation().nonNull().observe(this@ChangePersonalInfoFragment) {
                setTextFieldsTexts(associateViewModel.getParticularsList(it, context))
            }
        }
    }

    /**
     * Null values become empty strings, and a missing civility defaults to 1. The address is
     * copied into a new FullAddress, so the address callbacks mutate the copy and never
     * oldAccountInformation.fullAddress. Without an old address, candidateUpdate.adresse keeps its
     * initial value.
     */
    private fun populateCandidateInfo(accountInformation: AccountInformation, associate: Associate) {
        candidateUpdate.firstName = accountInformation.firstName.orEmpty()
        candidateUpdate.lastName = accountInformation.lastName.orEmpty()
        candidateUpdate.civility = accountInformation.civility ?: 1
        accountInformation.fullAddress?.let {
            candidateUpdate.adresse = FullAddress(
                it.numVoie.orEmpty(),
                it.typeVoie.orEmpty(),
                it.nomVoie.orEmpty(),
                it.complementAdresse.orEmpty(),
                it.codePostal.orEmpty(),
                it.commune.orEmpty()
            )
        }
        associatePersonalInfoUpdate.phone1 = associate.phone1.orEmpty()
        associatePersonalInfoUpdate.phone2 = associate.phone2.orEmpty()
        associatePersonalInfoUpdate.phone3 = associate.phone3.orEmpty()
        associatePersonalInfoUpdate.email = associate.email.orEmpty()
    }

    /**
     * Phone 1 must pass isValidPhoneNumber, while phones 2 and 3 may be empty or must pass it. The
     * email must match RegexUtils, both names must be non-empty, and civility must be 1 or 2. For
     * example, an empty phone2 is accepted, but a civility of 0 keeps the button disabled.
     */
    private fun activateValidationButton() {
        binding?.btSavePersonalInfo?.apply {
            isEnabled = associatePersonalInfoUpdate.phone1.isValidPhoneNumber() &&
                    (associatePersonalInfoUpdate.phone2.isNotEmpty() && associatePersonalInfoUpdate.phone2.isValidPhoneNumber() || associatePersonalInfoUpdate.phone2.isEmpty()) &&
                    (associatePersonalInfoUpdate.phone3.isNotEmpty() && associatePersonalInfoUpdate.phone3.isValidPhoneNumber() || associatePersonalInfoUpdate.phone3.isEmpty()) &&
                    RegexUtils.isEmailValid(associatePersonalInfoUpdate.email) &&
                    candidateUpdate.firstName.isNotEmpty() &&
                    candidateUpdate.lastName.isNotEmpty() &&
                    (candidateUpdate.civility == 2 || candidateUpdate.civility == 1)
        }
    }

    /**
     * Civility 1 is shown as man; any other value is shown as woman.
     */
    private fun onCivilityChanged(value: Int) {
        candidateUpdate.civility = value
        activateValidationButton()
        needToCallCandidateWebservice = true
        binding?.personalInfoFields?.setCivilityText(getString(if (value == 1) R.string.gender_man else R.string.gender_woman))
    }

    override fun onFirstNameChanged(firstName: String) {
        candidateUpdate.firstName = firstName
        activateValidationButton()
        needToCallCandidateWebservice = true
    }

    override fun onLastNameChanged(lastName: String) {
        candidateUpdate.lastName = lastName
        activateValidationButton()
        needToCallCandidateWebservice = true
    }

    override fun onEmailChanged(email: String) {
        // Surrounding whitespace is trimmed before the value is stored and validated.
        associatePersonalInfoUpdate.email = email.trim()
        activateValidationButton()
    }

    override fun onPhoneChanged(number: String, index: Int) {
        // Spaces are stripped so that "06 12" is stored as "0612". Any index other than PHONE_2 or
        // PHONE_3 is written to phone1.
        val phone = number.replace(" ", "")
        when (index) {
            Associate.PHONE_2 -> associatePersonalInfoUpdate.phone2 = phone
            Associate.PHONE_3 -> associatePersonalInfoUpdate.phone3 = phone
            else -> associatePersonalInfoUpdate.phone1 = phone
        }
        activateValidationButton()
    }

    override fun onStreetNumberChanged(number: String) {
        // The address callbacks edit the copied FullAddress in place; onSaveClick detects the
        // change by comparison.
        candidateUpdate.adresse.numVoie = number
        needToCallCandidateWebservice = true
        activateValidationButton()
    }

    override fun onStreetChanged(street: String) {
        candidateUpdate.adresse.nomVoie = street
        needToCallCandidateWebservice = true
        activateValidationButton()
    }

    override fun onZipcodeChanged(zipcode: String) {
        candidateUpdate.adresse.codePostal = zipcode
        needToCallCandidateWebservice = true
        activateValidationButton()
    }

    override fun onCityChanged(city: String) {
        candidateUpdate.adresse.commune = city
        needToCallCandidateWebservice = true
        activateValidationButton()
    }

    override fun onAddressComplementChanged(complement: String) {
        candidateUpdate.adresse.complementAdresse = complement
        needToCallCandidateWebservice = true
        activateValidationButton()
    }

    override fun onGenderTextClick() {
        // The sheet preselects the current civility, and any value other than 1 preselects female.
        val selectedOption = if (candidateUpdate.civility == 1) BottomSheetOption.MALE else BottomSheetOption.FEMALE
        if (!bottomSheetFragment.isAdded) {
            bottomSheetFragment.options =
                mutableListOf(
                    BottomSheetOption.MALE, BottomSheetOption.FEMALE
                )
            bottomSheetFragment.show(
                childFragmentManager,
                "SortOptionSelectionBottomSheetFragment",
                selectedOption
            )
        }
    }

    /**
     * The user accepted the phone change, so the alert check is skipped and the update runs
     * directly.
     */
    override fun onConfirmPhoneNumber() {
        updateData()
    }

    override fun onSortOptionSelected(option: BottomSheetOption) {
        // Options are matched by their string resource; any option other than man or woman is
        // ignored.
        when (option.optionRes) {
            R.string.gender_man -> onCivilityChanged(1)
            R.string.gender_woman -> onCivilityChanged(2)
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentChangePersonalInfoBinding.bind(view)
    }

    /**
     * No extra input behaviour is needed; the field view reports changes itself.
     */
    override fun initTextInputsBehavior(view: View) = Unit
}
