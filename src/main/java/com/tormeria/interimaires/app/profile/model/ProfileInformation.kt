/*
 * Jackson-mapped candidate profile holding study level, commuting time, and lists of knowledge,
 * transport means, driving licences and contract types. Every field is nullable, so absent keys
 * deserialize to null rather than failing.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field visibility ANY lets Jackson bind the fields directly. Note that drivingLicenses is read
 * from and written to the key "driverLicense".
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class ProfileInformation(
    @JsonProperty("niveauEtude")
    val niveauEtude: StudyLevelDetail?,
    @JsonProperty("tempsTrajet")
    val tempsTrajet: CommutingTimeDetail?,
    @JsonProperty("knowledgeCandidat")
    val knowledgeCandidat: MutableList<KnowledgeDetail>?,
    @JsonProperty("moyensTransport")
    val moyensTransport: MutableList<TransportMeansDetail>?,
    @JsonProperty("driverLicense")
    val drivingLicenses: MutableList<DrivingLicensesDetail>?,
    @JsonProperty("typeContrats")
    val typeContrats: MutableList<TypeContratsDetail>?,
    @JsonProperty("transportAccepte")
    val transportAccepte: Boolean?
)
