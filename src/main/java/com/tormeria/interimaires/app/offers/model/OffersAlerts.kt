/*
 * Holds the alerts of the domain model as a list that defaults to empty.
 */
package com.tormeria.interimaires.app.offers.model

data class OffersAlerts(
        val alerts: List<OfferAlert> = emptyList()
)
