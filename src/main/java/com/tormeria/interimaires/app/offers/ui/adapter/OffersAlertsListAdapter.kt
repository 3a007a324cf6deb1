/*
 * Shows job-offer alerts as RecyclerView rows, where each item is a UiState wrapping an OfferAlert
 * and list changes are diffed by AlertsDiffCallBack. onCreateViewHolder inflates a row binding,
 * and onBindViewHolder passes the state at that position to the holder's bind. bind sets the
 * loader on the accessory button and then either fills the row from the alert or blanks every
 * field. Taps go out through OnItemClickListener: the see-offers button sends the whole alert and
 * the accessory button sends only its alertId. Because context is nullable, texts and icons taken
 * from resources come out null when it is absent.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.offers.model.OfferContractTypes
import com.tormeria.interimaires.app.offers.model.OfferStatusTypes
import com.tormeria.interimaires.app.setUnderline
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.isLoading
import com.tormeria.interimaires.databinding.ListItemOffersAlertBinding

class OffersAlertsListAdapter(
    private val context: Context?,
    private val listener: OnItemClickListener
) : ListAdapter<UiState<OfferAlert>, OffersAlertsListAdapter.OffersAlertsListAdapterViewHolder>(AlertsDiffCallBack()) {
    /**
     * The listener is passed in explicitly rather than read from the outer adapter, so each holder
     * keeps its own reference.
     */
    inner class OffersAlertsListAdapterViewHolder(
        private val binding: ListItemOffersAlertBinding,
        private val listener: OnItemClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The loader is set first, from isLoading alone, before it is known whether the state
         * carries an alert.
         */
        fun bind(state: UiState<OfferAlert>) {
            with(binding) {
                if (state.isLoading) {
                    btAccessory.showLoader()
                } else {
                    btAccessory.hideLoader()
                }

                // When there is no alert, the else branch clears every view so a recycled row does
                // not keep text or listeners from an earlier alert.
                val item = state.orNull
                // A missing offersIds list counts as zero offers, which shows the no-offers label.
                val offersCount = item?.offersIds?.size ?: 0
                if (item != null) {
                    tvAlertTitle.text = item.name
                    btAccessory.setOnClickListener { listener.onAccessoryClicked(item.alertId) }
                    // Change the icon according to the alert notifications options
                    val icon = if (!item.isMailNotificationEnabled() && !item.isPushNotificationEnabled()) {
                        R.drawable.ic_notifications_off
                    } else {
                        R.drawable.ic_notifications
                    }
                    chipNotification.chipIcon = context?.let { ContextCompat.getDrawable(it, icon) }
                    // The both-enabled case must come first, otherwise the mail-only branch would
                    // match an alert that has both enabled.
                    chipNotification.text = when {
                        item.isMailNotificationEnabled() && item.isPushNotificationEnabled() -> context?.getString(R.string.notifications_mail_push)
                        item.isMailNotificationEnabled() -> context?.getString(R.string.notifications_mail)
                        item.isPushNotificationEnabled() -> context?.getString(R.string.notifications_push)
                        else -> context?.getString(R.string.notifications_none)
                    }

                    tvJobSearch.text = if (item.keyWords.isNullOrEmpty()) context?.getString(R.string.jobs_all) else item.keyWords

                    // A null or empty list shows the all-localities text. A single place shows its
                    // label plus the distance, e.g. distance 15 gives "label - 15 km". Two or more
                    // places are comma-joined and the distance is left out.
                    tvJobLocation.text = item.localisations.let {
                        if (it.isNullOrEmpty()) context?.getString(R.string.localities_all) else {
                            if (it.size <= 1) {
                                val distance = if (item.distance !== null && item.distance > 0) " - ${item.distance} km" else ""
                                "${it.elementAt(0).fullLabel}$distance"
                            } else {
                                // While the accumulator is blank it takes the next label, or stays
                                // blank if that label is null; after that each label is appended
                                // after ", ".
                                it.fold("") { result, nextItem ->
                                    if (result.isBlank()) nextItem.fullLabel ?: result
                                    else "$result, ${nextItem.fullLabel}"
                                }
                            }
                        }
                    }

                    tvContractType.text = item.contractIds.let {
                        // The all-contracts text is used when there are no ids or at least as many
                        // ids as OfferContractTypes has values, e.g. 3 ids against 3 enum values.
                        // Otherwise each id maps to its display name, an unknown id or a missing
                        // context gives "", and names are joined by "," with no space.
                        if (it.isNullOrEmpty() || it.size >= OfferContractTypes.values().size) context?.getString(R.string.contract_types_all)
                        else it.mapNotNull { id ->
                            return@mapNotNull OfferContractTypes.fromValue(id)
                                ?.let {
                                    context?.getString(it.displayNameRes)
                                        ?: ""
                                }
                                ?: ""
                        }.joinToString(",")
                    }

                    // If cadre equals noncadre, the all-statuses text is shown; otherwise the
                    // status is looked up from the cadre value alone, and an unknown value leaves
                    // the text null.
                    val status = item.cadre.let { cadre ->
                        if (item.cadre == item.noncadre) context?.getString(R.string.status_all)
                        else OfferStatusTypes.fromValue(cadre)?.let { context?.getString(it.displayNameRes) }
                    }
                    tvStatus.text = status

                    // With offers the button shows and the no-offers label hides; INVISIBLE keeps
                    // each view's space in the layout.
                    btSeeOffers.visibility = when (offersCount > 0) {
                        true -> View.VISIBLE
                        false -> View.INVISIBLE
                    }

                    tvNoOffers.visibility = when (offersCount > 0) {
                        true -> View.INVISIBLE
                        false -> View.VISIBLE
                    }

                    if (offersCount > 0) {
                        // The plural form is chosen from offersCount, and the same count fills the
                        // placeholder, e.g. 3 selects the form for 3 and inserts "3".
                        val offersCountString = context?.resources?.getQuantityString(R.plurals.see_offers_number, offersCount, offersCount)
                        btSeeOffers.text = SpannableString(offersCountString).apply { this.setUnderline() }
                        btSeeOffers.setOnClickListener { listener.onItemClick(item) }
                    }
                } else {
                    tvAlertTitle.text = ""
                    btAccessory.setOnClickListener(null)
                    chipNotification.chipIcon = null
                    chipNotification.text = ""
                    tvJobSearch.text = ""
                    tvJobLocation.text = ""
                    tvContractType.text = ""
                    tvStatus.text = ""
                    // In an empty row the button is GONE, so unlike the filled case it takes no
                    // space.
                    btSeeOffers.visibility = View.GONE
                    tvNoOffers.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OffersAlertsListAdapterViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ListItemOffersAlertBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return OffersAlertsListAdapterViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holderAlerts: OffersAlertsListAdapterViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holderAlerts.bind(item)

    }

    /**
     * The host screen implements this to handle opening an alert's offers and the per-alert
     * accessory action.
     */
    interface OnItemClickListener {
        fun onItemClick(alert: OfferAlert)
        fun onAccessoryClicked(alertId: Int)
    }


}
