/*
 * Holds a candidate's profile as read or written by Jackson, and checks whether it is complete
 * enough to apply. The JSON keys "fullAdress" and "attachements" map to the properties fullAddress
 * and attachments. Both checks read the name and job list, but only getMissingInfo also requires
 * attachments.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.R

/**
 * Field visibility ANY lets Jackson use the backing fields whatever their visibility.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class AccountInformation(
    @JsonProperty("userId") var userId: Int? = 0,
    @JsonProperty("candId") var candId: Int? = 0,
    @JsonProperty("emailAdress") var emailAdress: String? = "",
    @JsonProperty("civility") var civility: Int? = 0,
    @JsonProperty("lastName") var lastName: String? = "",
    @JsonProperty("firstName") var firstName: String? = "",
    @JsonProperty("maxTravelTime") var maxTravelTime: Int = 0,
    @JsonProperty("phoneNumber") var phoneNumber: String? = "",
    @JsonProperty("fullAdress") var fullAddress: FullAddress? = null,
    @JsonProperty("experienceYears") var experienceYears: Int? = 0,
    @JsonProperty("listJobCode") var listJobCode: List<JobInformation>? = emptyList(),
    @JsonProperty("partner") var partner: Any? = null,
    @JsonProperty("availabilityDate") var availabilityDate: String? = "",
    @JsonProperty("attachements") var attachments: List<ResumeAttachment>? = emptyList()
) {
    /**
     * True only when the first name, last name and job list are each non-null and non-empty.
     * Attachments are not checked here.
     */
    fun canApplyToAnOffer() = !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() && !listJobCode.isNullOrEmpty()

    /**
     * Returns string resource ids in the fixed order last name, first name, jobs, resume, or an
     * empty list when nothing is missing. For example, a profile with both names but no jobs or
     * attachments gives [jobs_searched, resume].
     */
    fun getMissingInfo(): List<Int> {
        val missingInfo = mutableListOf<Int>()
        if (lastName.isNullOrEmpty())
            missingInfo.add(R.string.lastname)
        if (firstName.isNullOrEmpty())
            missingInfo.add(R.string.firstname)
        if (listJobCode.isNullOrEmpty())
            missingInfo.add(R.string.jobs_searched)
        if (attachments.isNullOrEmpty())
            missingInfo.add(R.string.resume)
        return missingInfo
    }
}
