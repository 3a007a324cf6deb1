/*
 * Shows the active offer filters as chips, each with a delete icon. Assigning filtersList replaces
 * the whole list and redraws every row. Tapping a chip's delete icon reports the filter at that
 * holder's current position to onItemClick, so the caller decides what removal means and then sets
 * a new list.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.FilterItemBinding

class OffersFiltersListAdapter(
    private val context: Context,
    private val onItemClick: ((item: OfferFilter) -> Unit)?
) :
    RecyclerView.Adapter<OffersFiltersListAdapter.ViewHolder>() {

    var filtersList: List<OfferFilter> = emptyList()
        set(value) {
            field = value
            // Every assignment triggers a full refresh with no diffing, even when the list is
            // unchanged.
            notifyDataSetChanged()
        }

    fun getItem(position: Int) = filtersList[position]

    inner class ViewHolder(
        private val itemBinding: FilterItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Tint, text colour and delete-icon visibility are the same for every chip, so they are
         * set once when the holder is created rather than on each bind.
         */
        init {
            itemBinding.clMainContainer.backgroundTintList = ContextCompat.getColorStateList(context, R.color.offers_color)
            itemBinding.tvFilter.setTextColor(ContextCompat.getColor(context, R.color.white))
            itemBinding.ivDelete.setVisibility(true)
            itemBinding.ivDelete.setOnClickListener {
                // The position is read at tap time, and the tap is ignored when the holder has no
                // adapter position (NO_POSITION), such as while its row is being removed.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                    // When onItemClick is null, the tap does nothing.
                    onItemClick?.invoke(getItem(it))
                }
            }
        }

        fun bind(filter: OfferFilter) {
            itemBinding.tvFilter.text = filter.getDisplayName(context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FilterItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount() = filtersList.size
}
