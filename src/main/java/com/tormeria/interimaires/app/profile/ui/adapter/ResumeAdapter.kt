/*
 * Lists resume attachments in one of two row layouts fixed at construction: an edition row with a
 * delete button, or a consultation row whose radio button marks one chosen resume. Both layouts
 * show a type icon picked from the file extension and a size derived from the base64 content. In
 * consultation mode the chosen id is kept in selectedResumeId and reported through onSelect. The
 * first row claims the choice when none is set, and assigning resumesList drops a choice whose id
 * is gone. Edition rows only forward row taps and delete taps, by resume id.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import com.tormeria.interimaires.app.profile.utils.FileExtension
import com.tormeria.interimaires.app.utils.storage.ResumeUtils

class ResumeAdapter(
    val context: Context,
    resumesList: List<ResumeAttachment> = mutableListOf(),
    val listener: IOnClick,
    private val isEditionMode: Boolean
):RecyclerView.Adapter<ResumeAdapter.ResumeAdapterViewHolder>() {

    /**
     * View types returned by getItemViewType; all rows share the one chosen by isEditionMode.
     */
    companion object {
        private const val VIEW_TYPE_RESUME_FOR_EDITION = 0
        private const val VIEW_TYPE_RESUME_FOR_CONSULTATION = 1
    }

    /**
     * Button checked most recently, unchecked on the next tap so only one row shows as selected
     * without a rebind.
     */
    private var lastRadioButtonSelected: RadioButton? = null

    /**
     * Id of the chosen resume; null means no choice yet, which lets row 0 claim it on its next
     * bind.
     */
    private var selectedResumeId: Int? = null

    abstract class ResumeAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract val container: View
        abstract val ivType: ImageView
        abstract val tvName: TextView
        abstract val tvSize: TextView
    }

    class ResumeAdapterViewHolderForEdition(itemView: View) : ResumeAdapterViewHolder(itemView) {
        constructor(context: Context, parent: ViewGroup) : this(
            LayoutInflater.from(context).inflate(R.layout.resume_item_for_edition, parent, false)
        )

        override val container: View = itemView
        override val ivType: ImageView = itemView.findViewById(R.id.iv_resume_type_for_edition)
        override val tvName: TextView = itemView.findViewById(R.id.tv_resume_name_for_edition)
        override val tvSize: TextView = itemView.findViewById(R.id.tv_resume_size_for_edition)
        val btDelete: View = itemView.findViewById(R.id.bt_delete_resume_for_edition)
    }

    class ResumeAdapterViewHolderForConsultation(itemView: View) : ResumeAdapterViewHolder(itemView) {
        constructor(context: Context, parent: ViewGroup) : this(
            LayoutInflater.from(context).inflate(R.layout.resume_item, parent, false)
        )

        override val container: View = itemView
        override val ivType: ImageView = itemView.findViewById(R.id.iv_resume_type)
        override val tvName: TextView = itemView.findViewById(R.id.tv_resume_name)
        override val tvSize: TextView = itemView.findViewById(R.id.tv_resume_size)
        val radioButton: RadioButton = itemView.findViewById(R.id.bt_select_resume)
    }

    interface IOnClick {
        fun onClick(id: Int)
        fun onDelete(id: Int)
        fun onSelect(id: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return if (isEditionMode) VIEW_TYPE_RESUME_FOR_EDITION else VIEW_TYPE_RESUME_FOR_CONSULTATION
    }

    var resumesList: List<ResumeAttachment> = resumesList
        set(value) {
            field = value
            // A selection missing from the new list falls back to the first resume on bind.
            if (value.none { it.id == selectedResumeId }) selectedResumeId = null
            // Rebinds every row, so radio states are recomputed from selectedResumeId and a
            // cleared choice moves back to row 0.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumeAdapterViewHolder {
        return if (viewType == VIEW_TYPE_RESUME_FOR_CONSULTATION) {
            ResumeAdapterViewHolderForConsultation(context, parent)
        } else {
            ResumeAdapterViewHolderForEdition(context, parent)
        }
    }

    override fun getItemCount(): Int {
        return resumesList.count()
    }

    override fun onBindViewHolder(holder: ResumeAdapterViewHolder, position: Int) {
        // Dispatches on the holder's concrete class, which onCreateViewHolder picked from the view
        // type.
        if(holder is ResumeAdapterViewHolderForConsultation){
            bindViewForConsultation(holder, position)
        }
        else if (holder is ResumeAdapterViewHolderForEdition) {
            bindViewForEdition(holder, position)
        }
    }

    private fun bindViewForConsultation(
        holder: ResumeAdapterViewHolderForConsultation,
        position: Int
    ) {
        val resume = resumesList[position]
        // Without a file name the type icon is cleared, and the name label shows empty.
        holder.ivType.setImageDrawable(null)
        resume.fileName?.let {fileName ->
            val drawableRes = FileExtension.getExtension(fileName).drawableRes
            holder.ivType.setImageResource(drawableRes)
        }
        holder.tvName.text = resume.fileName

        // The displayed size is derived from the base64 payload. Without content, the size label
        // is cleared.
        holder.tvSize.text = null
        resume.base64Content?.let {base64Content ->
            val formattedSize = ResumeUtils.getSizeFromBase64String(base64Content)
            holder.tvSize.text = formattedSize
        }
        // The first resume is selected by default
        if (position == 0 && selectedResumeId == null) {
            // The listener is told about the default choice too; setting selectedResumeId
            // afterwards stops later binds of row 0 from repeating the call until the choice is
            // cleared.
            listener.onSelect(resume.id)
            selectedResumeId = resume.id
        }
        val radioButtonRef = holder.radioButton
        // Checked state comes from the stored id, not from the recycled view, so a reused holder
        // does not carry over an old check.
        radioButtonRef.isChecked = resume.id == selectedResumeId
        if (radioButtonRef.isChecked) lastRadioButtonSelected = radioButtonRef
        // Disabled so the button cannot be toggled directly; selection only changes through the
        // row's click listener.
        radioButtonRef.isEnabled = false
        radioButtonRef.makeVisible()
        holder.container.setOnClickListener {
            listener.onSelect(resume.id)
            selectedResumeId = resume.id
            lastRadioButtonSelected?.let { lastSelectedRadioButton ->
                lastSelectedRadioButton.isChecked = false
            }
            // Toggle ends with this button checked in both cases: a different row's button is
            // unchecked here and turns on, while tapping the already selected row first unchecks
            // it through lastRadioButtonSelected and then toggles it back on.
            radioButtonRef.toggle()
            lastRadioButtonSelected = radioButtonRef
        }
    }

    private fun bindViewForEdition(
        holder: ResumeAdapterViewHolderForEdition,
        position: Int
    ) {
        val resume = resumesList[position]
        resume.fileName?.let {fileName ->
            val drawableRes = FileExtension.getExtension(fileName).whiteDrawableRes
            holder.ivType.setImageResource(drawableRes)
        }
        holder.tvName.text = resume.fileName

        // Cleared first so a recycled row without content shows no size left from its previous
        // item.
        holder.tvSize.text = null
        resume.base64Content?.let {base64Content ->
            val formattedSize = ResumeUtils.getSizeFromBase64String(base64Content)
            holder.tvSize.text = formattedSize
        }

        holder.container.setOnClickListener {
            listener.onClick(resume.id)
        }
        holder.btDelete.setOnClickListener {
            // Only the id is reported; the displayed list changes only when a new resumesList is
            // assigned.
            listener.onDelete(resume.id)
        }
    }

}
