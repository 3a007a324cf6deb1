/*
 * Jackson reads the agency "id" and "label" JSON fields, both nullable.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersDetailsAgencyDto(
    @JsonProperty("id") val id: String?,
    @JsonProperty("label") val label: String?)
