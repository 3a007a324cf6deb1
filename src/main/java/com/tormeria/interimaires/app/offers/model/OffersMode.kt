/*
 * Lists the offer screen modes, each with its header string, its no-results string and whether
 * search criteria are displayed.
 */
package com.tormeria.interimaires.app.offers.model

import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class OffersMode(
    @StringRes val headerText: Int,
    @StringRes val noResultsText: Int,
    val isDisplaySearchCriteria: Boolean
) {
    /**
     * Only OFFERS and OFFERS_ALERT set isDisplaySearchCriteria to true.
     */
    OFFERS(R.string.number_offers, R.string.no_offers_results, true),
    OFFERS_ALERT(R.string.number_offers, R.string.no_offers_results, true),
    FAVORITES(R.string.number_favorites, R.string.favorites_no_result, false),
    ALERTS(R.string.number_alerts, R.string.alerts_no_result, false),
    OFFERS_APPLIED(R.string.old_applications, 0, false)
}
