/*
 * JSON form of a language, binding nullable id, level and label strings by key name.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LanguageDto (
    @JsonProperty("id")
    val id: String?,
    @JsonProperty("level")
    val level: String?,
    @JsonProperty("label")
    val label: String?,
)
