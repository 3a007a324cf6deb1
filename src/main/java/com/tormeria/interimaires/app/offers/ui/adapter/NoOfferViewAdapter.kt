/*
 * Shows the empty-offers view as a list of zero or one item. It starts hidden, and toggling
 * isVisible inserts or removes position 0.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.databinding.NoOfferViewBinding

class NoOfferViewAdapter : RecyclerView.Adapter<NoOfferViewAdapter.NoOfferViewHolder>() {

    /**
     * Assigning the current value does nothing, so callers can set it on every refresh without
     * extra animations.
     */
    var isVisible = false
        set(value) {
            if (field != value) {
                field = value
                if (value) notifyItemInserted(0)
                else notifyItemRemoved(0)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoOfferViewHolder =
        NoOfferViewHolder(NoOfferViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = if (isVisible) 1 else 0

    /**
     * The layout is static, so binding has nothing to fill in.
     */
    override fun onBindViewHolder(holder: NoOfferViewHolder, position: Int) = Unit

    class NoOfferViewHolder(itemView: NoOfferViewBinding) : RecyclerView.ViewHolder(itemView.root)

}
