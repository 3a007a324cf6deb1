/*
 * Nullable list of applications, empty by default, read from the "applications" key.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Applications(
    @JsonProperty("applications")
    val applications: List<Application>? = emptyList()
)
