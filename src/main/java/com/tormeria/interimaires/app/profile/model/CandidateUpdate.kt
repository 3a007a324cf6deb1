/*
 * Carries civility, names and address under the JSON keys shown. Unlike AccountInformation, every
 * field is non-null with a default, and civility starts at 1.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class CandidateUpdate(
    @JsonProperty("civility") var civility: Int = 1,
    @JsonProperty("firstName") var firstName: String = "",
    @JsonProperty("lastName") var lastName: String = "",
    @JsonProperty("adresse") var adresse: FullAddress = FullAddress()
)
