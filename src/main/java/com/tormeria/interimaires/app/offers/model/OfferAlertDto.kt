/*
 * Holds a saved offer alert as Jackson maps it to and from the server, with every field given a
 * default so a partial payload still builds an object. Frequencies default to the NEVER id and
 * lists to empty. The Kotlin names distance and cityCode are read and written under the JSON keys
 * rayon and codeCommune, because both the parameter and its getter carry the key.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An Offer Alert used to communicate with the server
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class OfferAlertDto(
        @JsonProperty("name") var name: String = "",
        @JsonProperty("alertId") val alertId: Int = 0,
        @JsonProperty("mailFrequency") var mailFrequency: Int? = NotificationFrequency.NEVER.id,
        @JsonProperty("pushFrequency") var pushFrequency: Int? = NotificationFrequency.NEVER.id,
        @JsonProperty("keyWords") val keyWords: String? = "",
        @JsonProperty("jobApplicantSectorIds") val jobApplicantSectorIds: List<Int>? = emptyList(),
        @JsonProperty("clientSectorIds") val clientSectorIds: List<Int>? = emptyList(),
        @JsonProperty("contractIds") val contractIds: List<Int>? = emptyList(),
        @JsonProperty("localisationIds") val localisationIds: List<Int>? = emptyList(),
        @JsonProperty("localisations") val localisations: List<OfferLocalityDto>? = emptyList(),
        @JsonProperty("rayon") @get:JsonProperty("rayon") val distance: String? = "",
        @JsonProperty("noncadre") val noncadre: Boolean = false,
        @JsonProperty("cadre") val cadre: Boolean = false,
        @JsonProperty("codeCommune") @get:JsonProperty("codeCommune") var cityCode: String? = ""
) {
    companion object {
        /**
         * This is a compile-time limit for alert names; nothing in this class checks or cuts name
         * against it.
         */
        const val NAME_MAX_LENGTH = 15
    }
}
