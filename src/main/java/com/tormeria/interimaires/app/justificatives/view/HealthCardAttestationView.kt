/*
 * Renders the health-card justification slot. It shows either an empty dotted frame with two add
 * buttons or a plain frame holding one document button, plus status, rejection and agency-added
 * indicators. initViews must run before any click, because the click listeners read its lateinit
 * callbacks and button list when tapped. setStatus stores the status that showJustificationView
 * later branches on, and hideStatus resets it to MISSING. deleteDocument with a true response
 * calls hideStatus and then showNoJustificationView, which brings the view back to its empty
 * state.
 */
package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.RejectionReasonsEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.ViewHealthCardJustificationBinding

class HealthCardAttestationView(
    context: Context,
    val attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding = ViewHealthCardJustificationBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Kept so that showJustificationView can choose which groups to hide. It stays MISSING until
     * setStatus runs and returns to MISSING after hideStatus.
     */
    private var statusEnum =
        StatusEnum.MISSING
    /**
     * Listeners read these callbacks only when a tap happens, so a tap before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onDocumentClickCallback: (JustificationDocument) -> Unit
    private lateinit var onButtonClickCallback: (Button) -> Unit
    private lateinit var onDocumentDeleteCallback: (Boolean, JustificationDocument) -> Unit
    /**
     * setAddButtons sends entry 0 for the vital-card button and entry 1 for the certificate
     * button. The list therefore needs at least two entries by click time, or the tap throws
     * IndexOutOfBoundsException.
     */
    private var buttonTextResList: MutableList<Button> = mutableListOf()

    /**
     * Initializes views and click callbacks
     * @param onDocumentClickCallback - lambda for document click callback
     * @param onButtonClickCallback - lambda for button click callback
     */
    fun initViews(
        buttonTextResList: List<Button>,
        onDocumentClickCallback: (JustificationDocument) -> Unit,
        onButtonClickCallback: (Button) -> Unit,
        onDocumentDeleteCallback: (Boolean, JustificationDocument) -> Unit,
    ) {
        // Clearing before adding replaces the list instead of appending to it, so a second
        // initViews call leaves only the new entries.
        this.buttonTextResList.clear();
        this.buttonTextResList.addAll(buttonTextResList);
        this.onDocumentClickCallback = onDocumentClickCallback
        this.onButtonClickCallback = onButtonClickCallback
        this.onDocumentDeleteCallback = onDocumentDeleteCallback
    }

    /**
     * Shows view with no justification
     */
    fun showNoJustificationView() {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.dotted_frame)
        binding.gpNoJustification.makeVisible()
        binding.btDocument.makeGone()
        // Re-binds the add buttons with their default texts.
        setAddButtons()

    }

    /**
     * Shows view with status
     * @param statusEnum - status to be shown
     */
    fun setStatus(statusEnum: StatusEnum) {
        this.statusEnum = statusEnum
        binding.ivStatus.setColorFilter(ContextCompat.getColor(context, statusEnum.statusColorRes))
        binding.tvStatus.setText(statusEnum.statusNameRes)
        binding.gpStatus.makeVisible()
    }


    /**
     * Hides status
     */
    fun hideStatus() {
        statusEnum = StatusEnum.MISSING
        binding.gpStatus.makeGone()
        binding.gpExpiryDate.makeGone()
        binding.gpRejected.makeGone()
        binding.tvExpirationError.makeGone()
        binding.tvAgencyDocument.makeGone()
    }

    /**
     * Makes [tvAgencyDocument] visible
     */
    fun setAddedByAgencyView() {
        binding.tvAgencyDocument.makeVisible()
    }

    /**
     * Shows given [justificationDocument]
     * @param justificationDocument - document to be shown
     */
    fun showJustificationView(justificationDocument: JustificationDocument) {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.plain_frame)
        // DECLINED or VALID hides only ivNoJustification and leaves the rejection group visible.
        // Any other status, including MISSING, hides both gpRejected and gpNoJustification.
        when (statusEnum) {
            StatusEnum.DECLINED,
            StatusEnum.VALID,
            -> binding.ivNoJustification.makeGone()
            else -> {
                binding.gpRejected.makeGone()
                binding.gpNoJustification.makeGone()
            }
        }
        binding.btDocument.apply {
            makeVisible()
            setJustification(justificationDocument)
            setOnClickListener { onDocumentClickCallback(justificationDocument) }
            // Always passes true as the flag to the delete callback.
            deleteButton.setOnClickListener { onDocumentDeleteCallback(true, justificationDocument) }
        }
    }

    /**
     * Resets the view to its no justification state when [response] is true
     * @param response - user response
     */
    fun deleteDocument(response: Boolean) {
        // A false response leaves the view unchanged.
        if (response) {
            hideStatus()
            showNoJustificationView()
        }
    }

    /**
     * Sets button views and click callbacks
     */
    fun setAddButtons(vitalButtonText: Int? = null, certificateButtonText: Int? = null) {
        binding.btVitalCard.apply {
            // A null argument falls back to the default text. For example, setAddButtons() shows
            // pj_add_vital_card and pj_add_certificate.
            setText(context.getString(vitalButtonText ?: R.string.pj_add_vital_card))
            setOnClickListener { onButtonClickCallback(buttonTextResList[0]) }
        }
        binding.btCertificate.apply {
            setText(context.getString(certificateButtonText ?: R.string.pj_add_certificate))
            setOnClickListener { onButtonClickCallback(buttonTextResList[1]) }
        }
        binding.gpReplaceJustification.makeVisible()
    }

    /**
     * Sets rejection layout
     * @param rejectionReasonsEnum - rejection reason enum
     */
    fun setRejectionView(rejectionReasonsEnum: RejectionReasonsEnum) {
        binding.tvRejectionReason.text = context.getString(R.string.pj_refusal_reason, context.getString(rejectionReasonsEnum.reasonRes))
        // A quantity of 1 selects the singular form of the plurals resource.
        binding.tvRefusalExplanation.text = resources.getQuantityString(rejectionReasonsEnum.explanationRes, 1)
        binding.gpRejected.makeVisible()
        // A rejection also offers the add buttons with their default texts.
        setAddButtons()
    }
}
