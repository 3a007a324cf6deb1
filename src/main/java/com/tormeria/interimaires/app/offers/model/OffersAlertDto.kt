/*
 * Jackson wrapper that reads an OfferAlertDto from the JSON key alert.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersAlertDto (
    @param:JsonProperty("alert")
    val alertDto: OfferAlertDto
)
