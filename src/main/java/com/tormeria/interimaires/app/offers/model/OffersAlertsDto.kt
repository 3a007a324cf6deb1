/*
 * Jackson reads the JSON "alerts" array into alertsDto, which defaults to empty.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersAlertsDto(
    @JsonProperty("alerts") val alertsDto: List<OfferAlertDto> = emptyList()
)
