/*
 * Holds the salary block as Jackson reads it from JSON; each nullable field mirrors one of
 * OffersDetailsSalary's.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersDetailsSalaryDto(
    @JsonProperty("type") val type: Int?,
    @JsonProperty("minimum") val minimum: String?,
    @JsonProperty("maximum") val maximum: String?,
    @JsonProperty("numberOfMonth") val numberOfMonth: Float?,
    @JsonProperty("other") val other: Int?
)
