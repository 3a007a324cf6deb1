/*
 * Carries one licence id under the JSON key idPermis, and hands it with every DrivingLicenses
 * entry to ProfessionalInfo.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

data class DrivingLicensesDetail(
    @JsonProperty("idPermis")
    val idPermis: Int?
): ProfessionalInfo(idPermis,DrivingLicenses.values)
