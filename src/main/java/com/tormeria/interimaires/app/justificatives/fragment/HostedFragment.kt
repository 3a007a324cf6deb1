/*
 * Displays one selected justification whose status is MISSING and collects the documents the user
 * attaches to it. When the activity-scoped JustificationsViewModel emits a selection, the frame
 * view is set up with three buttons and three callbacks. A button click records whether it is the
 * last button and opens the bottom sheet menu. The base class then reports each prepared document
 * through onDocumentReadyToSend or onDocumentNotReadyToSend. Accepted documents build up in
 * uploadedDocumentList, which is republished to the parent-scoped POASharedViewModel after each
 * change, and the send button is shown or hidden through that same shared model.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.FileManager
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.MultiJustificationFrameView
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.POASharedViewModel
import com.tormeria.interimaires.databinding.FragmentSubContainerBinding

class HostedFragment : AbstractPOAChildFragment() {
    private var binding: FragmentSubContainerBinding? = null
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment rather than to this one, so the document list and send-button
     * signals reach the parent container and any sibling fragments that share it.
     */
    private val sharedViewModel: POASharedViewModel by viewModels(
        {
            requireParentFragment()
        }
    )
    /**
     * Holds every accepted attachment across batches. onDocumentClick and onDocumentDelete look
     * entries up in it by localId.
     */
    private val uploadedDocumentList = mutableListOf<DocumentAttachment>()
    /**
     * Holds only the current batch until its last document arrives. It is then replaced after a
     * successful add, or cleared by onDocumentNotReadyToSend.
     */
    private var temporalUploadedDocumentList = mutableListOf<DocumentAttachment>()
    /**
     * Set by the most recent button click, and read once a batch finishes to decide whether the
     * send button is shown.
     */
    private var isLastButton = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The stub is pointed at R.layout.fragment_hosted and inflated before root is returned, so
        // the later findViewById calls on the frame and subtitle can find those views.
        binding = FragmentSubContainerBinding.inflate(inflater, container, false)
        binding?.apply {
            stubTest.layoutResource = R.layout.fragment_hosted
            stubTest.inflate()
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same IdCheckIoImpl instance is registered directly and also passed into the bottom
        // sheet menu, so both share it.
        val idCheckIo = IdCheckIoImpl(requireActivity(), requireContext())
        setIdCheckIoImpl(idCheckIo)
        setBottomSheetMenuImpl(BottomSheetMenuJustificationsImpl(
            requireActivity() as MainActivity,
            requireContext(),
            idCheckIo
        ))

        with(justificationsViewModel) {
            selected.observe(viewLifecycleOwner) { display ->
                if (display == null) return@observe
                justificationDetails = display
                display.type?.let {
                    justificationType = it
                    if (justificationDetails.status == StatusEnum.MISSING) {
                        // subList(0, 3) throws if the type defines fewer than three buttons. The
                        // buttons are copied so that setting visibility changes only these copies
                        // and not the buttons held by justificationType.
                        val buttonList = justificationType.buttonList.subList(0, 3)
                            .map { button -> button.copy() }

                        buttonList.map { it.visibility = true }

                        view.findViewById<MultiJustificationFrameView>(R.id.jf_justification_frame)
                            ?.initViews(
                                justificationType.illustrationRes,
                                buttonList,
                                this@HostedFragment::onDocumentClick,
                                this@HostedFragment::onButtonClick,
                                this@HostedFragment::onDocumentDelete
                            )
                        // Makes the highlight substring of the subtitle bold and black. The same
                        // string is passed as both start and end marker.
                        val subtitleWholeStr = getString(R.string.pj_jdom_hosted_subfragment_subtitle)
                        val textToHighlight = getString(R.string.pj_jdom_hosted_subfragment_subtitle_highlight)

                        val subtitleHighlightedText = SpannableString(subtitleWholeStr)
                        subtitleHighlightedText.setBoldWithColor(
                            startString = textToHighlight,
                            endString = textToHighlight,
                            color = getColor(R.color.black)
                        )
                        view.findViewById<AppCompatTextView>(R.id.tv_subtitle)!!
                            .setText(subtitleHighlightedText)
                    }
                }
            }
        }
    }

    /**
     * Invoked by the frame view. The flag is kept because the batch it starts finishes later, in
     * onDocumentReadyToSend.
     */
    private fun onButtonClick(button: Button, isLastButton: Boolean) {
        this.isLastButton = isLastButton
        showBottomSheetMenu(this, button)
    }

    private fun onDocumentClick(justificationDocument: JustificationDocument) {
        // Opens a preview only when visualization is enabled in the configuration and an uploaded
        // attachment has the same localId as the clicked document. Otherwise nothing happens.
        val isPJVisualizationActivated = ConfigurationManager().configuration.isPJVisualizationActivated

        //IF VISUALIZATION IS DISABLED OR NO DOCUMENT IS UPLOADED SKIP METHOD
        if (!isPJVisualizationActivated || uploadedDocumentList.isEmpty()) return

        val documentAttachment = uploadedDocumentList.firstOrNull { it.localId == justificationDocument.localId }
            ?: return

        getMainActivity()?.apply {
            // The comparison is exact, so only the lowercase "pdf" extension opens the PDF viewer.
            // Every other extension goes to the image viewer.
            if (documentAttachment.extension == "pdf") {
                goToSubFragment(
                    PdfDisplayFragment.newInstance(
                        FileManager.getInstance(this)
                            .getFileFromDocumentAttachment(documentAttachment),
                        R.string.pj_jdom_title,
                    )
                )
            } else {
                goToSubFragment(
                    ImageDisplayFragment.newInstance(
                        FileManager.getInstance(this)
                            .getFileFromDocumentAttachment(documentAttachment),
                        R.string.pj_jdom_title,
                    )
                )
            }
        }
    }

    /**
     * Removes the matching attachment if one exists, then republishes the list. A localId that is
     * not found still triggers the republish and the send-button signal.
     */
    private fun onDocumentDelete(withButton: Boolean, deletedDocument: JustificationDocument) {
        uploadedDocumentList.firstOrNull { it.localId == deletedDocument.localId }?.also {
            uploadedDocumentList.remove(it)
        }

        sharedViewModel.setDocumentList(uploadedDocumentList)

        // withButton sends null to notifyShowSendButton, and false otherwise.
        if (withButton) {
            sharedViewModel.notifyShowSendButton(null)
        } else {
            sharedViewModel.notifyShowSendButton(false)
        }

    }

    /**
     * Converts attachments into frame documents, using an empty string when fileName is null. The
     * progress dialog is shown before the conversion and hidden after it.
     */
    private fun addDocuments(documentAttachmentList: List<DocumentAttachment>) {
        getMainActivity()?.showProgressDialog()
        val list = mutableListOf<JustificationDocument>()
        documentAttachmentList.forEach { documentAttachment ->
            list.add(
                JustificationDocument(
                    documentAttachment.localId,
                    documentAttachment.id,
                    documentAttachment.extension,
                    documentAttachment.fileName ?: "",
                    documentAttachment.date
                )
            )
        }
        view?.findViewById<MultiJustificationFrameView>(R.id.jf_justification_frame)?.addDocuments(
            list
        )

        getMainActivity()?.hideProgressDialog()
    }

    /**
     * The document is added to both lists and published right away. The size check and the frame
     * update wait until isLastDocumentToSend marks the end of the batch.
     */
    override fun onDocumentReadyToSend(
        documentAttachment: DocumentAttachment,
        isLastDocumentToSend: Boolean
    ) {
        //ADD IN MAIN LIST
        uploadedDocumentList.add(documentAttachment)
        sharedViewModel.setDocumentList(uploadedDocumentList)
        //ADD IN TEMPORAL LIST TO ADD TOGETHER
        temporalUploadedDocumentList.add(documentAttachment)

        if (isLastDocumentToSend) {
            // Sizes are summed over all accepted documents, not just this batch. For example, 6000
            // already accepted plus a 4500 batch gives 10500, so the whole batch is removed again
            // and the list goes back to 6000.
            if (uploadedDocumentList.sumOf { it.size } >= 10000) {
                // Removal matches by reference (===), so only this batch's instances are dropped,
                // even when an earlier entry is equal to one of them.
                uploadedDocumentList.removeAll { doc -> temporalUploadedDocumentList.any { it === doc } }
                sharedViewModel.setDocumentList(uploadedDocumentList)
                // The batch list is cleared inside this call, which is why the MAX_SIZE path
                // returns without resetting it.
                onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                return
            }
            //ADD ALL DOCUMENTS IN TEMPORAL LIST TO THE FRAME
            addDocuments(temporalUploadedDocumentList)
            //HIDES SEND BUTTON
            sharedViewModel.notifyShowSendButton(false)
            //SHOWS SEND BUTTON ONLY IF LAST SELECTED BUTTON
            if (isLastButton) {
                sharedViewModel.notifyShowSendButton(true)
            }
            //CLEAR TEMPORAL LIST
            temporalUploadedDocumentList = mutableListOf()
        }

    }

    /**
     * The progress dialog is hidden and the pending batch discarded before the alert shows
     * error.errorMessage.
     */
    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        getMainActivity()?.hideProgressDialog()
        //CLEAR TEMPORAL LIST
        temporalUploadedDocumentList.clear()
        AlertDialog.Builder(context)
            .setMessage(error.errorMessage)
            .setPositiveButton(R.string.i_understood) { _, _ ->
            }
            .create()
            .showWithTextColor()
        if (error != DocumentErrorType.TECHNICAL) throw Exception(getString(error.errorMessage))
    }

}
