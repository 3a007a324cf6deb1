/*
 * Shows a list of Button entries in a RecyclerView as two kinds of rows. An entry without a
 * justificationDocument becomes an add button, and an entry with one becomes a document row
 * showing its name, added date, file-type icon and an optional delete button. Assigning list drops
 * entries whose visibility is false and redraws everything, so every position below indexes the
 * filtered list. getItemViewType picks a type number, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder dispatches on the holder's class. Document taps and deletes report
 * an adapter position, which refers to the filtered list and not to the list that was assigned.
 */
package com.tormeria.interimaires.app.justificatives.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.BtAddJustificationItemBinding
import com.tormeria.interimaires.databinding.JustificationItemBinding

class ButtonsDocumentsListAdapter(
    private val onButtonClick: (Button) -> Unit,
    private val onDocumentClick: (Int) -> Unit,
    private val onDocumentDelete: (Int) -> Unit
) :
    RecyclerView.Adapter<ButtonsDocumentsListAdapter.ButtonsDocumentsListAdapterViewHolder<*>>() {
    /**
     * Keeps only visible entries: assigning three buttons where the second has visibility false
     * leaves two rows, and position 1 then refers to the third assigned button.
     */
    var list: List<Button> = emptyList()
        set(value) {
            field = value.filter { it.visibility }
            // No diff is computed against the previous list, so every row is rebound.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the add-button row and type 1 the document row; onCreateViewHolder must map
        // the same numbers to holders.
        return if (list[position].justificationDocument == null) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ButtonsDocumentsListAdapterViewHolder<*> {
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

    override fun onBindViewHolder(holder: ButtonsDocumentsListAdapterViewHolder<*>, position: Int) {
        when (holder) {
            is ButtonsListAdapterViewHolder -> {
                holder.bind(list[position], onButtonClick)
            }
            is UploadedDocumentsListAdapterViewHolder -> {
                // The non-null assertion relies on this holder being created only for type 1,
                // which getItemViewType returns only when justificationDocument is non-null.
                holder.bind(list[position].justificationDocument!!, onDocumentClick, onDocumentDelete)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = list.size

    /**
     * Common base that lets the adapter return either holder from one method.
     */
    abstract class ButtonsDocumentsListAdapterViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class UploadedDocumentsListAdapterViewHolder(private val justificationItemBinding: JustificationItemBinding) :
        ButtonsDocumentsListAdapterViewHolder<JustificationDocument>(justificationItemBinding.root) {
        /**
         * Read once when the holder is created, before any bind overwrites the text. Later binds
         * therefore format against the layout's pattern and not against a date shown earlier.
         */
        private val dateAddedPattern = justificationItemBinding.tvDateAdded.text.toString()

        fun bind(
            item: JustificationDocument,
            onDocumentClick: (Int) -> Unit,
            onDocumentDelete: (Int) -> Unit
        ) {
            justificationItemBinding.run {
                tvDocumentName.text = item.name
                // adapterPosition is read when the click happens, not at bind time, so the
                // callback gets the row's current position in list.
                root.setOnClickListener { onDocumentClick(adapterPosition) }
                btDeleteDocument.setOnClickListener { onDocumentDelete(adapterPosition) }
                btDeleteDocument.visibility = if (item.isDeletable) View.VISIBLE else View.GONE
                // The layout's original text serves as the format pattern, with addedDate filled in
                // as its argument.
                tvDateAdded.text = String.format(dateAddedPattern, item.addedDate)
                // Only these four values set an icon; any other value leaves whatever drawable the
                // view already shows.
                when (item.mimeType) {
                    "pdf" -> ivDocumentType.setDrawableRes(R.drawable.pdf_white)
                    "png" -> ivDocumentType.setDrawableRes(R.drawable.png_white)
                    "jpg" -> ivDocumentType.setDrawableRes(R.drawable.jpg_white)
                    "jpeg" -> ivDocumentType.setDrawableRes(R.drawable.jpg_white)
                }
            }
        }
    }

    class ButtonsListAdapterViewHolder(private val buttonAddJustificationItemBinding: BtAddJustificationItemBinding) :
        ButtonsDocumentsListAdapterViewHolder<Button>(buttonAddJustificationItemBinding.root) {
        fun bind(item: Button, onButtonClick: (Button) -> Unit) {
            buttonAddJustificationItemBinding.run {
                // titleRes is passed to setText as a string resource id.
                btAddJustification.setText(item.titleRes)
                // Because list keeps only visible entries, this evaluates to VISIBLE for every row
                // bound through this adapter.
                btAddJustification.visibility = if (item.visibility) View.VISIBLE else View.GONE
                root.setOnClickListener { onButtonClick(item) }
            }
        }
    }
}
