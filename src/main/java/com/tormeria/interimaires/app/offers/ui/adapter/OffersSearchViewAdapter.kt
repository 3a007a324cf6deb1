/*
 * Shows a single row of search, filter and create-alert buttons, and the row can be hidden by
 * toggling isVisible. Each button click is passed to the matching callback from the constructor.
 * The adapter keeps no state other than the visibility flag.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.common.view.ManpowerButton
import com.tormeria.interimaires.databinding.OffersSearchViewBinding

class OffersSearchViewAdapter(
    private val onFilterButtonClickListener: () -> Unit,
    private val onSearchButtonClickListener: () -> Unit,
    private val onCreateAlertButtonClickListener: () -> Unit
) : RecyclerView.Adapter<OffersSearchViewAdapter.OffersSearchViewHolder>() {

    /**
     * Setting the same value does nothing. Setting false reports that position 0 was removed, and
     * setting true reloads the data set so the row comes back. getItemCount reads this flag to
     * return one or zero.
     */
    var isVisible = true
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    fun switchVisibility() {
        isVisible = !isVisible
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersSearchViewHolder {
        val view = OffersSearchViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OffersSearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (isVisible) 1 else 0
    }

    /**
     * Listeners are attached again on each bind, and each one only invokes its callback, with no
     * item data.
     */
    override fun onBindViewHolder(holder: OffersSearchViewHolder, position: Int) {
        holder.btSearch.setOnClickListener {
            onSearchButtonClickListener.invoke()
        }
        holder.btFilter.setOnClickListener {
            onFilterButtonClickListener.invoke()
        }
        holder.btCreateAlert.setOnClickListener {
            onCreateAlertButtonClickListener.invoke()
        }
    }

    class OffersSearchViewHolder(itemView: OffersSearchViewBinding) : RecyclerView.ViewHolder(itemView.root) {
        val btFilter: ManpowerButton = itemView.btFilterOffers
        val btSearch: ManpowerButton = itemView.btSearchOffers
        val btCreateAlert: ManpowerButton = itemView.btCreateAlert
    }
}
