/*
 * Jackson-mapped contract code and label; only the code, together with TypeContrat's constants,
 * goes to the ProfessionalInfo base.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

data class TypeContratsDetail(
	@JsonProperty("code")
	val code: String?,

	@JsonProperty("label")
	val label: String?
) : ProfessionalInfo(code, TypeContrat.values)
