package com.tormeria.interimaires.app

import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferGuestTypes
import com.tormeria.interimaires.app.offers.model.OfferLocality

/**
 * Holds the offer search state: filters, redirection, locality and job query.
 */
internal class AppState {

    /**
     * All fields start null, meaning no filter, redirection, locality or query chosen yet.
     */
    var filters: List<OfferFilter>? = null
    var offerRedirection: OfferGuestTypes? = null
    var searchLocality: OfferLocality? = null
    var searchJobQuery: String? = null
}
