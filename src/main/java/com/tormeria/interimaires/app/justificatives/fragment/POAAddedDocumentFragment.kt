/*
 * Shows an already-added proof-of-address document. It watches the justification selected in the
 * activity-scoped view model and builds a list of buttons from that justification's status. It
 * passes that list and three callbacks to the justification frame view. Tapping the document
 * fetches its attachment through the same view model and opens it in a PDF sub-fragment. Replace,
 * update and delete taps go to a view model owned by the parent fragment, so this fragment only
 * works when hosted as a child fragment.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.FileManager
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.RejectionReasonsEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.POASharedViewModel
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentPoaAddedDocuementBinding

class POAAddedDocumentFragment : AbstractManpowerFragment<FragmentPoaAddedDocuementBinding>() {

    private val justificationsViewModel: JustificationsViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so the parent and its sibling fragments see the same replace
     * and delete notifications.
     */
    private val sharedViewModel: POASharedViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Both lateinit fields are assigned only in observeViewModel, when a non-null selection with a
     * non-null type arrives. onButtonClick reads justificationType, so a click before that would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var justificationDetails: Justification
    lateinit var justificationType: JustificationType

    override var layoutRes: Int = R.layout.fragment_poa_added_docuement

    override fun initViewBinding(view: View) {
        binding = FragmentPoaAddedDocuementBinding.bind(view)
    }

    override fun initView() {
    }

    private fun onDocumentClick(justDoc: JustificationDocument) {
        // Document taps do nothing unless attachment visualization is enabled in the
        // configuration.
        if (ConfigurationManager().configuration.isPJVisualizationActivated) {
            // Old observers are removed first, so repeated taps do not stack observers that each
            // open the PDF.
            justificationsViewModel.justificationDocument.removeObservers(this.viewLifecycleOwner)
            justificationsViewModel.justificationDocument.observe(this.viewLifecycleOwner) { documentAttachment ->
                documentAttachment?.let {
                    mainActivity?.let {
                        mainActivity?.goToSubFragment(
                            PdfDisplayFragment.newInstance(
                                FileManager.getInstance(mainActivity!!)
                                    .getFileFromDocumentAttachment(documentAttachment),
                                title = R.string.pj_jdom_title
                            )
                        )
                    }
                    // Clears the held document after navigating. Null emissions skip the let block
                    // and only hide the progress dialog.
                    justificationsViewModel.clearOpenDoc()
                }
                mainActivity?.hideProgressDialog()
            }
            // The observer is attached before the request is made, so the result is caught by the
            // new observer.
            justificationsViewModel.getPJDocument(justDoc)
            mainActivity?.showProgressDialog()
        }
    }

    private fun onButtonClick(button: Button) {
        // Every button tap notifies the parent with true, whatever button it is. Tracking below is
        // extra.
        sharedViewModel.notifyReplaceDocument(true)
        // Replace taps are tracked only for INTERIM users. Update taps are tracked for any user
        // status.
        if (button.titleRes == R.string.pj_replace_document && UserStatusUtils.getUserStatus() == UserStatus.INTERIM) {
            App.getNspTracker().trackReplaceButtonClicked(getString(justificationType.trackingTitleRes))
        } else if (button.titleRes == R.string.pj_update_document) {
            App.getNspTracker().trackUpdateButtonClicked(getString(justificationType.trackingTitleRes))
        }
    }

    private fun onDocumentDelete(isReplace: Boolean, button: Button) {
        // The button argument is not read here; only isReplace is forwarded.
        sharedViewModel.notifyDeleteDocumentClicked(isReplace)
    }

    override fun observeViewModel() {
        justificationsViewModel.selected.observe(viewLifecycleOwner) { justification ->
            if (justification == null) {
                return@observe
            }
            justificationDetails = justification
            // A justification without a type renders nothing and leaves justificationType
            // unassigned.
            justificationDetails.type?.let { justificationtype ->
                justificationType = justificationtype
                val buttonList = mutableListOf<Button>()
                // The first entry is the document itself, with no title resource (-1) and the
                // config of the type's first button. The VALID and DECLINED branches read index 3,
                // so the type's buttonList needs at least four entries for those statuses.
                val addedDocumentButton = Button(
                    titleRes = -1,
                    visibility = true,
                    justificationDocument = JustificationDocument.getJustificationDocumentFromJustification(
                        justificationDetails
                    ),
                    config = justificationType.buttonList[0].config
                )
                val status = justificationDetails.status
                buttonList.add(addedDocumentButton)
                when (status) {
                    StatusEnum.VALID -> {
                        // A validated document cannot be deleted, only replaced.
                        addedDocumentButton.justificationDocument?.isDeletable = false
                        buttonList.add(
                            Button(
                                R.string.pj_replace_document,
                                visibility = true,
                                config = justificationType.buttonList[3].config
                            )
                        )
                        // The agency view is shown only when the contributor string is non-null
                        // and non-empty.
                        if (justificationDetails.docUploadContributor?.isNotEmpty() == true) {
                            binding?.jfJustificationFrame?.setAddedByAgencyView()
                        }
                    }
                    StatusEnum.DECLINED -> {
                        addedDocumentButton.justificationDocument?.isDeletable = false
                        // Adds the type's own button instance rather than a new one. The copy made
                        // before initViews keeps the frame from sharing it.
                        buttonList.add(justificationtype.buttonList[3])
                        binding?.jfJustificationFrame?.setRejectionView(
                            RejectionReasonsEnum.getRejectionReasonById(
                                justificationDetails.justifRejectionMotiveCode!!
                            ),
                            isPlural = true
                        )
                    }
                    // isDeletable is not set here, so it keeps whatever value the document was
                    // built with.
                    StatusEnum.UPDATE -> {
                        val button = Button(
                            R.string.pj_update_document,
                            visibility = true,
                            config = justificationType.buttonList.last().config
                        )
                        buttonList.add(button)
                        justificationDetails.docValidityEndDate?.let {
                            binding?.jfJustificationFrame?.setExpiryDate(it, true)
                        }
                    }
                    else -> {
                        // Every other status, including null, makes the document deletable.
                        addedDocumentButton.justificationDocument?.isDeletable = true
                    }
                }

                // Each button is copied, so changes made by the frame do not reach the type's
                // shared button list.
                binding?.jfJustificationFrame?.initViews(
                    justificationType.illustrationRes,
                    buttonList.map { it.copy() },
                    this::onDocumentClick,
                    this::onButtonClick,
                    this::onDocumentDelete
                )
                binding?.jfJustificationFrame?.showJustificationView()
                // The status is applied after the justification view is shown.
                binding?.jfJustificationFrame?.setStatus(status)
            }
        }
    }

    override var isSubFragment = true

    override val titleRes: Int = R.string.pj_proof_of_address
}
