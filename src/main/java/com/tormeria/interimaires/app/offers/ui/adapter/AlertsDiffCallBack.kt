/*
 * Tells DiffUtil how to match alert rows wrapped in UiState: two rows are the same item when their
 * unwrapped alerts share an alertId, and unchanged when both the states and the unwrapped alerts
 * are equal.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.utils.UiState

class AlertsDiffCallBack : DiffUtil.ItemCallback<UiState<OfferAlert>>() {
    override fun areItemsTheSame(
        oldItem: UiState<OfferAlert>,
        newItem: UiState<OfferAlert>
    ): Boolean {
        return oldItem.getOrNull()?.alertId == newItem.getOrNull()?.alertId
    }

    override fun areContentsTheSame(
        oldItem: UiState<OfferAlert>,
        newItem: UiState<OfferAlert>
    ): Boolean {
        return oldItem == newItem && oldItem.getOrNull() == newItem.getOrNull()
    }
}
