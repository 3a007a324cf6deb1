/*
 * Packs three phone numbers and an email into a map keyed by the property names. Empty strings are
 * kept in the map.
 */
package com.tormeria.interimaires.app.profile.model

data class AssociatePersonalInfoUpdate(
    var phone1: String = "",
    var phone2: String = "",
    var phone3: String = "",
    var email: String = ""
) {
    fun getMap(): HashMap<String, Any> = hashMapOf(
        "phone1" to phone1,
        "phone2" to phone2,
        "phone3" to phone3,
        "email" to email,
    )
}
