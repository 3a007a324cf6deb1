/*
 * Shows one bold text row that can be hidden, for use as a piece of a larger list. The item count
 * is 0 or 1, following isVisible, and the setters send matching notify calls so the outer list
 * stays in step with that count.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.databinding.BoldTextViewBinding

class BoldTextViewAdapter(
    text: String = "",
    private val textSize: Float? = null,
    isVisible: Boolean = true,
) : RecyclerView.Adapter<BoldTextViewAdapter.BoldTextViewHolder>() {

    var text = text
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    var isVisible = isVisible
        set(value) {
            // Returning early on an unchanged value keeps notifications matched to the count:
            // inserting row 0 while it is already showing would put the list out of step.
            if (field == value) {
                return
            }

            field = value

            if (field) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }

    class BoldTextViewHolder(binding: BoldTextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvOffersResults: TextView = binding.tvBoldText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoldTextViewHolder {
        val binding = BoldTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BoldTextViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (isVisible) 1 else 0
    }

    override fun onBindViewHolder(holder: BoldTextViewHolder, position: Int) {
        holder.tvOffersResults.text = text
        // A null textSize keeps the size from the layout; TextView.textSize takes scaled-pixel
        // units.
        textSize?.let {
            holder.tvOffersResults.textSize = it
        }
    }


}
