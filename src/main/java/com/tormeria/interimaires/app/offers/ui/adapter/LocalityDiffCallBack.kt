package com.tormeria.interimaires.app.offers.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.tormeria.interimaires.app.offers.model.OfferLocality

/**
 * Localities are matched by type and id; a row is unchanged only when the whole locality is equal.
 */
class LocalityDiffCallBack : DiffUtil.ItemCallback<OfferLocality>() {
    override fun areItemsTheSame(oldItem: OfferLocality, newItem: OfferLocality): Boolean =
        oldItem.typeId == newItem.typeId && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: OfferLocality, newItem: OfferLocality): Boolean =
        oldItem == newItem
}
