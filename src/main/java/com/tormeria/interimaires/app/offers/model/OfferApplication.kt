/*
 * Pairs an offer id with an optional attachment id under fixed JSON keys.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OfferApplication (
    @JsonProperty("offerId") val offerId: Int,
    @JsonProperty("attachementId") val attachementId: Int?
)
