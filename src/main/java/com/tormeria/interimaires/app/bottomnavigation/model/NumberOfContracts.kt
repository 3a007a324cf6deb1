/*
 * JSON payload pairing an email with its number of contracts to sign.
 */
package com.tormeria.interimaires.app.bottomnavigation.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NumberOfContracts(
    @JsonProperty("numberOfContractsToSign")
    val numberOfContractsToSign: Int,
    @JsonProperty("email")
    val email: String
)
