/*
 * Lets the user tick which driving licence categories to justify, then captures the supporting
 * documents and hands both to a shared view model before opening the detail page. initView resets
 * local state and builds one adapter item per value of DrivingLicenses.justificationsValues, and
 * the two observers then mark items as BLOCKED or SELECTED in that same list. Ticked licences
 * collect in selectedLicensesLocal, and the validate button stays enabled only while that list is
 * non-empty. Validation opens the bottom sheet menu, and documents come back one at a time through
 * onDocumentReadyToSend, gathered until the last one arrives. ID-check callbacks and permission
 * results are forwarded to idCheckIoImpl, which exists only after initView has run.
 */
package com.tormeria.interimaires.app.justificatives.fragment.drivinglicense

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.common.view.DividerItemDecorator
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.fragment.BottomSheetMenuJustificationsImpl
import com.tormeria.interimaires.app.justificatives.fragment.IdCheckIoImpl
import com.tormeria.interimaires.app.justificatives.fragment.adapter.ILicenseSelectorListAdapter
import com.tormeria.interimaires.app.justificatives.fragment.adapter.LicenseSelectorListAdapter
import com.tormeria.interimaires.app.justificatives.fragment.adapter.LicenseSelectorListAdapterItem
import com.tormeria.interimaires.app.justificatives.fragment.adapter.SelectionTypeLicenseSelector
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentToSend
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseSelectorOpenFromEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseSharedViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.databinding.FragmentDrivingLicenseSelectorBinding

