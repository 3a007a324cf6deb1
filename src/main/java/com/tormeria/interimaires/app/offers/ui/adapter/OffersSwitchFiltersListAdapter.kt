/*
 * Lists contract-type filters as toggle chips and reports each tap to onItemClick with the filter
 * and its new selected state. Replacing filtersList redraws the whole list. Each ViewHolder keeps
 * its own isFilterSelected flag for how its view is drawn, while each list item's isSelected holds
 * the model state. bind brings the view flag in line with the model, and a click flips both
 * together.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferSelectedContractTypes
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.FilterItemBinding

class OffersSwitchFiltersListAdapter(
    private val context: Context,
    private val onItemClick: (OfferFilter, Boolean) -> Unit
) : RecyclerView.Adapter<OffersSwitchFiltersListAdapter.ViewHolder>() {

    var filtersList: List<OfferSelectedContractTypes> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns null instead of throwing when the position is outside the list.
     */
    fun getItem(position: Int): OfferSelectedContractTypes? {
        return filtersList.getOrNull(position)
    }

    inner class ViewHolder(private val itemBinding: FilterItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Tracks the look currently applied to this recycled view, not the model. bind compares it
         * against the model.
         */
        var isFilterSelected = false

        init {
            itemBinding.tvFilter.setTextColor(ContextCompat.getColor(context, R.color.offers_color))
            itemBinding.ivDelete.setVisibility(false)
            itemBinding.clMainContainer.setOnClickListener {
                // The position is read at click time because it can change after binding.
                // NO_POSITION drops the click.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    val selectedItem = getItem(currentPosition)
                    selectedItem?.let {
                        switchButton()
                        it.isSelected = !it.isSelected
                        // isFilterSelected was just flipped, so the callback receives the new
                        // state.
                        onItemClick(selectedItem.contractType, isFilterSelected)
                    }
                }
            }
        }

        private fun switchButton() {
            isFilterSelected = !isFilterSelected
            if (isFilterSelected) {
                itemBinding.clMainContainer.backgroundTintList = ContextCompat.getColorStateList(context, R.color.offers_color)
                itemBinding.tvFilter.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                itemBinding.clMainContainer.backgroundTintList = null
                itemBinding.tvFilter.setTextColor(ContextCompat.getColor(context, R.color.offers_color))
            }
        }

        fun bind(filter: OfferSelectedContractTypes) {
            itemBinding.tvFilter.text = context.resources.getString(filter.contractType.displayNameRes)
            // switchButton always flips the flag, so it is called only when the two states differ.
            // For example, a selected holder rebound to a selected item stays selected.
            if (filter.isSelected != isFilterSelected) {
                switchButton()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filtersList[position])
    }

    override fun getItemCount(): Int {
        return filtersList.size
    }
}
