/*
 * Wire form of favourite offer ids from "offerIds", empty by default.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FavoritesDto(
    @JsonProperty("offerIds")
    val offerIds: List<Int> = emptyList()
)
