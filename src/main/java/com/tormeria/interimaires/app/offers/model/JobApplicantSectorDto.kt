/*
 * JSON form of a sector, with nullable id and label under those keys.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JobApplicantSectorDto(
    @JsonProperty("id")
    val id: Int?,
    @JsonProperty("label")
    val label: String?,
)
