/*
 * Shows the details of one justification and lets the user view, add, send, delete, replace or
 * update its documents through the activity-scoped JustificationsViewModel. observeViewModel takes
 * the selected justification into justificationDetails and justificationType, then fills
 * jfJustificationFrame either empty (MISSING) or through initUIDetailWithDocument with the
 * existing document. Picked files reach onDocumentReadyToSend and collect in uploadedDocumentList
 * until the last one arrives; they are then either sent at once or after a tap on btSaveOrReturn.
 * Deletion of a sent document goes through a confirmation dialog and deleteDocument, which redraws
 * the frame from the returned status. observeViewModel reads infoCardsListAdapter, so initView
 * must have run first.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.DividerItemDecorator
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.FileManager
import com.tormeria.interimaires.app.justificatives.fragment.adapter.InfoCardsListAdapter
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.RejectionReasonsEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentSimpleJustificationDetailsBinding
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.showErrorMessageDialog
import com.tormeria.interimaires.app.showWithTextColor

class SimpleJustificationDetailsFragment : AbstractJustificationDetailFragment<FragmentSimpleJustificationDetailsBinding>() {

    /**
     * Assigned only in initView; the selected-justification observer writes to it, so that
     * observer firing before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var infoCardsListAdapter: InfoCardsListAdapter

    /**
     * Attachments picked on the device and not yet sent, matched to frame items by localId. It is
     * cleared after a successful send, when a document is not ready to send, and before a
     * confirmed server deletion.
     */
    private lateinit var uploadedDocumentList: MutableList<DocumentAttachment>

    override var layoutRes = R.layout.fragment_simple_justification_details

    override var headerColor = R.color.documents_color
    /**
     * -1 means no title yet; observeViewModel replaces it with the type's titleRes, and it is
     * passed as the title to the PDF and image display fragments.
     */
    override var titleRes = -1
    override var isSubFragment: Boolean = true
    /**
     * Scoped to the activity, so a justification selected elsewhere in the activity reaches this
     * fragment through selected.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()

    override fun initViewBinding(view: View) {
        binding = FragmentSimpleJustificationDetailsBinding.bind(view)
    }

    override fun initView() {
        // Recreated each time the view is built, so attachments from an earlier view are dropped.
        uploadedDocumentList = mutableListOf()

        // The same IdCheckIoImpl instance is given to the base class and to the bottom sheet menu,
        // so both work on one object.
        val impl = IdCheckIoImpl(requireActivity(), requireContext())
        setIdCheckIoImpl(impl)
        setBottomSheetMenuImpl(BottomSheetMenuJustificationsImpl(
            requireActivity() as MainActivity,
            requireContext(),
            impl
        ))

        binding?.rvInfoCards?.run {
            layoutManager = LinearLayoutManager(context)

            infoCardsListAdapter = InfoCardsListAdapter(requireContext())
            // The !! throws at view creation if the divider drawable cannot be loaded.
            val dividerItemDecoration = DividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.justifications_list_divider)!!)
            addItemDecoration(dividerItemDecoration)
            adapter = infoCardsListAdapter
        }

        binding?.btSaveOrReturn?.setOnClickListener {
            // The button serves two actions, chosen by comparing its visible label with the
            // localized send string. Any code that changes the label must use exactly
            // pj_send_documents for sending to stay reachable.
            when (binding?.btSaveOrReturn?.text) {
                getString(R.string.pj_send_documents) -> {
                    // Passing true selects the plural "documents sent" message in
                    // showDocumentsSentDialog.
                    sendDocument(true)
                }
                else -> {
                    if (UserStatusUtils.userStatus == UserStatus.INTERIM) {
                        App.getNspTracker().trackBackToJustifications()
                    }
                    getMainActivity()?.onBackPressed()
                }
            }
        }
    }

    private fun deleteDocument() {
        getMainActivity()?.showProgressDialog()
        // The progress dialog is hidden at the end of every emission, including a null one, which
        // only hides it.
        justificationsViewModel.deleteDocument(justificationDetails.id, justificationDetails).observe(viewLifecycleOwner) { newJustification ->
            if (justificationDetails.type == JustificationType.DRIVING_LICENCE) {
                getMainActivity()?.onBackPressed()
            }

            newJustification?.let {
                binding?.btSaveOrReturn?.let { button ->
                    button.makeGone()
                }

                // MISSING after deletion means no document remains. The details become an empty
                // object that keeps the category and id, and the frame is cleared instead of
                // redrawn.
                if (it.status == StatusEnum.MISSING) {
                    justificationDetails = Justification.getEmptyObjectFromStatus(justificationType, justificationDetails.justifCat, justificationDetails.id)
                    justificationDetails.type?.let { type ->
                        justificationType = type
                    }
                    binding?.jfJustificationFrame?.deleteDocument(true)
                } else {
                    justificationDetails = it
                    infoCardsListAdapter.documentStatus = justificationDetails.status

                    initUIDetailWithDocument(JustificationDocument.getJustificationDocumentFromJustification(it))
                    binding?.jfJustificationFrame?.showJustificationView()
                }
            }
            getMainActivity()?.hideProgressDialog()
        }
    }

    private fun sendDocument(isMulti: Boolean) {
        // Removing earlier observers first stops observers from piling up when sendDocument runs
        // several times, which would otherwise show the sent dialog once per registration.
        justificationsViewModel.loading.removeObservers(viewLifecycleOwner)
        justificationsViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) getMainActivity()?.showProgressDialog() else getMainActivity()?.hideProgressDialog()
        }

        justificationsViewModel.newJustification.removeObservers(viewLifecycleOwner)
        justificationsViewModel.newJustification.observe(viewLifecycleOwner) { newJustification ->

            if (newJustification == null) {
                // Null is the cleared state set by clearCurrentNewJustification, so it is ignored.
                return@observe
            } else {
                uploadedDocumentList.clear()

                showDocumentsSentDialog(isMulti)

                justificationDetails = newJustification
                justificationDetails.type?.let { type ->
                    justificationType = type
                }

                //Refresh button list with the document added
                val copy = justificationType.buttonList.map { it.copy() }.toMutableList()
                copy[0].visibility = false //hide button "add first document"
                // Appends an item with id -1 that holds the sent document and reuses the first
                // template button's config.
                copy.add(Button(-1, true, JustificationDocument.getJustificationDocumentFromJustification(newJustification), copy[0].config))
                binding?.jfJustificationFrame?.updateButtonList(copy)

                val justificationStatus = newJustification.status
                binding?.jfJustificationFrame?.setStatus(justificationStatus)

                binding?.btSaveOrReturn?.setText(R.string.pj_back_to_justifications)
                binding?.btSaveOrReturn?.visibility = View.VISIBLE

                // Clearing the value stops a later observer from replaying the same justification
                // and showing the dialog again.
                justificationsViewModel.clearCurrentNewJustification()
            }
        }

        // The request is issued only after both observers are attached, so its loading state and
        // result reach them.
        justificationsViewModel.sendDocument(justificationDetails, uploadedDocumentList)
    }

    private fun showDocumentsSentDialog(isMulti: Boolean) {

        val dialog =
            AlertDialog.Builder(context)
                .setMessage(if (isMulti) R.string.pj_documents_sent_multi else R.string.pj_documents_sent)
                .setPositiveButton(R.string.ok) { _, _ ->
                    App.getNspTracker().trackDocumentSentPopinClick()
                    // Setting the return label makes the next tap on btSaveOrReturn go back
                    // instead of sending.
                    binding?.btSaveOrReturn?.text = getString(R.string.pj_back_to_justifications)
                }
                .create()

        dialog.showWithTextColor()
    }

    private fun onDocumentClick(document: JustificationDocument) {
        // When visualization is off in the configuration, document clicks do nothing.
        if (ConfigurationManager().getConfiguration().isPJVisualizationActivated()) {
            // Unsent attachments are opened from local files found by localId; if none matches,
            // the method returns without opening anything.
            if (uploadedDocumentList.isNotEmpty()) {
                val document = uploadedDocumentList.find { it.localId == document.localId } ?: return

                val fragment = getMainActivity() ?: return

                // Only the extension "pdf" opens the PDF viewer; every other extension goes to the
                // image viewer.
                if (document.extension == "pdf") {
                    fragment.goToSubFragment(
                        PdfDisplayFragment.newInstance(
                            pdfFile = FileManager.getInstance(getMainActivity()!!)
                                .getFileFromDocumentAttachment(document),
                            title = titleRes
                        )
                    )
                } else {
                    fragment.goToSubFragment(
                        ImageDisplayFragment.newInstance(
                            imgFile = FileManager.getInstance(getMainActivity()!!)
                                .getFileFromDocumentAttachment(document),
                            title = titleRes
                        )
                    )
                }
            } else {
                // Documents already on the server are fetched through getPJDocument and always
                // opened in the PDF viewer. clearOpenDoc resets the value after use, and the
                // it?.run guard skips the null emissions it causes.
                justificationsViewModel.justificationDocument.removeObservers(viewLifecycleOwner)
                justificationsViewModel.justificationDocument.observe(viewLifecycleOwner) {
                    it?.run {
                        this@SimpleJustificationDetailsFragment.getMainActivity()?.goToSubFragment(
                            PdfDisplayFragment.newInstance(
                                pdfFile = FileManager.getInstance(this@SimpleJustificationDetailsFragment.getMainActivity()!!).getFileFromDocumentAttachment(it),
                                title = titleRes
                            )
                        )
                        justificationsViewModel.clearOpenDoc()
                    }

                    getMainActivity()?.hideProgressDialog()
                }

                // The fetch is requested after the observer is registered, and the progress dialog
                // it shows is hidden by that observer.
                justificationsViewModel.getPJDocument(document)
                getMainActivity()?.showProgressDialog()
            }
        }
    }

    private fun onDocumentDelete(isLastDocument: Boolean, item: Button) {
        App.getNspTracker().trackDeleteButtonClicked(getString(justificationType.trackingTitleRes))
        // With status MISSING the document exists only locally, so it is removed from the pending
        // list without a server call. Any other status needs confirmation and a server deletion.
        if (justificationDetails.status == StatusEnum.MISSING) {
            //Remove from list of document to send
            item.justificationDocument?.localId?.let { localId ->
                uploadedDocumentList.find { it.localId == localId }?.run {
                    uploadedDocumentList.remove(this)
                }
            }

            binding?.jfJustificationFrame?.deleteDocument(true)

            // When the removed item was the last one, the send button is hidden because nothing is
            // left to send.
            if (isLastDocument) {
                //Hide validate button
                binding?.btSaveOrReturn?.let {
                    it.makeGone()
                }
            }
        } else {
            val dialog =
                AlertDialog.Builder(context)
                    .setMessage(R.string.pj_document_deletion_confirmation)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        App.getNspTracker().trackConfirmDeleteButtonClicked(getString(justificationType.trackingTitleRes))
                        // Pending local attachments are dropped before the server deletion starts.
                        uploadedDocumentList.clear()
                        deleteDocument()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        App.getNspTracker().trackCancelDeleteButtonClicked(getString(justificationType.trackingTitleRes))
                    }
                    .setCancelable(false)
                    .create()

            dialog.showWithTextColor()
        }
    }

    private fun onButtonClick(item: Button) {
        when {
            // Replace is tracked only for INTERIM users, update for every user; the bottom sheet
            // menu opens whichever branch matches, or if none does.
            item.titleRes == R.string.pj_replace_document && UserStatusUtils.userStatus == UserStatus.INTERIM -> App.getNspTracker().trackReplaceButtonClicked(
                getString(justificationType.trackingTitleRes)
            )
            item.titleRes == R.string.pj_update_document -> App.getNspTracker().trackUpdateButtonClicked(getString(justificationType.trackingTitleRes))
        }
        showBottomSheetMenu(this, item)
    }

    /**
     * Driving licences whose justifCat maps to a DrivingLicenses entry get the specific title
     * built with that licence's short name; every other case falls back to documentTitleResource.
     */
    private fun getTitle(newJustification: Justification, documentTitleResource: Int): String {
        if (newJustification.type == JustificationType.DRIVING_LICENCE) {
            DrivingLicenses.getValueByJustificationCode(newJustification.justifCat)?.let {
                return getString(
                    R.string.pj_pc_specific_title, getString(it.shortNameRes)
                )
            }
        }

        return getString(documentTitleResource)
    }

    override fun observeViewModel() {
        justificationsViewModel.selected.observe(viewLifecycleOwner) { newJustification ->
            newJustification ?: return@observe

            // justificationDetails is updated even when type is null, but nothing else in the view
            // changes in that case.
            justificationDetails = newJustification
            newJustification.type?.let { type ->
                justificationType = type
                titleRes = type.titleRes
                setHeaderText(type.titleRes)
                infoCardsListAdapter.infoCardsList = justificationType.infoList
                infoCardsListAdapter.documentStatus = justificationDetails.status
                binding?.tvJustificationSubtitle?.text = getTitle(newJustification, type.subTitleRes)
                binding?.tvJustificationDesc?.text = getString(type.descRes)

                // MISSING shows the empty frame with a copy of the type's template buttons; any
                // other status shows the existing document.
                if (justificationDetails.status == StatusEnum.MISSING) {
                    binding?.jfJustificationFrame?.let { jf ->
                        jf.initViews(
                            justificationType.illustrationRes,
                            justificationType.buttonList.map { it.copy() }.toMutableList(),
                            ::onDocumentClick,
                            ::onButtonClick,
                            ::onDocumentDelete
                        )
                    }
                    binding?.jfJustificationFrame?.showNoJustificationView()
                } else {
                    initUIDetailWithDocument(JustificationDocument.getJustificationDocumentFromJustification(
                        newJustification
                    ))
                    binding?.jfJustificationFrame?.showJustificationView()
                }

                App.getNspTracker().trackJustificationDetailOpened(getString(type.trackingTitleRes))
            }
        }

        // Network failures get the dedicated no-internet dialog; every other error shows its
        // message together with its technical message.
        justificationsViewModel.errorPJLiveData.observe(this) { message ->
            message?.let { error ->
                getMainActivity()?.hideProgressDialog()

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

                //Reload view
                if (isAutomaticSend(uploadedDocumentList.size)) {
                    getMainActivity()?.reloadFragment(this::class.java)
                }

                // Resetting to null stops the same error from being shown again on the next
                // observation.
                justificationsViewModel.errorPJLiveData.value = null
            }
        }
    }

    /**
     * Builds the frame's buttons: index 0 is the existing document (id -1) inserted in front, and
     * index 1 is the type's first template button, the add-another-document entry. The status then
     * decides deletability, extra buttons and the notes shown. This needs at least one template
     * button, or copy[1] throws.
     */
    private fun initUIDetailWithDocument(document: JustificationDocument) {
        justificationType.let { justificationType ->
            val copy = justificationType.buttonList.map { it.copy() }.toMutableList()
            copy.add(0, Button(-1, true, document, copy[0].config))  //Outside button list

            when (justificationDetails.status) {
                // VALID gets a replace button; the added-by-agency note appears only for a
                // non-empty contributor, and the expiry date only if the type has one and the date
                // is non-empty.
                StatusEnum.VALID -> {
                    //Alter isDeletable
                    copy[0].justificationDocument?.isDeletable = false

                    //Hide "Add another document"
                    copy[1].visibility = false

                    //Add "Replace document" button button:
                    copy.add(
                        Button(
                            R.string.pj_replace_document,
                            true,
                            config = justificationType.buttonList[0].config,
                        )
                    )

                    //Set AddedByAgency
                    justificationDetails.docUploadContributor?.let { docUploadContributor ->
                        if (docUploadContributor.isNotEmpty()) {
                            binding?.jfJustificationFrame?.setAddedByAgencyView()
                        }
                    }

                    if (justificationType.hasExpiryDate) {
                        //Set expiry date
                        justificationDetails.docValidityEndDate?.let { docValidityEndDate ->
                            if (docValidityEndDate.isNotEmpty()) {
                                binding?.jfJustificationFrame?.setExpiryDate(justificationDetails.docValidityEndDate!!)
                            }
                        }
                    }

                }
                // UPDATE shows the expiry date with the expiring-soon flag whenever a date exists,
                // even an empty one, without checking hasExpiryDate.
                StatusEnum.UPDATE -> {
                    //Alter isDeletable
                    copy[0].justificationDocument?.isDeletable = false

                    //Hide add another document
                    copy[1].visibility = false

                    //Add "Update document" button button:
                    copy.add(
                        Button(
                            R.string.pj_update_document,
                            true,
                            config = justificationType.buttonList[0].config,
                        )
                    )

                    //Set expiry date with "Expiring soon note"
                    justificationDetails.docValidityEndDate?.let { docValidityEndDate ->
                        binding?.jfJustificationFrame?.setExpiryDate(docValidityEndDate, true)
                    }
                }
                // The !! throws if a DECLINED justification has no rejection motive code.
                StatusEnum.DECLINED -> {
                    //Alter isDeletable
                    copy[0].justificationDocument?.isDeletable = false

                    //Set Rejection Reason
                    binding?.jfJustificationFrame?.setRejectionView(RejectionReasonsEnum.getRejectionReasonById(justificationDetails.justifRejectionMotiveCode!!))
                }
                else -> {//IN_REVIEW  (If only one document allow, case in IN_REVIEW, don't show button "add another document"
                    copy[1].visibility = false
                }
            }

            binding?.jfJustificationFrame?.initViews(
                justificationType.illustrationRes,
                copy,
                ::onDocumentClick,
                ::onButtonClick,
                ::onDocumentDelete
            )

            binding?.jfJustificationFrame?.setStatus(justificationDetails.status)
        }

    }

    /**
     * Each attachment becomes a frame item; its extension is passed as the mimeType and a null
     * file name becomes an empty name.
     */
    private fun addDocuments(documentAttachmentList: MutableList<DocumentAttachment>) {
        getMainActivity()?.showProgressDialog()

        documentAttachmentList.forEach { documentAttachment ->
            binding?.jfJustificationFrame?.let { jf ->
                jf.addDocument(
                    JustificationDocument(
                        localId = documentAttachment.localId,
                        id = documentAttachment.id,
                        mimeType = documentAttachment.extension,
                        name = documentAttachment.fileName ?: "",
                        addedDate = documentAttachment.date
                    )
                )
            }
        }
        getMainActivity()?.hideProgressDialog()
    }

    override fun onDocumentReadyToSend(
        documentAttachment: DocumentAttachment,
        isLastDocumentToSend: Boolean
    ) {
        // Rebuilt as an empty object that keeps the current type, category and id.
        justificationDetails = Justification.getEmptyObjectFromStatus(
            justificationType = justificationType,
            category = justificationDetails.justifCat,
            id = justificationDetails.id
        )

        // Every ready attachment is collected, but the batch is handled only when
        // isLastDocumentToSend is true.
        uploadedDocumentList.add(documentAttachment)

        //vérif si toutes les photos sont envoyée
        if (isLastDocumentToSend) {
            // Sums the sizes of all pending attachments; for example three attachments of 4000
            // give 12000, which reaches the 10000 limit and takes the MAX_SIZE error path.
            var totalSize: Int = 0
            uploadedDocumentList.forEach {
                totalSize += it.size
            }

            //vérifier si la taille totale ne dépasse pas la limite
            if (totalSize >= 10000) {
                // onDocumentNotReadyToSend clears the list and, since MAX_SIZE is not TECHNICAL,
                // throws, so the exception leaves this method.
                return onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
            }

            //Reset the frame when the last multi is added  (to make the add button visible back)
            binding?.jfJustificationFrame?.clearData(justificationType)

            addDocuments(uploadedDocumentList)

            // Automatic sends pass false so the singular sent message is used; otherwise the send
            // label is set, which the click listener matches to send later.
            if (isAutomaticSend(uploadedDocumentList.size)) {
                sendDocument(false)
            } else {
                showDocumentsAddedDialog()

                binding?.btSaveOrReturn?.setText(R.string.pj_send_documents)
                binding?.btSaveOrReturn?.visibility = View.VISIBLE
            }
        }
    }

    private fun isAutomaticSend(documentsQuantity: Int): Boolean {
        // True when the last checked item is not multi-sided (or there is none, since null counts
        // as false) or at most one document is pending. For example, a multi-sided type with 2
        // pages returns false, while a mono-sided type with 3 returns true.
        return !(binding?.jfJustificationFrame?.getLastItemChecked()?.config?.isMultiSided ?: false) || documentsQuantity <= 1  //If mono document or only one multi sided found
    }

    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        getMainActivity()?.hideProgressDialog()

        // Drops every pending attachment, so the user must pick the whole batch again.
        uploadedDocumentList.clear()
        val dialog =
            AlertDialog.Builder(context)
                .setMessage(error.errorMessage)
                .setPositiveButton(R.string.i_understood) { _, _ -> }
                .create()

        dialog.showWithTextColor()

        // After the dialog is shown, every error other than TECHNICAL is thrown as an Exception
        // whose message is the error's resolved string.
        if (error != DocumentErrorType.TECHNICAL) {
            throw Exception(getString(error.errorMessage))
        }
    }
}
