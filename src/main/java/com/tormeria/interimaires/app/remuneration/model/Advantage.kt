/*
 * Holds one advantage decoded by Jackson from JSON keys id, label, type and url.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Advantage(@JsonProperty("id") val id: Int,
                     @JsonProperty("label") val label: String,
                     @JsonProperty("type") val type: Int,
                     @JsonProperty("url") val url: String)
