/*
 * Holds a postal address as six nullable, mutable strings mapped to JSON keys, each defaulting to
 * empty, and compares addresses field by field.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This data class represents a FullAddress object with the following properties:
 * - numVoie: <String?>
 * - typeVoie: <String?>
 * - nomVoie: <String?>
 * - complementAdresse: <String?>
 * - codePostal: <String?>
 * - commune: <String?>
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class FullAddress(
    @JsonProperty("numVoie")
    var numVoie: String? = "",

    @JsonProperty("typeVoie")
    var typeVoie: String? = "",

    @JsonProperty("nomVoie")
    var nomVoie: String? = "",

    @JsonProperty("complementAdresse")
    var complementAdresse: String? = "",

    @JsonProperty("codePostal")
    var codePostal: String? = "",

    @JsonProperty("commune")
    var commune: String? = "",

) {

    /**
     * Compares all six fields with ==. A null field and an empty field count as different values.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is FullAddress){
            other.numVoie == this.numVoie
                    && other.nomVoie == this.nomVoie
                    && other.typeVoie == this.typeVoie
                    && other.codePostal == this.codePostal
                    && other.commune == this.commune
                    && other.complementAdresse == this.complementAdresse
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // On a nullable String, hashCode() resolves to Kotlin's null-safe extension, so a null
        // numVoie gives 0, like the other fields.
        var result = numVoie.hashCode()
        // Each step multiplies by 31 and adds the next field. It uses the same six fields as
        // equals, so addresses that are equal always get equal hashes.
        result = 31 * result + (typeVoie?.hashCode() ?: 0)
        result = 31 * result + (nomVoie?.hashCode() ?: 0)
        result = 31 * result + (complementAdresse?.hashCode() ?: 0)
        result = 31 * result + (codePostal?.hashCode() ?: 0)
        result = 31 * result + (commune?.hashCode() ?: 0)
        return result
    }

}
