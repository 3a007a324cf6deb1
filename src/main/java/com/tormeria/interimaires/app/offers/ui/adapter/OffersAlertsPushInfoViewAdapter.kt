/*
 * Shows a single push-notification info row, or nothing, depending on isVisible, so the banner can
 * be shown or hidden as one row. Changing isVisible notifies an insert or removal at position 0,
 * matching getItemCount's 0 or 1. Each bind applies the configured margins and routes the row's
 * button tap to onItemClick.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.setMarginsDp
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.databinding.OffersAlertsPushInfoItemBinding

class OffersAlertsPushInfoViewAdapter(
    isVisible: Boolean = false,
    private val verticalMargin: Int = 0,
    private val horizontalMargin: Int = 0,
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<OffersAlertsPushInfoViewAdapter.PushInfoViewHolder>() {

    /**
     * Notifies only when the value really changes, so the inserted or removed row always agrees
     * with the count; setting the same value twice sends no event.
     */
    var isVisible = isVisible
        set(value) {
            if (field != value) {
                field = value
                if (value) notifyItemInserted(0)
                else notifyItemRemoved(0)
            }
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PushInfoViewHolder {
        val binding = OffersAlertsPushInfoItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PushInfoViewHolder(binding)
    }

    /**
     * The count is 1 while visible and 0 otherwise, so position 0 is the only one ever bound.
     */
    override fun getItemCount(): Int = if (isVisible) 1 else 0

    override fun onBindViewHolder(holder: PushInfoViewHolder, position: Int) {
        holder.bind(horizontalMargin, verticalMargin)
    }

    inner class PushInfoViewHolder(private val binding: OffersAlertsPushInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(horizontalMargin: Int, verticalMargin: Int) {
            // Margins are reapplied on every bind, with the horizontal value on both sides and the
            // vertical value on top and bottom.
            binding.root.setMarginsDp(horizontalMargin.toPx, verticalMargin.toPx, horizontalMargin.toPx, verticalMargin.toPx)
            binding.btPushInfo.setOnClickListener { onItemClick() }
        }
    }
}
