/*
 * Shows the user's resumes as a single-choice list and reports the chosen resume id to the parent
 * through a fragment result keyed "apply". newInstance passes the list through a field rather than
 * through arguments, so onViewCreated dismisses the dialog when that list was never set, for
 * example after the system recreates the dialog. The first resume starts out selected. Each tap
 * goes through onResumeSelected, which stores the id and rebuilds the adapter list so that only
 * matching rows are marked.
 */
package com.tormeria.interimaires.app.offers.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.offers.OffersConstants
import com.tormeria.interimaires.app.offers.ui.adapter.ButtonsDocumentsListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.ResumeAttachmentButton
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import com.tormeria.interimaires.databinding.DialogOffersResumeSelectionBinding

class OffersResumeSelectionDialog :
    AbstractDialogFragment<DialogOffersResumeSelectionBinding>(R.layout.dialog_offers_resume_selection) {

    private lateinit var buttonsDocumentsListAdapter: ButtonsDocumentsListAdapter
    /**
     * Null until the list is bound, then the first resume's id, then the id of the last tapped
     * row. It stays null for an empty list.
     */
    private var selectedResumeId: Int? = null
    /**
     * Set only by newInstance, so it is not kept when the dialog is recreated.
     */
    private lateinit var resumeAttachmentList: List<ResumeAttachment>

    companion object {
        fun newInstance(resumeAttachmentList: List<ResumeAttachment>): OffersResumeSelectionDialog {
            return OffersResumeSelectionDialog().apply {
                this.resumeAttachmentList = resumeAttachmentList
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogOffersResumeSelectionBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this check, reading the lateinit list below would throw
        // UninitializedPropertyAccessException.
        if (!this::resumeAttachmentList.isInitialized) {
            dismiss()
            return
        }

        App.getNspTracker().trackResumeSelectionForApplication()
        //Show the max resume notice once three resumes are listed
        binding!!.tvMaxResume.isVisible = resumeAttachmentList.size == OffersConstants.MAX_RESUMES_NUMBER

        binding!!.btClose.setOnClickListener { dismiss() }
        binding!!.btApply.setOnClickListener {
            // The chosen id goes under the key resumeId. With an empty list the value put here is
            // null.
            setFragmentResult("apply", bundleOf("resumeId" to selectedResumeId))
            dismiss()
        }

        binding!!.rvResumes.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is created only once per dialog instance, so binding the list and
            // preselecting the first resume happen only on that first pass.
            if (!this@OffersResumeSelectionDialog::buttonsDocumentsListAdapter.isInitialized) {
                if (context != null) {
                    buttonsDocumentsListAdapter =
                        ButtonsDocumentsListAdapter(::onResumeSelected).also {
                            adapter = it
                            // A transparent divider drawable spaces the rows without drawing a
                            // visible line. The !! throws if the drawable cannot be loaded.
                            addItemDecoration(
                                DividerItemDecoration(
                                    context, LinearLayoutManager(context).orientation
                                ).also { dividerItemDecoration ->
                                    dividerItemDecoration.setDrawable(
                                        ContextCompat.getDrawable(
                                            context, R.drawable.transparent_divider
                                        )!!
                                    )
                                }
                            )
                            // Example: for resumes with ids 7 and 9, selectedResumeId becomes 7
                            // and only the row at index 0 is marked selected.
                            resumeAttachmentList.firstOrNull().let { resumeAttachment ->
                                selectedResumeId = resumeAttachment?.id
                                it.list = resumeAttachmentList.map {
                                    ResumeAttachmentButton(
                                        resumeAttachment = it,
                                        isSelected = resumeAttachmentList.indexOf(it) == 0
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Called by the adapter with the tapped resume's id. The whole list is rebuilt and reassigned,
     * which clears the previous mark, so tapping 9 after 7 leaves only the row with id 9 selected.
     */
    private fun onResumeSelected(it: Int) {
        selectedResumeId = it
        buttonsDocumentsListAdapter.list = resumeAttachmentList.map {
            ResumeAttachmentButton(
                resumeAttachment = it,
                isSelected = it.id == selectedResumeId
            )
        }
    }
}
