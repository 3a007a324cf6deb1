/*
 * Maps the JSON locality object, with keys such as idTypeLocalisation and libelle, to Kotlin
 * properties for Jackson in both directions; unlike OfferLocality, label is non-null and there is
 * no labelRes.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OfferLocalityDto(
    @param:JsonProperty("idTypeLocalisation")
    @get:JsonProperty("idTypeLocalisation")
    val typeId: Int,

    @param:JsonProperty("id")
    val id: String,

    @param:JsonProperty("libelle")
    @get:JsonProperty("libelle")
    val label: String,

    @param:JsonProperty("numeroDepartement")
    @get:JsonProperty("numeroDepartement")
    val departmentNumber: String?,

    @param:JsonProperty("codePostal")
    @get:JsonProperty("codePostal")
    val postalCode: String?
)
