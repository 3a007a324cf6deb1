package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class that represents the contract types to send.
 * @property typesContrat The list of contract types to send.
 */
data class ContractTypesToSend(
    // The list of contract types to send.
   @JsonProperty("typesContrat")
    val typesContrat: List<String>,
)
