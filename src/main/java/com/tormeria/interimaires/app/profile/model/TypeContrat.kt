/*
 * Lists the contract types, each with a wire id, a string resource label and a tracking name.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

enum class TypeContrat(override val id: String, override val libelleRes: Int, val trackingName: String) : ProfileInfoEnum {
	INTERIM_MISSION("3", R.string.interim, "Intérim"),
	CDD("1", R.string.cdd_parenthesis, "CDD"),
	CDI("2", R.string.cdi_parenthesis, "CDI"),
	CDII("A", R.string.cdi_interim_parenthesis, "CDI Intérim"),
	STUDY_CONTRACT("5", R.string.study_contract_detailed, "Alternance"),
	INTERNSHIP("4", R.string.internship, "Stage");

	companion object {
		/**
		 * Searches the constants in order and returns null for an unknown id; for example "A"
		 * gives "CDI Intérim" and "9" gives null.
		 */
		fun getTrackingNameForId(id: String): String? {
			values().find { it.id == id }?.let {
				return it.trackingName
			}
			return null
		}

		/**
		 * Upcasts the constants to List<ProfileInfoEnum>, the form that TypeContratsDetail passes
		 * to ProfessionalInfo.
		 */
		val values: List<ProfileInfoEnum> get() = values().toList()
	}
}
