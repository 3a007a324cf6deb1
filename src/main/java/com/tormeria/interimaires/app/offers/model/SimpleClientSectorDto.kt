/*
 * Jackson DTO for a client sector whose id and label come from JSON and may be null.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SimpleClientSectorDto(
        @JsonProperty("id")
        val id: Int?,
        @JsonProperty("label")
        val label: String?
)
