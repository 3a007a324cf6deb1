/*
 * Lists resume attachments as selectable rows and reports the picked attachment's id through
 * onResumeSelected. Replacing list redraws every row. Each row shows the file name, a size taken
 * from the base64 content, an icon chosen by file extension and a checked state from isSelected.
 * The view type decides which holder class is created, and binding then dispatches on that holder
 * class.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.utils.FileExtension
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.utils.storage.ResumeUtils
import com.tormeria.interimaires.databinding.ButtonAddItemBinding
import com.tormeria.interimaires.databinding.OffersResumeSelectorItemBinding

class ButtonsDocumentsListAdapter(
    private val onResumeSelected: (Int) -> Unit
) : RecyclerView.Adapter<ButtonsDocumentsListAdapter.ButtonsDocumentsListAdapterViewHolder<*>>() {

    var list: List<ResumeAttachmentButton> = emptyList()
        set(value) {
            field = value
            // This is a full refresh with no diffing, so every visible row is rebound when the
            // list is swapped.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ButtonsDocumentsListAdapterViewHolder<*> {
        // The view type picks the layout, and any value other than BUTTON or DOCUMENT throws.
        return when (viewType) {
            BUTTON -> {
                val binding = ButtonAddItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ButtonsListAdapterViewHolder(binding)
            }
            DOCUMENT -> {
                val binding = OffersResumeSelectorItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                UploadedDocumentsListAdapterViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Invalid type of data")
            }
        }
    }

    override fun onBindViewHolder(
        holder: ButtonsDocumentsListAdapterViewHolder<*>,
        position: Int
    ) {
        when (holder) {
            is ButtonsListAdapterViewHolder -> {
                holder.bind()
            }
            is UploadedDocumentsListAdapterViewHolder -> {
                // The row is read straight from list by position, so position must stay below
                // list.size.
                holder.bind(list[position], onResumeSelected)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position is reported as DOCUMENT, so each row is created as an
        // UploadedDocumentsListAdapterViewHolder.
        return DOCUMENT
    }

    companion object {
        private const val BUTTON = 0
        const val DOCUMENT = 1
    }

    class ButtonsListAdapterViewHolder(private val buttonAddItemBinding: ButtonAddItemBinding) :
        ButtonsDocumentsListAdapterViewHolder<Void>(buttonAddItemBinding.root) {

        fun bind() {
            buttonAddItemBinding.btAdd.setText(R.string.add_a_resume)

            buttonAddItemBinding.root.setOnClickListener {
            }
        }

    }

    class UploadedDocumentsListAdapterViewHolder(private val resumeBinding: OffersResumeSelectorItemBinding) :
        ButtonsDocumentsListAdapterViewHolder<ResumeAttachmentButton>(resumeBinding.root) {

        fun bind(
            resumeAttachmentButton: ResumeAttachmentButton,
            onResumeSelected: (Int) -> Unit
        ) {
            with(resumeBinding) {
                tvResumeName.text = resumeAttachmentButton.resumeAttachment.fileName
                // The size label is cleared, then written only when base64 content is present.
                tvResumeSize.text = ""
                // Clearing first matters because holders are recycled: without it, a row with no
                // base64 content would keep the size of the attachment shown there before.
                resumeAttachmentButton.resumeAttachment.base64Content?.let { base64Content ->
                    tvResumeSize.text = ResumeUtils.getSizeFromBase64String(base64Content)
                }
                // The icon comes from the extension parsed out of fileName, using that extension's
                // white drawable.
                ivResumeType.setDrawableRes(
                    FileExtension.getExtension(resumeAttachmentButton.resumeAttachment.fileName).whiteDrawableRes
                )
                // The check state is rewritten from isSelected on each bind, so the list set most
                // recently decides which row shows as selected.
                btSelectResume.isChecked = resumeAttachmentButton.isSelected
                btSelectResume.setOnClickListener {
                    // Only the attachment id leaves the adapter, and the caller maps it back to
                    // its own data.
                    onResumeSelected(resumeAttachmentButton.resumeAttachment.id)
                }
            }
        }

    }

    abstract class ButtonsDocumentsListAdapterViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
