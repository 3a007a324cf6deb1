/*
 * Renders a list of offers in which each entry is a UiState around OfferDetails, so a row can show
 * a spinner on its favourite button independently of its data. The list is supplied through
 * ListAdapter.submitList and compared with DiffCallBack. Clicks on the favourite button and on
 * "see offer" go to OnItemClickListener. An offer that has a postulation date switches its row to
 * an "applied" look. Because holders are recycled, bind sets each view's visibility on both
 * branches.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.isLoading
import com.tormeria.interimaires.databinding.OfferListItemBinding

class OffersListAdapter(
    private val context: Context?,
    private val listener: OnItemClickListener,
) : ListAdapter<UiState<OfferDetails>, OffersListAdapter.OffersListAdapterViewHolder>(
    DiffCallBack()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersListAdapterViewHolder {
        val offersDetailListItemBinding = OfferListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OffersListAdapterViewHolder(offersDetailListItemBinding, listener)
    }

    override fun onBindViewHolder(holder: OffersListAdapterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class OffersListAdapterViewHolder(
        private val binding: OfferListItemBinding,
        private val listener: OnItemClickListener
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uiStateOfferDetails: UiState<OfferDetails>) {

            with(binding) {


                // The loader is toggled before the data is read, so it updates even when getOrNull
                // yields no details.
                if (uiStateOfferDetails.isLoading()) {
                    btFavorite.showLoader()
                } else {
                    btFavorite.hideLoader()
                }

                val offerDetails = uiStateOfferDetails.getOrNull()

                if (offerDetails != null) {

                    tvJobTitle.text = offerDetails.jobLabel
                    btFavorite.isSelected = offerDetails.isFavorite

                    // The listener is replaced on every bind so it captures this row's offer. It
                    // reports the button's selected state at click time, which starts out as
                    // isFavorite.
                    btFavorite.setOnClickListener {
                        listener.onFavoriteClicked(offerDetails.offerId, it.isSelected)
                    }

                    // Rows with data require a non-null context, otherwise the !! throws.
                    tvOfferPublicationTimeSince.text = offerDetails.getTimeIndicator(context!!)

                    tvContractType.text = offerDetails.getContractType()
                    tvJobLocation.text = offerDetails.localisationLabel
                    tvJobSalary.text = offerDetails.salary?.formatSalary(context)

                    chipUnreadOffer.isVisible = !offerDetails.isRead

                    val applyDate = offerDetails.getPostulationDate()

                    // With a postulation date, the chip shows the applied_date string filled with
                    // that date. Publication time, the unread chip and the favourite button are
                    // hidden, and the else branch restores them for recycled rows.
                    if (applyDate != null) {
                        chipPostulationDate.makeVisible()
                        chipPostulationDate.text =
                            context!!.getString(R.string.applied_date, applyDate)

                        tvOfferPublicationTimeSince.makeGone()
                        chipUnreadOffer.makeGone()
                        btFavorite.makeGone()
                    } else {
                        chipPostulationDate.makeGone()

                        tvOfferPublicationTimeSince.makeVisible()
                        chipUnreadOffer.isVisible = !offerDetails.isRead
                        btFavorite.makeVisible()
                    }


                    btSeeOffer.setOnClickListener { listener.onItemClick(offerDetails) }


                } else {

                    // With no details, the texts are blanked and both chips are hidden so that a
                    // recycled row does not show a previous offer.
                    tvJobTitle.text = ""
                    chipUnreadOffer.isGone = true
                    chipPostulationDate.isGone = true
                    tvOfferPublicationTimeSince.text = ""
                    tvContractType.text = ""
                    tvJobLocation.text = ""
                    tvJobSalary.text = ""

                }

            }

        }


    }

    /**
     * Implemented by the owner of the adapter. offerId and isSelected describe the favourite
     * toggle, and onItemClick receives the full offer.
     */
    interface OnItemClickListener {
        fun onFavoriteClicked(offerId: Int, isSelected: Boolean)
        fun onItemClick(offer: OfferDetails)
    }
}
