/*
 * Shows the detail screen for a health card attestation justification and lets the user add, view,
 * replace, send or delete its documents. observeViewModel listens to the activity-scoped
 * JustificationsViewModel's selected justification and renders the justification frame either
 * empty (MISSING) or with its document through initUIDetailWithDocument. Picked files arrive one
 * at a time through onDocumentReadyToSend and collect in uploadedDocumentList. On the last file
 * the batch is size-checked, drawn, and sent through sendDocument, whose observers then redraw
 * from the server's reply. justificationDetails, justificationType and uploadedDocumentList are
 * shared state that every path reads and replaces. initView must run before the view model
 * observers fire, because they use the lateinit adapter it creates.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.view.View
import androidx.annotation.StringRes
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
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument.Companion.getJustificationDocumentFromJustification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.RejectionReasonsEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.utils.CustomTabsUtils
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentHealthCardAttestationBinding
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.showErrorMessageDialog
import com.tormeria.interimaires.app.showWithTextColor

/**
 * Frame callbacks (click, button, delete) and the base class's document callbacks all meet here,
 * so each one must leave justificationDetails matching what the frame currently shows.
 */
class HealthCardAttestationFragment  : AbstractJustificationDetailFragment<FragmentHealthCardAttestationBinding>() {

    override var isSubFragment = true
    /**
     * Starts at -1 and is overwritten with the justification type's title in observeViewModel; the
     * display fragments opened from onDocumentClick receive this value.
     */
    override var titleRes = -1
    override var layoutRes = R.layout.fragment_health_card_attestation
    override var headerColor = R.color.documents_color

    private lateinit var infoCardsListAdapter: InfoCardsListAdapter

    /**
     * Holds files picked locally but not yet accepted by the server; it is emptied after a
     * successful send, on any document error, and before a server-side deletion.
     */
    private lateinit var uploadedDocumentList: MutableList<DocumentAttachment>

    /**
     * Scoped to the activity, so the selected justification and send results are shared with the
     * list screen that opened this fragment.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()


    override fun initView() {
        uploadedDocumentList = ArrayList()
        // The one IdCheckIo instance is passed both to the base class and to the bottom sheet
        // menu, so both work on the same capture helper.
        val idCheckIo = IdCheckIoImpl(requireActivity(), requireContext())
        setIdCheckIoImpl(idCheckIo)
        setBottomSheetMenuImpl(BottomSheetMenuJustificationsImpl(requireActivity() as MainActivity, requireContext(), idCheckIo))

        binding?.rvInfoCards?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Each info card link opens in a custom tab tinted with the documents color.
            infoCardsListAdapter = InfoCardsListAdapter(requireContext()) { link ->
                CustomTabsUtils.createCustomTab(requireContext(), link, R.color.documents_color)
            }
            recyclerView.addItemDecoration(
                DividerItemDecorator(
                    ContextCompat.getDrawable(
                        recyclerView.context,
                        R.drawable.justifications_list_divider
                    )!!
                )
            )
            recyclerView.adapter = infoCardsListAdapter
        }

        // The same button serves two roles, and its current label decides which one: "send
        // documents" triggers a multi-document send, and any other label tracks (interim users
        // only) and navigates back.
        binding?.btSaveOrReturn?.setOnClickListener {
            if (binding?.btSaveOrReturn?.text == getString(R.string.pj_send_documents)) {
                sendDocument(true)
            } else {
                if (UserStatusUtils.getUserStatus() == UserStatus.INTERIM) {
                    App.getNspTracker().trackBackToJustifications()
                }
                getMainActivity()?.onBackPressed()
            }
        }
    }

    /**
     * Asks the server to delete the document and redraws from the justification it returns; the
     * progress dialog is hidden even when the result is null.
     */
    private fun deleteDocument() {
        getMainActivity()?.showProgressDialog()
        justificationsViewModel.deleteDocument(justificationDetails.id, justificationDetails)
            .observe(viewLifecycleOwner, { justification ->
                justification?.let {
                    //no next step button if deletion
                    binding?.btSaveOrReturn?.makeGone()

                    // If the server reports nothing left, the details are rebuilt as an empty
                    // justification that keeps the category and id, and the frame switches to its
                    // empty state; otherwise the remaining document is redrawn with its new
                    // status.
                    if (it.status === StatusEnum.MISSING) {
                        justificationDetails = Justification.getEmptyObjectFromStatus(
                            justificationType,
                            justificationDetails.justifCat,
                            justificationDetails.id
                        )
                        justificationDetails.type?.let { justificationType ->
                            this.justificationType = justificationType
                        }
                        binding?.jfJustificationFrame?.deleteDocument(true)
                    } else {
                        justificationDetails = it
                        infoCardsListAdapter.documentStatus = justificationDetails.status
                        initUIDetailWithDocument(getJustificationDocumentFromJustification(it))
                    }
                }
                getMainActivity()?.hideProgressDialog()
            })
    }

