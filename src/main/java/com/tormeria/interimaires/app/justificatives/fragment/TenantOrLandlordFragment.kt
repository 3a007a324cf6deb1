/*
 * A child screen that asks the user for a tenant-or-landlord document. It plugs its own layout
 * into a generic container, then wires an IdCheckIoImpl and a bottom-sheet menu when the view is
 * created. It watches the activity-wide selected justification, and while that one is MISSING it
 * shows an empty document frame with a single add button. Tapping an uploaded document opens a PDF
 * or image viewer. A document that becomes ready is shown in the frame, and the view model shared
 * with the parent fragment is told to send it.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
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
import com.tormeria.interimaires.app.justificatives.view.JustificationFrameView
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.POASharedViewModel

class TenantOrLandlordFragment : AbstractPOAChildFragment() {

    /**
     * Scoped to the activity, so the selected justification comes from whichever screen set it on
     * this same activity.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so the parent and its children share the uploaded list and
     * the send flags. requireParentFragment throws if this fragment is not nested.
     */
    private val sharedViewModel: POASharedViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The generic container's ViewStub is swapped for the tenant layout. The frame and
        // subtitle views looked up later live inside the returned view.
        val view = inflater.inflate(R.layout.fragment_sub_container, container, false)
        view.findViewById<ViewStub>(R.id.vstub_sub_fragment_container)?.apply {
            layoutResource = R.layout.fragment_tenant_or_landlord
            inflate()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One IdCheckIoImpl instance is handed both to this fragment and to the bottom-sheet menu,
        // so they share it.
        val idCheckIo = IdCheckIoImpl(requireActivity(), requireContext())
        setIdCheckIoImpl(idCheckIo)
        setBottomSheetMenuImpl(BottomSheetMenuJustificationsImpl(
            requireActivity() as MainActivity,
            requireContext(),
            idCheckIo
        ))

        // The observer is tied to the view's lifecycle. A null selection is ignored.
        justificationsViewModel.selected.observe(viewLifecycleOwner) { justification ->

            if (justification == null)
                return@observe

            justificationDetails = justification
            // justificationDetails is updated for every non-null selection. The frame and subtitle
            // change only when the type is non-null and the status is MISSING.
            justification.type?.let { type ->
                justificationType = type
                if (justificationDetails.status == StatusEnum.MISSING) {
                    // Only the last button of the type's list is shown, passed as a copy so the
                    // frame holds its own instance rather than the one in buttonList.
                    view.findViewById<JustificationFrameView>(R.id.jf_justification_frame)!!
                        .initViews(
                            justificationType.illustrationRes,
                            listOf(justificationType.buttonList.last()).map { button -> button.copy() },
                            ::onDocumentClick,
                            ::onButtonClick
                        )

                    view.findViewById<JustificationFrameView>(R.id.jf_justification_frame)!!
                        .showNoJustificationView()

                    // Within the subtitle, the highlight string is made bold and black. The
                    // highlight text is passed as both text arguments.
                    val subtitleContent = SpannableString(getString(R.string.pj_jdom_tenant_subfragment_subtitle))
                    val textToApplyBold = getString(R.string.pj_jdom_tenant_subfragment_subtitle_highlight)
                    subtitleContent.setBoldWithColor(
                        textToApplyBold,
                        textToApplyBold,
                        getColor(R.color.black)
                    )

                    view.findViewById<AppCompatTextView>(R.id.tv_subtitle)!!.text = subtitleContent
                }
            }

        }
    }

    private fun onButtonClick(button: Button) {
        showBottomSheetMenu(this, button)
    }

    private fun onDocumentClick(justificationDocument: JustificationDocument) {
        // When the configuration turns visualization off, tapping a document does nothing.
        if (!ConfigurationManager().getConfiguration().isPJVisualizationActivated)
            return

        // The tapped document is matched to an uploaded attachment by localId. With no match, or
        // no main activity, nothing opens.
        val documentAttachmentToDel =
            sharedViewModel.uploadedDocumentList
                .firstOrNull { it.localId == justificationDocument.localId } ?: return
        val mainActivity = getMainActivity() ?: return

        mainActivity.goToSubFragment(
            if (documentAttachmentToDel.extension == "pdf") {
                PdfDisplayFragment.newInstance(
                    FileManager.getInstance(getMainActivity()!!)
                        .getFileFromDocumentAttachment(documentAttachmentToDel),
                    R.string.pj_jdom_title
                )
            } else {
                ImageDisplayFragment.newInstance(
                    FileManager.getInstance(getMainActivity()!!)
                        .getFileFromDocumentAttachment(documentAttachmentToDel),
                    R.string.pj_jdom_title

                )
            }
        )
    }

    private fun addDocument(documentAttachment: DocumentAttachment) {
        // The progress dialog is shown only around adding the document to the frame.
        getMainActivity()?.showProgressDialog()

        // The attachment is converted to a JustificationDocument, and a null fileName becomes an
        // empty string.
        view?.findViewById<JustificationFrameView>(R.id.jf_justification_frame)!!
            .addDocument(
                JustificationDocument(
                    documentAttachment.localId,
                    documentAttachment.id,
                    documentAttachment.extension,
                    documentAttachment.fileName ?: "",
                    documentAttachment.date
                )
            )

        getMainActivity()?.hideProgressDialog()
    }

    override fun onDocumentReadyToSend(
        documentAttachment: DocumentAttachment,
        isLastDocumentToSend: Boolean
    ) {
        addDocument(documentAttachment)
        // The shared list is given a new list holding only this attachment. It is set before the
        // two flags below.
        sharedViewModel.setDocumentList(mutableListOf(documentAttachment))
        // Hides the send button and raises the send request on the parent-scoped model right after
        // the document appears in the frame.
        sharedViewModel.notifyShowSendButton(false)
        sharedViewModel.notifySendDocumentRequest(true)
    }

    override fun onDocumentNotReadyToSend(error: DocumentErrorType) {
        // Clears any progress dialog still showing, then shows the error message with one button
        // that only dismisses.
        getMainActivity()?.hideProgressDialog()

        val alertDialog = AlertDialog.Builder(context)
            .setMessage(error.errorMessage)
            .setPositiveButton(R.string.i_understood) { _, _ -> }
            .create()
        alertDialog.showWithTextColor()

        // A TECHNICAL error ends after the dialog. Every other error type also throws an Exception
        // carrying the message text.
        if (error != DocumentErrorType.TECHNICAL)
            error.let { throw Exception(getString(it.errorMessage)) }
    }
}
