/*
 * Shows the same two kinds of rows as a button/document list, but binds document rows from their
 * whole Button. Taps pass the justificationDocument and deletes pass the Button instead of a
 * position. Assigning list drops invisible entries and redraws everything, and getItemViewType
 * picks the add-button row for entries without a document and the document row otherwise. Document
 * rows can also show a section title taken from surTitle, with a top margin. Both the title and
 * the margin are reset on every bind because holders are recycled between entries.
 */
package com.tormeria.interimaires.app.justificatives.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setMarginsDp
import com.tormeria.interimaires.databinding.BtAddJustificationItemBinding
import com.tormeria.interimaires.databinding.JustificationItemBinding

class MultiButtonsDocumentsListAdapter(
    private val onButtonClick: (Button) -> Unit,
    private val onDocumentClick: (JustificationDocument?) -> Unit,
    private val onDocumentDelete: (Button) -> Unit
) :
    RecyclerView.Adapter<MultiButtonsDocumentsListAdapter.MultiButtonsDocumentsListAdapterViewHolder<*>>() {
    /**
     * Holds only entries whose visibility is true, so positions index the filtered list.
     */
    var list: List<Button> = emptyList()
        set(value) {
            field = value.filter { it.visibility }
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // 0 selects the add-button holder and 1 the document holder, matching onCreateViewHolder.
        return if (list[position].justificationDocument == null) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MultiButtonsDocumentsListAdapterViewHolder<*> {
        return when (viewType) {
            0 ->
                ButtonsListAdapterViewHolder(
                    BtAddJustificationItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            1 -> UploadedDocumentsListAdapterViewHolder(
                JustificationItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("Invalid type of data")
        }
    }

    override fun onBindViewHolder(
        holder: MultiButtonsDocumentsListAdapterViewHolder<*>,
        position: Int
    ) {
        when (holder) {
            is ButtonsListAdapterViewHolder -> {
                holder.bind(list[position], onButtonClick)
            }
            is UploadedDocumentsListAdapterViewHolder -> {
                // The whole Button is passed, so bind reads the document through safe calls rather
                // than asserting it is non-null.
                holder.bind(list[position], onDocumentClick, onDocumentDelete)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = list.size

    abstract class MultiButtonsDocumentsListAdapterViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class UploadedDocumentsListAdapterViewHolder(private val justificationItemBinding: JustificationItemBinding) :
        MultiButtonsDocumentsListAdapterViewHolder<JustificationDocument>(justificationItemBinding.root) {
        /**
         * Captured at creation, before bind replaces the text, so each bind formats against the
         * layout's original pattern.
         */
        private val dateAddedFormat = justificationItemBinding.tvDateAdded.text.toString()

        fun bind(
            item: Button,
            onDocumentClick: (JustificationDocument?) -> Unit,
            onDocumentDelete: (Button) -> Unit
        ) {
            justificationItemBinding.run {
                // The title is cleared and hidden first so that a recycled row which showed a
                // surTitle does not keep it when the new item has none.
                tvJustificationTitle.text = ""
                tvJustificationTitle.makeGone()
                tvDocumentName.text = item.justificationDocument?.name
                // The lambda captures the item bound here, so the callback receives that item's
                // document without needing a position lookup.
                root.setOnClickListener { onDocumentClick(item.justificationDocument) }
                btDeleteDocument.setOnClickListener { onDocumentDelete(item) }
                tvDateAdded.text =
                    String.format(dateAddedFormat, item.justificationDocument?.addedDate)
                // Margins are reset to zero on every bind so a 24 dp top margin from an earlier
                // titled entry does not carry over to a recycled row.
                itemView.setMarginsDp(0, 0, 0, 0)
                item.surTitle?.let {
                    tvJustificationTitle.setText(it)
                    // A surTitle of pj_add_hosting_cni_title keeps zero margins; any other
                    // surTitle gives the row a 24 dp top margin, for example 0, 24, 0, 0 for left,
                    // top, right, bottom.
                    when (it) {
                        R.string.pj_add_hosting_cni_title -> {}
                        else -> {
                            itemView.setMarginsDp(0, 24, 0, 0)
                        }
                    }
                    tvJustificationTitle.makeVisible()
                }
                // Only these four values set an icon; any other type, or a null document, leaves
                // the drawable the view already has.
                when (item.justificationDocument?.mimeType) {
                    "pdf" -> ivDocumentType.setDrawableRes(R.drawable.pdf_white)
                    "png" -> ivDocumentType.setDrawableRes(R.drawable.png_white)
                    "jpg" -> ivDocumentType.setDrawableRes(R.drawable.jpg_white)
                    "jpeg" -> ivDocumentType.setDrawableRes(R.drawable.jpg_white)
                }
            }
        }
    }

    class ButtonsListAdapterViewHolder(private val btAddJustificationItemBinding: BtAddJustificationItemBinding) :
        MultiButtonsDocumentsListAdapterViewHolder<Button>(btAddJustificationItemBinding.root) {
        fun bind(item: Button, onButtonClick: (Button) -> Unit) {
            btAddJustificationItemBinding.run {
                btAddJustification.setText(item.titleRes)
                // Because list is filtered on visibility, every row bound here evaluates to
                // VISIBLE.
                btAddJustification.visibility = if (item.visibility) View.VISIBLE else View.GONE
                root.setOnClickListener { onButtonClick(item) }
                // buttonSpace is made visible on each bind and is never hidden in this holder.
                buttonSpace.makeVisible()
            }
        }
    }
}
