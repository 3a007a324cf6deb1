/*
 * Jackson DTO whose offerIds list is read from the "offerIds" JSON key.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OffersSearchIdDto(
    @JsonProperty("offerIds")
    val offerIds: List<Int> = emptyList()
)