class DrivingLicenseSelectorFragment : AbstractManpowerFragment<FragmentDrivingLicenseSelectorBinding>(),
    IdCheckIoManager.IdCheckIoActivationListener, IOnDocumentToSend, ILicenseSelectorListAdapter,
    IdCheckIoManager.IdCheckIoPermissionListener {

    companion object {
        fun newInstance() = DrivingLicenseSelectorFragment()
    }

    override val titleRes: Int = R.string.pj_pc_title
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_driving_license_selector
    override var headerColor: Int = R.color.documents_color

    private lateinit var licenseSelectorListAdapter: LicenseSelectorListAdapter
    /**
     * Null until the first updateAdapterList call builds it. Later calls change the existing items
     * in place, so the adapter and this property keep holding the same item objects.
     */
    var adapterList: List<LicenseSelectorListAdapterItem>? = null
        private set
    /**
     * Licences currently ticked, either by checkbox clicks or by restoring the shared view model's
     * selection. These are the licences passed to selectLicenses once the documents are ready.
     */
    private val selectedLicensesLocal = mutableListOf<DrivingLicenses>()

    private val justificationsViewModel: JustificationsViewModel by activityViewModels()
    private val drivingLicenseSharedViewModel: DrivingLicenseSharedViewModel by activityViewModels()

    // WELNOLIN
    private var idCheckIoImpl: IdCheckIoImpl? = null

    /**
     * Attachments returned for the current validation. The validate click and every error clear
     * it, so documents from an earlier attempt are never counted again.
     */
    private val uploadedDocumentList = mutableListOf<DocumentAttachment>()

    // ID CHECK.IO
    private lateinit var permissionRequestLauncher: ActivityResultLauncher<String>

    private var backCallback: OnBackPressedCallback? = null

    /**
     * The permission launcher is registered during attach because a result launcher has to exist
     * before the fragment is started. Its result goes straight to onRequestPermissionsResult.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ID CHECK.IO
        permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermitted ->
                onRequestPermissionsResult(isPermitted)
            }
    }

    /**
     * If initView has not yet created idCheckIoImpl, the result is dropped.
     */
    private fun onRequestPermissionsResult(isPermitted: Boolean) {
        idCheckIoImpl?.onRequestPermissionsResult(this, isPermitted)
    }

    override fun getPermissionRequestLauncher(): ActivityResultLauncher<String> =
        permissionRequestLauncher

    /**
     * Clearing the selection and nulling adapterList before updateAdapterList makes that call
     * build a fresh list with every item in the NONE state, whatever an earlier view left behind.
     */
    override fun initView() {
        handleBackButton()
        selectedLicensesLocal.clear()
        adapterList = null
        updateAdapterList(mutableListOf(), SelectionTypeLicenseSelector.NONE)

        // ID CHECK.IO
        idCheckIoImpl = IdCheckIoImpl(requireActivity(), requireContext())
        val itemBottomSheetMenuJustifications =
            BottomSheetMenuJustificationsImpl(
                requireActivity() as MainActivity,
                requireContext(),
                idCheckIoImpl
            )
        // The button stays disabled until disableEnableButton sees at least one ticked licence.
        binding?.btValidate?.isEnabled = false

        binding?.btValidate?.setOnClickListener {
            // The menu always uses the first button configuration of the DRIVING_LICENCE
            // justification type.
            JustificationType.DRIVING_LICENCE.buttonList[0].let {
                itemBottomSheetMenuJustifications.showBottomSheetMenu(
                    this@DrivingLicenseSelectorFragment,
                    it.config,
                    it.getIsMultiSidedMenu(),
                    it.trackingTitleRes,
                    -1L
                )
                // The list is cleared right after the menu opens, so that only documents from this
                // attempt reach onDocumentReadyToSend's total.
                uploadedDocumentList.clear()
            }
        }

        val recyclerView = binding?.rvLicenses
        recyclerView?.let { safeRecyclerView ->
            safeRecyclerView.layoutManager = LinearLayoutManager(safeRecyclerView.context)
            safeRecyclerView.setHasFixedSize(true)
            licenseSelectorListAdapter = LicenseSelectorListAdapter(this)
            licenseSelectorListAdapter.itemList = adapterList as MutableList<LicenseSelectorListAdapterItem>
            safeRecyclerView.addItemDecoration(
                DividerItemDecorator(
                    ContextCompat.getDrawable(
                        safeRecyclerView.context,
                        R.drawable.justifications_list_divider_without_margin
                    )!!
                )
            )
            safeRecyclerView.adapter = licenseSelectorListAdapter
        }
    }

    private fun handleBackButton() {
        val dispatcher =
            requireActivity().onBackPressedDispatcher

        // The callback is tied to this fragment's lifecycle and added disabled, so it does not
        // take system back presses. The header back button calls onBackButtonAction with this same
        // callback.
        backCallback =
            dispatcher.addCallback(this, false) {
                if (isEnabled) {
                    onBackButtonAction(this)
                }
            }

        bindingFragmentContainer.mainHeader.headerBackButton.setOnClickListener {
            onBackButtonAction(backCallback)
        }
    }

    private fun onBackButtonAction(onBackPressedCallback: OnBackPressedCallback?) {
        // When the selector was not opened from the main page, going back replaces it with the
        // detail page. Otherwise the callback is disabled first and then the back stack is popped.
        if (drivingLicenseSharedViewModel.selectorOpenFrom != DrivingLicenseSelectorOpenFromEnum.MAIN_PAGE) {
            goToDetailPage()
        } else {
            onBackPressedCallback?.isEnabled = false
            getMainActivity()?.supportFragmentManager?.popBackStack()
        }
    }

    private fun goToDetailPage() {
        getMainActivity()
            ?.replaceFragment(DrivingLicenseJustificationDetailsFragment.newInstance())
    }

    /**
     * Checking adds the licence and unchecking removes one equal entry. The validate button is
     * refreshed after each change.
     */
    override fun onCheckBoxClick(item: DrivingLicenses, isChecked: Boolean) {
        if (isChecked)
            selectedLicensesLocal.add(item)
        else
            selectedLicensesLocal.remove(item)
        disableEnableButton()
    }

    private fun disableEnableButton() {
        binding?.btValidate?.isEnabled = selectedLicensesLocal.isNotEmpty()
    }

    /**
     * This works in two modes. With an existing list, every item already in newSelectionState is
     * first reset to NONE, and then each item whose licence is in currentSelectedLicenses takes
     * the new state. Items in any other state keep it unless listed. For example, with A SELECTED
     * and B NONE, a call with [B] and SELECTED leaves A NONE and B SELECTED. With no list yet, the
     * items are built from justificationsValues.
     */
    private fun updateAdapterList(
        currentSelectedLicenses: MutableList<DrivingLicenses>,
        newSelectionState: SelectionTypeLicenseSelector
    ) {
        adapterList?.let { currentAdapterList ->
            currentAdapterList.forEach {
                if (it.selectionType == newSelectionState) {
                    it.selectionType = SelectionTypeLicenseSelector.NONE
                }
                if (currentSelectedLicenses.contains(it.license)) {
                    it.selectionType = newSelectionState
                }
            }
        } ?: run {
            adapterList =
                DrivingLicenses.justificationsValues.map { license ->
                    LicenseSelectorListAdapterItem(
                        license,
                        if (currentSelectedLicenses.contains(license)) newSelectionState
                        else SelectionTypeLicenseSelector.NONE
                    )
                }
        }
    }

    override fun observeViewModel() {
        // Licences returned by getSelectedLicenses for the new justifications are marked BLOCKED.
        // The itemList is then reassigned so the adapter gets the updated items.
        justificationsViewModel.justifications.observe(viewLifecycleOwner) { justifications ->
            updateAdapterList(
                justificationsViewModel.getSelectedLicenses(justifications) as MutableList<DrivingLicenses>,
                SelectionTypeLicenseSelector.BLOCKED
            )
            licenseSelectorListAdapter.itemList = adapterList as MutableList<LicenseSelectorListAdapterItem>
        }
        drivingLicenseSharedViewModel.selectedItemsList.observe(viewLifecycleOwner) { selectedItemsList ->
            if (selectedItemsList.isEmpty()) {
                return@observe
            }
            selectedLicensesLocal.clear()
            selectedItemsList.forEach { selectedLicensesLocal.add(it.license) }
            disableEnableButton()
            // The local list is both the source of the SELECTED marks and the selection that gates
            // the validate button, which keeps the two consistent.
            updateAdapterList(selectedLicensesLocal, SelectionTypeLicenseSelector.SELECTED)
            licenseSelectorListAdapter.itemList = adapterList as MutableList<LicenseSelectorListAdapterItem>
        }
    }

    override fun onDocumentReadyToSend(
        documentAttachment: DocumentAttachment,
        isLastDocumentToSend: Boolean
    ) {
        // Each document is stored as it arrives. Nothing else happens until isLastDocumentToSend
        // is true.
        uploadedDocumentList.add(documentAttachment)

        if (isLastDocumentToSend) {
            // The sizes of all collected attachments are summed and compared with 10000. For
            // example, sizes of 4000 and 6500 give 10500, so the MAX_SIZE error path runs and the
            // licences are not submitted.
            var uploadedDocumentListWeight = 0
            uploadedDocumentList.forEach {
                uploadedDocumentListWeight += it.size
            }
            if (uploadedDocumentListWeight >= 10000) {
                onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                return
            } else {
                // Only below the threshold are the licences and documents handed to the shared
                // view model, followed by navigation to the detail page.
                drivingLicenseSharedViewModel.selectLicenses(
                    selectedLicensesLocal,
                    uploadedDocumentList
                )
                goToDetailPage()
            }
        }
    }

    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        // Any pending progress dialog is hidden and the collected documents are dropped before the
        // error message is shown, so a retry starts from an empty list.
        getMainActivity()?.hideProgressDialog()
        uploadedDocumentList.clear()
        AlertDialog.Builder(context).setMessage(error.errorMessage).setPositiveButton(
            R.string.i_understood
        ) { _, _ ->
        }
            .create()
            .showWithTextColor()

        if (error != DocumentErrorType.TECHNICAL)
            throw (Exception(getString(error.errorMessage)))
    }

    // WELNOLIN
    override fun onIdCheckIOSDKActivated(config: JustificationsIdCheckIoConfig?) {
        // These ID-check callbacks are forwarded unchanged and do nothing while idCheckIoImpl is
        // null.
        idCheckIoImpl?.onIdCheckIOSDKActivated(config)
    }

    override fun onShowFeatureUnavailableUI() {
        idCheckIoImpl?.onShowFeatureUnavailableUI()
    }

    override fun onSDKInitializeError(error: ErrorMsg?) {
        idCheckIoImpl?.onSDKInitializeError(error)
    }

    override fun initViewBinding(view: View) {
        // The binding is created from the already-inflated view and read elsewhere through the
        // nullable binding property.
        binding = FragmentDrivingLicenseSelectorBinding.bind(view)
    }
}
