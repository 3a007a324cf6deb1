/*
 * Profile study level kept as a nullable numeric code, which is handed to ProfessionalInfo
 * together with the full StudyLevel list.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class StudyLevelDetail(
    @JsonProperty("codeNiveauEtude")
    val codeNiveauEtude: Int?
) : ProfessionalInfo(codeNiveauEtude, StudyLevel.getValues()) {

    companion object {
        /**
         * Builds a detail from an enum constant using its id. For example, BAC gives
         * codeNiveauEtude 2.
         */
        fun getStudyLevelDetailFromEnum(level: StudyLevel): StudyLevelDetail {
            return StudyLevelDetail(
                codeNiveauEtude = level.id
            )
        }
    }
}
