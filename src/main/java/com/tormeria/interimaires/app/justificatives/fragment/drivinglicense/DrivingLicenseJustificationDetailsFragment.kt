/*
 * Shows the driving-license justification details screen: a static list of info cards and one row
 * per selected license with its documents, both fed by view models shared across the activity.
 * Changes to the shared selection rebuild the rows and decide whether the bottom button sends
 * documents or returns, and can start a send on their own. A send passes a batch to
 * JustificationsViewModel, and this fragment then reacts to three of its LiveData streams to show
 * per-item progress, detect completion and handle errors. Back handling goes through an
 * OnBackPressedCallback that is enabled on resume, disabled on stop, and asks for confirmation
 * while documents are still missing.
 */
package com.tormeria.interimaires.app.justificatives.fragment.drivinglicense

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.showErrorMessageDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.common.view.DividerItemDecorator
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.justificatives.FileManager
import com.tormeria.interimaires.app.justificatives.fragment.ImageDisplayFragment
import com.tormeria.interimaires.app.justificatives.fragment.PdfDisplayFragment
import com.tormeria.interimaires.app.justificatives.fragment.adapter.ISelectedLicensesListAdapter
import com.tormeria.interimaires.app.justificatives.fragment.adapter.InfoCardsListAdapter
import com.tormeria.interimaires.app.justificatives.fragment.adapter.SelectedLicenses
import com.tormeria.interimaires.app.justificatives.fragment.adapter.SelectedLicensesListAdapter
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.DrivingLicenseJustificationFrameView
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseInfoComeFromEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseSelectorOpenFromEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseSharedViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.databinding.FragmentDrivingLicenseJustificationDetailsBinding

/**
 * Implements ISelectedLicensesListAdapter because the selected-licenses adapter is built with this
 * fragment as its listener, so taps on a document row come back as onDocumentClick and
 * onDocumentDelete.
 */
