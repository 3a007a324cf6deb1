/*
 * Tells DiffUtil how to match offer rows wrapped in UiState: two rows are the same item when the
 * unwrapped offers share an offerId, and have the same content when both the states and the offers
 * are equal.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.utils.UiState

class DiffCallBack : DiffUtil.ItemCallback<UiState<OfferDetails>>() {
    override fun areItemsTheSame(oldItem: UiState<OfferDetails>, newItem: UiState<OfferDetails>): Boolean =
        oldItem.getOrNull()?.offerId == newItem.getOrNull()?.offerId

    override fun areContentsTheSame(oldItem: UiState<OfferDetails>, newItem: UiState<OfferDetails>): Boolean =
        oldItem == newItem && oldItem.getOrNull() == newItem.getOrNull()
}
