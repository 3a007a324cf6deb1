package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

/**
 * CommutingTimeDetail is a data class that represents the details about a commuting time.
 * It is annotated with [JsonAutoDetect] for automatic JSON serialization/deserialization.
 * @property idTempsTrajet The ID of the commuting time.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class CommutingTimeDetail(
    @JsonProperty("idTempsTrajet")
    val idTempsTrajet: Int?
) : ProfessionalInfo(idTempsTrajet,CommutingTime.getValues()) {

    /**
     * Builds details from the enum so callers never pass a raw id by hand.
     */
    companion object {
        /**
         * Converts a [CommutingTime] enum to a [CommutingTimeDetail] data class.
         * @param commutingTime The [CommutingTime] enum to convert.
         * @return The corresponding [CommutingTimeDetail] data class.
         */
        fun getCommutingTimeDetailFromEnum(commutingTime: CommutingTime): CommutingTimeDetail {
            // Only the enum's id is kept, and it is what gets serialized as "idTempsTrajet".
            return CommutingTimeDetail(commutingTime.id)
        }
    }

}
