package com.tormeria.interimaires.app.documents.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A contract waiting for the associate's signature; document.url is the signing page.
 */
data class Contract(
    @JsonProperty("document") val document: Document?,
    @JsonProperty("assignment") val assignment: Assignment?,
    @JsonProperty("customer") val customer: Customer?
) {
    data class Document(@JsonProperty("url") val url: String?)

    /**
     * startDate is in milliseconds since the epoch.
     */
    data class Assignment(
        @JsonProperty("id") val id: String?,
        @JsonProperty("startDate") val startDate: Long?
    )

    data class Customer(@JsonProperty("label") val label: String?)
}
