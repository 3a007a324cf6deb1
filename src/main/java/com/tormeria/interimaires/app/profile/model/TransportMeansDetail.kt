/*
 * Jackson-mapped transport code, passed with the TransportMeans value list to the ProfessionalInfo
 * base constructor.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

data class TransportMeansDetail(
    @JsonProperty("codeTransport")
    val codeTransport: String?
) : ProfessionalInfo(codeTransport, TransportMeans.getValues())
