/*
 * Jackson reads the contract "type" and "label" JSON fields, both nullable.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersDetailsContractDto(
    @JsonProperty("type") val type: Int?,
    @JsonProperty("label") val label: String?)