class DrivingLicenseJustificationDetailsFragment :
    AbstractManpowerFragment<FragmentDrivingLicenseJustificationDetailsBinding>(),
    ISelectedLicensesListAdapter {

    override val titleRes = R.string.pj_pc_title
    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_driving_license_justification_details
    override var headerColor = R.color.documents_color

    private lateinit var infoCardsListAdapter: InfoCardsListAdapter
    private lateinit var selectedLicensesListAdapter: SelectedLicensesListAdapter

    /**
     * Registered in onAttach with this fragment as lifecycle owner; its enabled state is toggled
     * by onResume, onStop, onNavigateBack and the back-confirmation dialog.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Activity-scoped, so the selector and this details screen read and write the same instances
     * and their data outlives this fragment's view.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()
    private val drivingLicenseSharedViewModel: DrivingLicenseSharedViewModel by activityViewModels()

    /**
     * Controls whether back asks for confirmation; initView resets it to true, and it turns false
     * after a successful send, on an empty selection or when a license comes from SEND_DOCUMENT.
     */
    private var areMissingDocumentsShown = true
    /**
     * Size of the batch being sent, or -1 when none is running; set in sendDocument and reset to
     * -1 only when the success dialog's OK is tapped.
     */
    private var numberItemToSend = -1
    /**
     * One-based position of the item last sent in the current batch, kept so a repeated emission
     * of the same list size does not send that item a second time.
     */
    private var lastProcessingIndexToSend = -1

    companion object {
        fun newInstance() = DrivingLicenseJustificationDetailsFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback acts only while this fragment is the one shown in main_container.
        // Otherwise it disables itself before forwarding to the activity, so the forwarded back
        // press does not land in this callback again.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (isEnabled) {
                val fragmentByTag = this@DrivingLicenseJustificationDetailsFragment.getMainActivity()?.supportFragmentManager
                    ?.findFragmentById(R.id.main_container)
                if (fragmentByTag is DrivingLicenseJustificationDetailsFragment) {
                    onBackButtonAction(this)
                    return@addCallback
                }
            }
            // Once disabled here it stays off until onResume or onNavigateBack turns it back on.
            isEnabled = false
            this@DrivingLicenseJustificationDetailsFragment.getMainActivity()?.onBackPressed()
        }
    }

    override fun onStop() {
        // Disabled while stopped so back presses are not caught by this screen when it is no
        // longer visible.
        backCallback?.isEnabled = false
        super.onStop()
    }

    override fun onResume() {
        backCallback?.isEnabled = true
        super.onResume()
    }

    override fun initView() {
        getMainActivity()?.hideProgressDialog()
        // Reset on every view creation; the selection observer may then clear it depending on
        // where the licenses came from.
        areMissingDocumentsShown = true
        bindingFragmentContainer.mainHeader.headerBackButton.setOnClickListener {
            backCallback?.let { callback -> onBackButtonAction(callback) }
        }
        binding?.let {
            // The button's behaviour follows its current label: the observers below set it to
            // pj_send_documents or pj_back_to_justifications, and any label other than the send
            // one leads back to the main page.
            it.btSaveOrReturn.setOnClickListener { _ ->
                if (binding?.btSaveOrReturn?.text == getString(R.string.pj_send_documents)) {
                    sendDocument()
                } else {
                    backToMainPage()
                }
            }
            it.btCheckPersonalInfo.setText(getString(R.string.pj_pc_edit_selected_licenses))
            it.containerEditSelectedLicenses.setOnClickListener { backToSelector() }

            /**
             * Init the justifications Info recyclerView with some icons and text
             */
            binding?.rvInfoCards?.let { infoCardsList ->
                infoCardsList.layoutManager = LinearLayoutManager(infoCardsList.context)
                infoCardsList.context?.let { context ->
                    infoCardsListAdapter = InfoCardsListAdapter(requireContext())
                    val dividerItemDecoration =
                        ContextCompat.getDrawable(
                            infoCardsList.context,
                            R.drawable.justifications_list_divider
                        )?.let { drawable ->
                            DividerItemDecorator(
                                drawable
                            )
                        }
                    infoCardsList.addItemDecoration(dividerItemDecoration!!)
                    infoCardsList.adapter = infoCardsListAdapter
                }
            }
        }

        // Depends on the block above having created infoCardsListAdapter; the info cards start in
        // the MISSING status.
        infoCardsListAdapter.infoCardsList = JustificationType.DRIVING_LICENCE.infoList
        infoCardsListAdapter.documentStatus = StatusEnum.MISSING

        /**
         * Init the justifications selected recyclerView
         */
        binding?.rvSelectedLicenses?.let { selectedLicensesList ->
            selectedLicensesList.layoutManager = LinearLayoutManager(selectedLicensesList.context)
            selectedLicensesList.context?.let {
                selectedLicensesList.setHasFixedSize(true)
                // Passing this fragment wires the row callbacks (document click and delete) back
                // into the overrides below.
                selectedLicensesListAdapter = SelectedLicensesListAdapter(this)
                selectedLicensesList.adapter = selectedLicensesListAdapter
            }
        }
    }

    /**
     * Re-enables the callback when navigating back to this screen, since a previous back press may
     * have left it disabled.
     */
    override fun onNavigateBack(): Unit? {
        backCallback?.isEnabled = true
        return super.onNavigateBack()
    }

    /**
     * Method to listen the back button event
     */
    private fun onBackButtonAction(onBackPressedCallback: OnBackPressedCallback?) {
        // While missing documents are shown, leaving needs confirmation; confirming disables the
        // callback before popping so the pop is not caught again, cancelling keeps it active.
        if (areMissingDocumentsShown) {
            val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.pj_quit_page_confirmation)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    onBackPressedCallback?.isEnabled = false
                    backToMainPage()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    onBackPressedCallback?.isEnabled = true
                }
                .setCancelable(false)
                .create()
            dialog.showWithTextColor()
        } else {
            onBackPressedCallback?.isEnabled = false
            backToMainPage()
        }
    }

    /**
     * Back to the main page, popping the back stack up to and including the driving license selector
     */
    private fun backToMainPage() {
        // Marks that the selector is now reached from the main page, then pops every entry down to
        // and including the one named DrivingLicenseSelectorFragment, removing both the selector
        // and this screen.
        drivingLicenseSharedViewModel.selectorOpenFrom = DrivingLicenseSelectorOpenFromEnum.MAIN_PAGE
        getMainActivity()?.supportFragmentManager
            ?.popBackStack("DrivingLicenseSelectorFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Back to DrivingLicenseSelector from the detail fragment
     */
    private fun backToSelector() {
        // Pops only this screen, so the selector shows again, flagged as opened from the details
        // screen.
        drivingLicenseSharedViewModel.selectorOpenFrom =
            DrivingLicenseSelectorOpenFromEnum.DRIVING_LICENSE_DETAIL
        getMainActivity()?.supportFragmentManager?.popBackStack()
    }

    /**
     * Back to DrivingLicenseSelector from the main page
     */
    private fun backToSelectorFromMainPage() {
        // Same single pop as backToSelector, but flagged MAIN_PAGE; used after an error when the
        // shared data has been cleared.
        drivingLicenseSharedViewModel.selectorOpenFrom =
            DrivingLicenseSelectorOpenFromEnum.MAIN_PAGE
        getMainActivity()?.supportFragmentManager?.popBackStack()
    }

    override fun observeViewModel() {

        // Each emission rebuilds every row from scratch from the full selection, so the rows
        // always match the shared selection.
        drivingLicenseSharedViewModel.selectedItemsList.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding?.btCheckPersonalInfo?.run {
                    // Underlines the label by adding the underline flag to the existing paint
                    // flags.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    text = getString(R.string.pj_pc_edit_selected_licenses)
                }
                binding?.ivDivider?.makeGone()

                // Set when a license added from a document has exactly one document, which is then sent right away
                var atLeastOneNeedToBeSend = false
                val selectedLicensesList = ArrayList<SelectedLicenses>()
                // Each license gets its own frame view initialised with its documents, wrapped
                // with the license's short name for the adapter.
                it.forEach { drivingLicense ->
                    val drivingLicenseJustificationFrameView =
                        DrivingLicenseJustificationFrameView(requireContext()).apply {
                            initViews(drivingLicense.justificationDocumentsList, drivingLicense.license)
                        }
                    selectedLicensesList.add(
                        SelectedLicenses(
                            requireContext().getString(
                                drivingLicense.license.shortNameRes
                            ),
                            drivingLicenseJustificationFrameView
                        )
                    )

                    // Only the last license that sets the flag decides the auto-send: with
                    // [ADD_DOCUMENT with 1 document, SEND_DOCUMENT] the second resets it to false
                    // and nothing is sent, while the reverse order ends true and sends.
                    // ADD_DOCUMENT with 0 or 2+ documents leaves the flag unchanged.
                    if (drivingLicense.infoComeFrom == DrivingLicenseInfoComeFromEnum.ADD_DOCUMENT) {
                        if (drivingLicense.justificationDocumentsList.isNotEmpty()) {
                            if (drivingLicense.justificationDocumentsList.size == 1) {
                                atLeastOneNeedToBeSend = true
                            } else {
                                areMissingDocumentsShown = true
                                binding?.btSaveOrReturn?.text =
                                    getString(R.string.pj_send_documents)
                            }
                        }
                    } else if (drivingLicense.infoComeFrom == DrivingLicenseInfoComeFromEnum.SEND_DOCUMENT) {
                        areMissingDocumentsShown = false
                        binding?.btSaveOrReturn?.text =
                            getString(R.string.pj_back_to_justifications)
                        atLeastOneNeedToBeSend = false
                    } else {
                        atLeastOneNeedToBeSend = false
                    }
                }
                selectedLicensesListAdapter.selectedLicensesList = ArrayList()
                selectedLicensesListAdapter.selectedLicensesList = selectedLicensesList

                // The send starts only after the adapter holds the new rows.
                if (atLeastOneNeedToBeSend) {
                    sendDocument()
                }
            } else {
                // With nothing selected, back no longer asks for confirmation and the edit link
                // shows its empty-list text.
                areMissingDocumentsShown = false

                binding?.btCheckPersonalInfo?.text =
                    getString(R.string.pj_pc_edit_selected_licenses_empty_list)

                binding?.containerEditSelectedLicenses?.makeVisible()
                binding?.ivDivider?.makeVisible()

                binding?.btSaveOrReturn?.text = getString(R.string.pj_back_to_justifications)

                selectedLicensesListAdapter.selectedLicensesList = ArrayList()
            }
        }

        justificationsViewModel.toSendLicensesList.observe(viewLifecycleOwner) { licensesList ->
            if (licensesList.isNotEmpty()) {
                // Turns the remaining count into a one-based position: with numberItemToSend = 3,
                // lists of size 3, 2 and 1 give positions 1, 2 and 3.
                val itemToSendCount = numberItemToSend - licensesList.size + 1
                // LiveData hands its latest value to a new observer, so after the view is
                // recreated the same list could arrive again; matching the stored position
                // prevents sending that item twice.
                if (lastProcessingIndexToSend != itemToSendCount) {
                    lastProcessingIndexToSend = itemToSendCount
                    // Show progress
                    getMainActivity()?.showProgressDialogWithMessage(
                        getString(
                            R.string.custom_message,
                            itemToSendCount,
                            numberItemToSend
                        )
                    )

                    // Send request
                    justificationsViewModel.sendOneLicense(licensesList[0])
                }
            } else {
                // An empty list means no item remains to send, so the progress dialog is closed.
                getMainActivity()?.hideProgressDialog()
            }
        }

        justificationsViewModel.toShowLicensesList.observe(viewLifecycleOwner) { list ->
            if (numberItemToSend == list.size) {
                drivingLicenseSharedViewModel.updateAfterSend(list)
                binding?.btSaveOrReturn?.text = getString(R.string.pj_back_to_justifications)
                binding?.containerEditSelectedLicenses?.visibility = View.GONE

                getMainActivity()?.hideProgressDialog()
                areMissingDocumentsShown = false
                // The message picks the plural text for more than one sent document; tapping OK
                // resets numberItemToSend to -1 so later emissions no longer count as a
                // completion.
                AlertDialog.Builder(context)
                    .setMessage(
                        if (list.size > 1) {
                            R.string.pj_documents_sent_multi
                        } else {
                            R.string.pj_documents_sent
                        }
                    )
                    .setPositiveButton(R.string.ok) { _, _ -> numberItemToSend = -1 }
                    .create()
                    .showWithTextColor()
            }
        }

        justificationsViewModel.errorPJLiveData.observe(this) { error ->
            if (error != null) {
                getMainActivity()?.hideProgressDialog()
                // A not-connected error gets its own no-internet dialog; any other error shows its
                // message together with the technical message.
                if (error.messageIdRes == R.string.not_connected_to_network) {
                    DialogsUtils.createErrorDialog(
                        requireActivity(),
                        R.string.no_internet_connection
                    ).show()
                } else {
                    showErrorMessageDialog(
                        error.messageIdRes,
                        error.technicalMessage
                    )
                }

                // After an error the shared selection is cleared and the user goes back to the
                // selector as if opened from the main page.
                drivingLicenseSharedViewModel.clearData()
                backToSelectorFromMainPage()
                // Setting the value back to null means the null check above skips it on the next
                // delivery, so the error is not shown twice.
                justificationsViewModel.errorPJLiveData.value = null
                justificationsViewModel.clearMultiSendObjects()
            }
        }
    }

    /**
     * Counters are reset before the batch is handed over so the toSendLicensesList observer
     * computes positions for this batch; with lastProcessingIndexToSend at -1 the first position 1
     * always differs and gets sent.
     */
    private fun sendDocument() {
        getMainActivity()?.showProgressDialog()
        val sendObject = drivingLicenseSharedViewModel.getSendObject()
        numberItemToSend = sendObject.size
        lastProcessingIndexToSend = -1
        justificationsViewModel.prepareToSendLicensesList(sendObject)
    }

    private fun deleteDocument(
        toRemove: DrivingLicenses,
        documentToDelete: JustificationDocument
    ) {
        getMainActivity()?.showProgressDialog()
        // The deletion result is observed through the returned LiveData; on any emission the
        // document is removed from the shared selection and the progress dialog closes, which in
        // turn refreshes the rows.
        justificationsViewModel.deleteDocument(documentToDelete.id)
            .observe(viewLifecycleOwner) { justificationsList ->
                drivingLicenseSharedViewModel.deleteSelectedLicense(toRemove, documentToDelete)
                getMainActivity()?.hideProgressDialog()
            }
    }

    override fun onDocumentClick(
        selectedLicense: DrivingLicenses,
        document: JustificationDocument
    ) {
        // Documents open only when the configuration enables document viewing; otherwise a click
        // does nothing.
        val isPJActive = ConfigurationManager().configuration.isPJVisualizationActivated
        if (isPJActive) {
            val attachment =
                drivingLicenseSharedViewModel.getAttachmentFromJustificationDocument(
                    selectedLicense,
                    document
                )

            attachment?.let { doc ->
                if (doc.base64Content.isNullOrEmpty()) {
                    // Clears observers from earlier clicks so one result does not open several
                    // viewers; the observer is attached before the request is made.
                    justificationsViewModel.justificationDocument.removeObservers(viewLifecycleOwner)
                    justificationsViewModel.justificationDocument.observe(
                        viewLifecycleOwner
                    ) { documentAttachment ->
                        documentAttachment?.let {
                            getMainActivity()?.goToSubFragment(
                                PdfDisplayFragment.newInstance(
                                    FileManager.getInstance(
                                        getMainActivity(
                                        )!!
                                    ).getFileFromDocumentAttachment(it),
                                    R.string.pj_pc_title
                                )
                            )
                            // Called after the viewer is pushed, once per received document.
                            justificationsViewModel.clearOpenDoc()
                        }
                        // Runs on every emission, including null, so the progress dialog shown
                        // after the request always closes.
                        getMainActivity()?.hideProgressDialog()
                    }
                    justificationsViewModel.getPJDocument(document)
                    getMainActivity()?.showProgressDialog()
                } else {
                    getMainActivity()?.let {
                        // The extension must equal exactly "pdf"; any other value, including
                        // "PDF", opens the image viewer.
                        val fragmentToAdd = if (doc.extension == "pdf") {
                            PdfDisplayFragment.newInstance(
                                FileManager.getInstance(
                                    getMainActivity(
                                    )!!
                                ).getFileFromDocumentAttachment(doc),
                                R.string.pj_pc_title
                            )
                        } else {
                            ImageDisplayFragment.newInstance(
                                FileManager.getInstance(
                                    getMainActivity(
                                    )!!
                                ).getFileFromDocumentAttachment(doc),
                                R.string.pj_pc_title
                            )
                        }
                        it.goToSubFragment(fragmentToAdd)
                    }
                }
            }
        }
    }

    override fun onDocumentDelete(
        isLastDocument: Boolean,
        toRemove: DrivingLicenses,
        documentToDelete: JustificationDocument,
        statusEnum: StatusEnum
    ) {
        // A document with MISSING status is removed from the shared selection only, with no server
        // call or dialog; any other status asks for confirmation before deleting it on the server.
        if (statusEnum == StatusEnum.MISSING) {
            drivingLicenseSharedViewModel.deleteSelectedLicense(toRemove, documentToDelete)
        } else {
            val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.pj_document_deletion_confirmation)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    deleteDocument(toRemove, documentToDelete)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setCancelable(false)
                .create()
            dialog.showWithTextColor()
        }
    }

    override fun initViewBinding(view: View) {
        // Binds the already inflated layout to the generated binding class.
        binding = FragmentDrivingLicenseJustificationDetailsBinding.bind(view)
    }
}
