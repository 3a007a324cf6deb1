/*
 * Shows one optional line of text as a single-row RecyclerView section. Its presence is toggled
 * through isVisible and its content replaced through text. The constructor values only seed these
 * properties and fire no notifications. verticalMargin is applied as top and bottom padding on
 * each bind.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.databinding.SimpleTextItemBinding

class SimpleTextViewAdapter(
    text: String = "",
    isVisible: Boolean = false,
    private val verticalMargin: Int = 0
) :
    RecyclerView.Adapter<SimpleTextViewAdapter.SimpleTextViewHolder>() {

    var text: String = text
        set(value) {
            // Unlike isVisible, this setter notifies row 0 on every assignment, even when the
            // string is unchanged.
            field = value
            notifyItemChanged(0)
        }

    var isVisible: Boolean = isVisible
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTextViewHolder {
        val itemView = SimpleTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleTextViewHolder(itemView)
    }

    override fun getItemCount() = if (isVisible) 1 else 0

    override fun onBindViewHolder(holder: SimpleTextViewHolder, position: Int) {
        holder.bind(text, verticalMargin)
    }

    class SimpleTextViewHolder(itemView: SimpleTextItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val textView = itemView.root
        fun bind(text: String, verticalMargin: Int) {
            textView.text = text
            // verticalMargin is treated as dp and converted on each bind. Left and right padding
            // are reset to 0.
            textView.setPadding(0, verticalMargin.dpToPx(), 0, verticalMargin.dpToPx())
        }
    }
}
