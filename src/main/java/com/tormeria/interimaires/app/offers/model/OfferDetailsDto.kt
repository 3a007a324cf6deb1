/*
 * Holds one job offer's details as read from JSON. Jackson binds each field to the key named in
 * its @JsonProperty annotation.
 */
package com.tormeria.interimaires.app.offers.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only offerId and offerStatus are non-null, so JSON missing either key cannot be mapped, while
 * every other field may be absent or null. postulationDate and dateAddedInCart are var, so they
 * can be set after the object is built, unlike the rest.
 */
data class OfferDetailsDto(
    @JsonProperty("offerId") val offerId: Int,
    @JsonProperty("offerStatus") val offerStatus: Int,
    @JsonProperty("jobLabel") val jobLabel: String?,
    @JsonProperty("zipCode") val zipCode: Int?,
    @JsonProperty("cityLabel") val cityLabel: String?,
    @JsonProperty("localisationLabel") val localisationLabel: String?,
    @JsonProperty("completeJobLabel") val completeJobLabel: String?,
    @JsonProperty("wishedStartingDate") val wishedStartingDate: String?,
    @JsonProperty("contractDuration") val contractDuration: String?,
    @JsonProperty("jobDescription") val jobDescription: String?,
    @JsonProperty("clientDescription") val clientDescription: String?,
    @JsonProperty("profilDescription") val profilDescription: String?,
    @JsonProperty("wishedExperience") val wishedExperience: String?,
    @JsonProperty("numberOfJob") val numberOfJob: Int?,
    @JsonProperty("contract") val contract: OffersDetailsContractDto?,
    @JsonProperty("salary") val salary: OffersDetailsSalaryDto?,
    @JsonProperty("jobApplicantSector") val jobApplicantSector: JobApplicantSectorDto?,
    @JsonProperty("clientSector") val simpleClientSector: SimpleClientSectorDto?,
    @JsonProperty("agency") val agency: OffersDetailsAgencyDto?,
    @JsonProperty("publicationStartDate") val publicationStartDate: Long?,
    @JsonProperty("url") val url: String?,
    @JsonProperty("languages") val languages: List<LanguageDto>?,

    @JsonProperty("postulationDate") var postulationDate: Long?,
    @JsonProperty("dateAddedInCart") var dateAddedInCart: Long?
)
