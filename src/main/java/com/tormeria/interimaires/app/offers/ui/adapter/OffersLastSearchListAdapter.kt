/*
 * Shows the stored past offer searches as single text rows of the form "job, locality" and passes
 * taps on a row or its delete button to two optional callbacks. Assigning searchesList replaces
 * the whole list and redraws every row. Click handlers are set once per view holder and look up
 * the item by its position at click time, so they always act on the row's current data. An empty
 * job query or a missing locality falls back to an "all" string from resources.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.offers.model.OfferLocalSearch
import com.tormeria.interimaires.databinding.OfferLastSearchListItemBinding

/**
 * Adapter for the LastSearches list
 */
class OffersLastSearchListAdapter internal constructor(
    private val context: Context?,
    private val onItemClick: ((OfferLocalSearch) -> Unit)?,
    private val onDeleteClick: ((OfferLocalSearch) -> Unit)?,
) : RecyclerView.Adapter<OffersLastSearchListAdapter.ViewHolder>() {

    var searchesList: List<OfferLocalSearch> = emptyList()
        set(value) {
            field = value
            // There is no diffing here, so every visible row rebinds on each assignment, even when
            // only one search changed.
            notifyDataSetChanged()
        }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, so callers must
     * pass positions taken from this adapter.
     */
    fun getItem(position: Int): OfferLocalSearch = searchesList[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = OfferLastSearchListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, 
            false,
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun getItemCount(): Int = searchesList.size

    inner class ViewHolder(private val itemBinding: OfferLastSearchListItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Listeners are attached once, when the holder is created, and are never tied to the item
         * bound at that time. bindingAdapterPosition is NO_POSITION while the holder is being
         * removed or the data has just been reset, so such clicks are ignored.
         */
        init {
            itemBinding.tvLastSearch.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    onItemClick?.invoke(item)
                }
            }

            itemBinding.btDeleteSearch.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = getItem(position)
                    onDeleteClick?.invoke(item)
                }
            }

        }

        fun bind(lastSearch: OfferLocalSearch) {

            // Null and empty queries are treated the same, and both show the all-jobs string.
            val jobLastSearch = lastSearch.searchJobQuery.let {
                if (it.isNullOrEmpty()) context?.getString(R.string.jobs_all) else it
            }

            val localityLastSearch = lastSearch.searchLocality?.fullLabel
                ?: context?.getString(R.string.localities_all)

            // For example, a query "Cariste" with no locality renders as "Cariste, " followed by
            // the all-localities string.
            itemBinding.tvLastSearch.text = buildString {
                append(jobLastSearch)
                append(", ")
                append(localityLastSearch)
            }
        }
    }
}
