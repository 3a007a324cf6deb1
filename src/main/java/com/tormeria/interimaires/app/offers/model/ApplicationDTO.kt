/*
 * Wire form of one application, read from the JSON "offer" key.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ApplicationDTO(
    @JsonProperty("offer")
    val offer: OfferDetailsDto? = null,
)
