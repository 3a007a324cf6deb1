/*
 * Jackson reads the "applications" array here; the list is nullable, so readers must handle null.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersApplicationsDto(
        @JsonProperty("applications") val applicationsDTO: List<ApplicationDTO>? = emptyList()
)
