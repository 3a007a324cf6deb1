/*
 * Lists localities for a search, mixing section headers and selectable entries in one list. A
 * negative id marks a header, which shows a string resource, while an entry shows its full label,
 * with the current search text handed to a bolding helper. Items arrive through submitList and
 * LocalityDiffCallBack. Changing currentSearchText rebinds every row, because the highlight
 * depends on that text rather than on the items. A single holder class wraps either layout and
 * writes text only when the layout's root is a TextView.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.utils.SpannableStringUtils
import com.tormeria.interimaires.databinding.OfferLocalityHeaderListItemBinding
import com.tormeria.interimaires.databinding.OfferLocalityListItemBinding

/**
 * Adapter for the Locality list
 */
class OffersLocalityListAdapter internal constructor(
    private val context: Context,
    private val onItemClick: (OfferLocality) -> Unit,
) : ListAdapter<OfferLocality, OffersLocalityListAdapter.LocalityListItemViewHolder>(
    LocalityDiffCallBack()
) {

    var currentSearchText: String = ""
        set(value) {
            // Assigning the same text again does not trigger a full redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalityListItemViewHolder {
        // viewType comes from getItemViewType, so a negative id selects the header layout and any
        // other id selects the entry layout.
        val itemBinding = if (viewType == VIEW_TYPE_HEADER) OfferLocalityHeaderListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        else OfferLocalityListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return LocalityListItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: LocalityListItemViewHolder, position: Int) {
        val item = getItem(position)

        // The type is computed again from the item, and any value other than the two constants
        // binds nothing.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> holder.bindHeader(item)
            VIEW_TYPE_ITEM -> holder.bindItem(item)
        }
    }

    // Headers are identified by a negative id
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).id.toInt() < 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    /**
     * The holder takes the general ViewBinding so that both layouts can share it. The safe casts
     * mean a non-TextView root is silently left without text.
     */
    inner class LocalityListItemViewHolder internal constructor(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A header with a null labelRes gets null text, which leaves the row empty.
         */
        fun bindHeader(locality: OfferLocality) {

            (binding.root as? TextView)?.text = locality.labelRes?.let {
                context.getString(it)
            }

        }

        fun bindItem(locality: OfferLocality) {

            // When the search text is empty, the plain label is used. Otherwise the label and the
            // search text go through SpannableStringUtils.searchAndReplaceWithBold, and the result
            // is set as spannable so its styling is kept.
            val localityName =
                 locality.fullLabel.let { text ->
                    if (currentSearchText.isNotEmpty()) {
                        SpannableStringUtils.searchAndReplaceWithBold(
                            originText = text,
                            searchText = currentSearchText,
                        )
                    } else {
                        text
                    }
                }

            (binding.root as? TextView)?.setText(
                localityName,
                TextView.BufferType.SPANNABLE
            )

            // Only entries get a click listener. RecyclerView recycles holders per view type, so
            // header holders never reuse an entry holder's listener.
            binding.root.setOnClickListener { onItemClick(locality) }
        }
    }

    companion object {

        /**
         * These ids only need to be distinct from each other, since they choose both the layout
         * and the bind method.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_ITEM = 2
    }
}
