/*
 * Shows a single create-alert button as a list of zero or one item, visible at start. Each bind
 * wires the button to the callback passed in. switchVisibility flips the flag.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tormeria.interimaires.databinding.OffersAlertButtonViewBinding

class OffersAlertButtonAdapter(
    private val onCreateAlertButtonClickListener: () -> Unit
) : RecyclerView.Adapter<OffersAlertButtonAdapter.OffersAlertButtonViewHolder>() {

    /**
     * Showing uses notifyDataSetChanged while hiding uses notifyItemRemoved(0). Both run after the
     * field has changed, so getItemCount already returns the new count.
     */
    var isVisible = true
        set(value) {
            if (field != value) {
                field = value
                if (value) notifyDataSetChanged()
                else notifyItemRemoved(0)
            }
        }

    fun switchVisibility() {
        isVisible = !isVisible
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersAlertButtonViewHolder =
        OffersAlertButtonViewHolder(OffersAlertButtonViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = if (isVisible) 1 else 0

    override fun onBindViewHolder(holder: OffersAlertButtonViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled holder still calls this adapter's
        // callback.
        holder.btCreateAlert.setOnClickListener { onCreateAlertButtonClickListener.invoke() }
    }

    class OffersAlertButtonViewHolder(itemView: OffersAlertButtonViewBinding) : RecyclerView.ViewHolder(itemView.root) {
        val btCreateAlert: MaterialButton = itemView.btCreateAlert
    }

}
