/*
 * Shows the justification documents for one driving license as a list of rows, with a status badge
 * taken from the first document. initViews stores the license, applies the status, creates the
 * list adapter once and fills the shared button list with one entry per document. Row taps and
 * deletions come back through adapter callbacks. Those callbacks forward the license, the document
 * and the current status to the listener set by setListener.
 */
package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.adapter.ButtonsDocumentsListAdapter
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.databinding.ViewJustificationFrameBinding

class DrivingLicenseJustificationFrameView(context: Context, val attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated and attached to this layout at construction, so child views exist before initViews
     * runs.
     */
    val binding = ViewJustificationFrameBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setListener is called; until then callbacks do nothing.
     */
    private var listener: IDrivingLicenseJustificationFrameView? = null
    private lateinit var buttonsDocumentsListAdapter: ButtonsDocumentsListAdapter
    /**
     * Assigned as the adapter's list in both initRecyclerViews and initViews; its size decides
     * isLastDocument.
     */
    private lateinit var buttonTextResList: MutableList<Button>

    private lateinit var selectedLicense: DrivingLicenses

    /**
     * Position of the most recent delete request; -1 until one happens.
     */
    private var lastItemDelete: Int = -1

    private var statusEnum: StatusEnum = StatusEnum.MISSING

    init {
        buttonTextResList = mutableListOf()
    }

    fun initViews(documents: List<JustificationDocument>, selectedLicense: DrivingLicenses) {
        this.selectedLicense = selectedLicense

        // Only the first document's status is shown; with no documents the current status stays.
        if (documents.isNotEmpty()) {
            setStatus(documents[0].status)
        }

        initRecyclerViews()

        // Each document becomes one row holding that document.
        documents.forEach {
            buttonTextResList.add(
                Button(
                    -1,
                    true,
                    it,
                    JustificationsIdCheckIoConfig.A4
                )
            )
        }

        buttonsDocumentsListAdapter.list = buttonTextResList

        showJustificationView()
    }

    fun setListener(listener: IDrivingLicenseJustificationFrameView) {
        this.listener = listener
    }

    private fun initRecyclerViews() {
        binding.rvButtons.layoutManager = LinearLayoutManager(binding.rvButtons.context)

        // The adapter is built only once, so later calls just reset the layout manager.
        if (!this::buttonsDocumentsListAdapter.isInitialized && binding.rvButtons.context != null) {
            buttonsDocumentsListAdapter = ButtonsDocumentsListAdapter(
                ::onButtonClick,
                ::onDocumentClick,
                ::onDocumentDelete
            )
            binding.rvButtons.adapter = buttonsDocumentsListAdapter

            val itemDecorator = DividerItemDecoration(
                binding.rvButtons.context,
                LinearLayoutManager(binding.rvButtons.context).orientation
            )
            itemDecorator.setDrawable(
                ContextCompat.getDrawable(
                    binding.rvButtons.context,
                    R.drawable.transparent_divider
                )!!
            )

            binding.rvButtons.addItemDecoration(itemDecorator)

            buttonsDocumentsListAdapter.list = buttonTextResList
        }
    }

    fun setStatus(statusEnum: StatusEnum) {
        this.statusEnum = statusEnum

        binding.ivStatus.setColorFilter(ContextCompat.getColor(context, statusEnum.statusColorRes))
        binding.tvStatus.setText(statusEnum.statusNameRes)
        binding.gpStatus.makeVisible()

        // MISSING hides the status group right after it was shown, so no badge appears.
        if (statusEnum == StatusEnum.MISSING) {
            binding.gpStatus.makeGone()
        }
    }

    private fun showJustificationView() {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.plain_frame)

        binding.ivNoJustification.makeGone()
    }

    private fun onButtonClick(button: com.tormeria.interimaires.app.justificatives.model.Button) {

    }

    private fun onDocumentClick(position: Int) {
        // Rows without a document are ignored.
        val document = buttonsDocumentsListAdapter.list[position].justificationDocument ?: return

        listener?.onDocumentClick(selectedLicense, document)
    }

    private fun onDocumentDelete(position: Int) {
        lastItemDelete = position

        val button =  buttonsDocumentsListAdapter.list[lastItemDelete]

        // Passes whether at most one row remains, together with the status last set by setStatus.
        listener?.onDocumentDelete(isLastDocument(), selectedLicense, button.justificationDocument!!, statusEnum)
    }

    /**
     * True for one row or none: size 1 gives true, size 2 gives false.
     */
    private fun isLastDocument() = buttonTextResList.size <= 1
}