    /**
     * Callers pass isMulti as true from the send button and false from the automatic send, which
     * only changes the success message.
     */
    private fun sendDocument(isMulti: Boolean) {

        // Observers are removed before re-adding them, because this method can run several times
        // on the same view and each call would otherwise stack another observer that reacts to the
        // same emission.
        justificationsViewModel.loading.removeObservers(viewLifecycleOwner)
        justificationsViewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) {
                getMainActivity()?.showProgressDialog()
            } else {
                getMainActivity()?.hideProgressDialog()
            }
        })

        justificationsViewModel.newJustification.removeObservers(viewLifecycleOwner)
        justificationsViewModel.newJustification
            .observe(viewLifecycleOwner, { justification ->

                if (justification == null) {
                    return@observe
                }
                // Once the server accepts the batch, the local files are no longer pending, and
                // the screen shows the returned justification and switches the button to "back".
                uploadedDocumentList.clear()
                showDocumentsSentDialog(isMulti)
                justificationDetails = justification
                justification.type?.let { justificationType = it }
                binding?.jfJustificationFrame?.setStatus(justification.status)
                binding?.jfJustificationFrame?.showJustificationView(getJustificationDocumentFromJustification(justification))
                binding?.btSaveOrReturn?.setText(R.string.pj_back_to_justifications)
                binding?.btSaveOrReturn?.visibility = View.VISIBLE
                // Clearing the delivered result keeps the re-registered observer on the next send
                // from receiving this justification again.
                justificationsViewModel.clearCurrentNewJustification()
            })

        justificationsViewModel.sendDocument(justificationDetails, uploadedDocumentList)

    }

    /**
     * Pressing OK also resets the button label to "back", so the next tap navigates away instead
     * of resending.
     */
    private fun showDocumentsSentDialog(isMulti: Boolean) {
        AlertDialog.Builder(context)
            .setMessage(if (isMulti) R.string.pj_documents_sent_multi else R.string.pj_documents_sent)
            .setPositiveButton(R.string.ok) { _, _ ->
                App.getNspTracker().trackDocumentSentPopinClick()
                binding?.btSaveOrReturn?.text = getString(R.string.pj_back_to_justifications)
            }
            .create()
            .showWithTextColor()


    }

    /**
     * Only acts when the visualization flag is on; otherwise the tap does nothing.
     */
    private fun onDocumentClick(justificationDocument: JustificationDocument) {
        if (ConfigurationManager().configuration.isPJVisualizationActivated) {
            // While files are pending, the tapped document is matched by localId against them and
            // opened from the local file: as a PDF when the extension is "pdf", and as an image
            // otherwise.
            if (uploadedDocumentList.isNotEmpty()) {
                val documentAttachment =
                    uploadedDocumentList.find { it.localId == justificationDocument.localId }
                documentAttachment?.let { document ->
                    getMainActivity()?.goToSubFragment(
                        if (document.extension == "pdf") PdfDisplayFragment.newInstance(
                            FileManager.getInstance(getMainActivity()!!)
                                .getFileFromDocumentAttachment(document), titleRes
                        ) else ImageDisplayFragment.newInstance(
                            FileManager.getInstance(getMainActivity()!!)
                                .getFileFromDocumentAttachment(document), titleRes
                        )
                    )
                }
            } else {
                // With no pending files the document is fetched from the server; the observer is
                // registered before the request so the reply is caught, and the fetched document
                // always opens in the PDF viewer.
                justificationsViewModel.justificationDocument.removeObservers(viewLifecycleOwner)
                justificationsViewModel.justificationDocument.observe(viewLifecycleOwner,
                    { document ->
                        document?.let {
                            getMainActivity()?.goToSubFragment(
                                PdfDisplayFragment.newInstance(
                                    FileManager.getInstance(getMainActivity()!!)
                                        .getFileFromDocumentAttachment(
                                            document
                                        ), titleRes
                                )
                            )
                            // Clearing the opened document stops it from reopening the viewer when
                            // the observer is registered again.
                            justificationsViewModel.clearOpenDoc()
                        }
                        getMainActivity()?.hideProgressDialog()
                    })
                justificationsViewModel.getPJDocument(justificationDocument)
                getMainActivity()?.showProgressDialog()
            }
        }
    }

    /**
     * A MISSING justification has only local files, so the document is dropped from the pending
     * list without a server call, and the send button is hidden when no document is left. Any
     * other status asks for confirmation and then deletes on the server.
     */
    private fun onDocumentDelete(isLastDocument: Boolean, documentToDelete: JustificationDocument) {
        App.getNspTracker().trackDeleteButtonClicked(getString(justificationType.trackingTitleRes))
        if (justificationDetails.status == StatusEnum.MISSING) {
            uploadedDocumentList.find { it.localId == documentToDelete.localId }?.let {
                uploadedDocumentList.remove(it)
            }
            binding?.jfJustificationFrame?.deleteDocument(true)
            if (isLastDocument) {
                binding?.btSaveOrReturn?.makeGone()
            }
        } else {
            AlertDialog.Builder(context)
                .setMessage(R.string.pj_document_deletion_confirmation)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    App.getNspTracker().trackConfirmDeleteButtonClicked(getString(justificationType.trackingTitleRes))
                    uploadedDocumentList.clear()
                    deleteDocument()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    App.getNspTracker().trackCancelDeleteButtonClicked(getString(justificationType.trackingTitleRes))
                }
                .setCancelable(false)
                .create()
                .showWithTextColor()
        }
    }

    /**
     * Only tracks the click before opening the bottom sheet; a replace click is tracked only for
     * interim users, and an update click for everyone.
     */
    private fun onButtonClick(button: com.tormeria.interimaires.app.justificatives.model.Button) {

        if (button.titleRes == R.string.pj_replace_document && UserStatusUtils.getUserStatus() == UserStatus.INTERIM) {
            App.getNspTracker().trackReplaceButtonClicked(getString(justificationType.trackingTitleRes))
        } else if (button.titleRes == R.string.pj_update_document) {
            App.getNspTracker().trackUpdateButtonClicked(getString(justificationType.trackingTitleRes))
        }

        showBottomSheetMenu(this, button)
    }

    /**
     * For a driving licence whose category maps to a known license, the title embeds that
     * license's short name; in every other case, including an unknown category, the given resource
     * is used as is.
     */
    private fun getTitle(
        justification: Justification,
        @StringRes documentTitleResource: Int
    ): String {
        if (justification.type == JustificationType.DRIVING_LICENCE) {
            DrivingLicenses.getValueByJustificationCode(justification.justifCat)?.let {
                return getString(R.string.pj_pc_specific_title, getString(it.shortNameRes))
            }
        }
        return getString(documentTitleResource)
    }


    override fun observeViewModel() {

        justificationsViewModel.selected.observe(viewLifecycleOwner, { justification ->

            if (justification == null) return@observe

            // Every emission replaces the current details and redraws the whole screen from the
            // justification's type.
            justificationDetails = justification

            justification.type?.let { justificationType ->
                this.justificationType = justificationType
                titleRes = justificationType.titleRes
                setHeaderText(justificationType.titleRes)
                infoCardsListAdapter.infoCardsList = justificationType.infoList
                infoCardsListAdapter.documentStatus = justificationDetails.status
                binding?.tvJustificationSubtitle?.text = getTitle(justification, justificationType.subTitleRes)
                binding?.tvJustificationDesc?.text = getString(justificationType.descRes)

                // A MISSING justification gets the type's buttons with no document; other statuses
                // go through initUIDetailWithDocument, which also sets the buttons.
                if (justificationDetails.status === StatusEnum.MISSING) {
                    binding?.jfJustificationFrame?.initViews(
                        justificationType.buttonList.map { it.copy() },
                        this::onDocumentClick,
                        this::onButtonClick,
                        this::onDocumentDelete
                    )
                    binding?.jfJustificationFrame?.showNoJustificationView()
                } else {
                    initUIDetailWithDocument(getJustificationDocumentFromJustification(justification))
                }
                App.getNspTracker().trackJustificationDetailOpened(getString(justificationType.trackingTitleRes))
            }
        })

        // Errors hide the progress dialog, then a no-network code gets a dedicated dialog and
        // other codes show the message with its technical detail.
        justificationsViewModel.errorPJLiveData.observe(this, { error ->
            if (error != null) {
                getMainActivity()?.hideProgressDialog()
                if (error.messageIdRes == R.string.not_connected_to_network) {
                    DialogsUtils.createErrorDialog(requireActivity(), R.string.no_internet_connection).show()
                } else {
                    showErrorMessageDialog(error.messageIdRes, error.technicalMessage)
                }
                if (isAutomaticSend(uploadedDocumentList.size)) {
                    getMainActivity()?.reloadFragment(this.javaClass)
                }
                // Resetting the value to null marks the error as handled, so it is not shown again
                // when the observer is next triggered.
                justificationsViewModel.errorPJLiveData.value = null
            }

        })
    }

    private fun isAutomaticSend(documentsQuantity: Int) = true

    /**
     * Chooses from the status whether the document can be deleted and which extra views show, then
     * hands the frame fresh copies of the type's buttons so it never alters the instances held by
     * the type.
     */
    private fun initUIDetailWithDocument(document: JustificationDocument) {
        justificationType?.let { type ->
            val list = type.buttonList.map { it.copy() }.toMutableList()
            val status = justificationDetails.status
            when (status) {
                // A valid document cannot be deleted; the "added by agency" view appears only when
                // a contributor is recorded and non-empty, and the add buttons switch to
                // replacement labels.
                StatusEnum.VALID -> {
                    document.isDeletable = false
                    justificationDetails.docUploadContributor?.let {
                        if (it.isNotEmpty()) {
                            binding?.jfJustificationFrame?.setAddedByAgencyView()
                        }
                    }
                    binding?.jfJustificationFrame?.setAddButtons(
                        R.string.pj_replace_vital_card,
                        R.string.pj_replace_certification
                    )
                }

                // A declined document cannot be deleted; the rejection reason is shown only when a
                // motive code is present.
                StatusEnum.DECLINED -> {
                    document.isDeletable = false
                    justificationDetails.justifRejectionMotiveCode?.let {
                        binding?.jfJustificationFrame?.setRejectionView(
                            RejectionReasonsEnum.getRejectionReasonById(it)
                        )
                    }
                }

                else -> {
                    document.isDeletable = true
                }
            }

            binding?.jfJustificationFrame?.initViews(
                list,
                this::onDocumentClick,
                this::onButtonClick,
                this::onDocumentDelete
            )
            binding?.jfJustificationFrame?.setStatus(status)
            binding?.jfJustificationFrame?.showJustificationView(document)
        }
    }

    /**
     * Each pending attachment is turned into a JustificationDocument that reuses its localId, so
     * later clicks and deletions can find it again in uploadedDocumentList.
     */
    private fun addDocuments(attachments: List<DocumentAttachment>) {
        getMainActivity()?.showProgressDialog()
        for (attachment in attachments) {
            binding?.jfJustificationFrame?.showJustificationView(
                JustificationDocument(
                    localId = attachment.localId,
                    id = attachment.id,
                    mimeType = attachment.extension,
                    name = attachment.fileName ?: "",
                    addedDate = attachment.date
                )
            )
        }
        getMainActivity()?.hideProgressDialog()
    }

    /**
     * Called once per picked file; files accumulate until isLastDocumentToSend, and only then is
     * the batch checked, drawn and sent.
     */
    override fun onDocumentReadyToSend(documentAttachment: DocumentAttachment, isLastDocumentToSend: Boolean) {

        // Rebuilding the details from the type, category and id drops the previously stored
        // document data before the new file is added.
        justificationDetails =
            Justification.getEmptyObjectFromStatus(
                justificationType,
                justificationDetails.justifCat,
                justificationDetails.id
            )

        uploadedDocumentList.add(documentAttachment)

        if (isLastDocumentToSend) {
            // The fold adds up the sizes of the attachment files starting from 0; for example,
            // 6000 and 4000 give 10000, which reaches the limit and rejects the whole batch with
            // MAX_SIZE.
            val totalSize = uploadedDocumentList.fold(0) { acc, file ->
                acc + file.size
            }
            if (totalSize >= 10000) {
                onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                return
            }

            addDocuments(uploadedDocumentList)

            if (isAutomaticSend(uploadedDocumentList.size)) {
                //first send document to server
                sendDocument(false)
            } else {
                showDocumentsAddedDialog()
                binding?.btSaveOrReturn?.setText(R.string.pj_send_documents)
                binding?.btSaveOrReturn?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Any error drops every pending file, so the user must pick the whole batch again after
     * dismissing the message.
     */
    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        getMainActivity()?.hideProgressDialog()

        //drop pending documents and display the error message
        uploadedDocumentList.clear()
        val errorBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
            .setMessage(error.errorMessage)
            .setPositiveButton(R.string.i_understood) { _, _ -> }

        errorBuilder.create().showWithTextColor()

        //throw for every error type except technical ones
        if (error !== DocumentErrorType.TECHNICAL) {
            throw Exception(getString(error.errorMessage))
        }
    }


    /**
     * Binds the generated view binding to the inflated layout so the binding calls above can reach
     * its views.
     */
    override fun initViewBinding(view: View) {
        binding = FragmentHealthCardAttestationBinding.bind(view)
    }
}
