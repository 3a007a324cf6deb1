/*
 * Models one justification document record that Jackson reads and writes as JSON, with each
 * @get:JsonProperty repeating the field's JSON name so the getter uses the same name. Raw codes
 * are interpreted on demand: type resolves from justifType plus justifCat, and status maps
 * justifStateCode and then adjusts it for the current user status from UserStatusUtils. The
 * companion builds placeholder entries for missing documents and filters lists down to wanted
 * types, relying on both derived properties.
 */
package com.tormeria.interimaires.app.justificatives.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils

/**
 * NON_NULL leaves null properties out when serializing, and field visibility ANY lets Jackson
 * reach the private libelle fields too.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class Justification(

    @JsonProperty("id") val id: Long,

    @JsonProperty("idRessource") val idRessource: String,

    /* Type */
    @get:JsonProperty("typeJustif")
    @JsonProperty("typeJustif")
    val justifType: String,

    @JsonProperty("libelleTypeJustif")
    private val libelleTypeJustif: String? = "",

    @get:JsonProperty("categJustif")
    @JsonProperty("categJustif")
    var justifCat: String,

    @JsonProperty("libelleCategJustif")
    private val libelleCategJustif: String? = "",

    @JsonProperty("paysDelivranceDoc")
    val paysDelivranceDoc: String? = "",

    @get:JsonProperty("libelleDoc")
    @JsonProperty("libelleDoc")
    val fileName: String? = null,

    @get:JsonProperty("formatDoc")
    @JsonProperty("formatDoc")
    val extension: String? = null,

    @get:JsonProperty("dateDepotDoc")
    @JsonProperty("dateDepotDoc")
    val docUploadDate: String? = null,

    @get:JsonProperty("collaborateurDepotDoc")
    @JsonProperty("collaborateurDepotDoc")
    val docUploadContributor: String? = "",

    @JsonProperty("collaborateurQualifJustif")
    val collaborateurQualifJustif: String? = "",

    @get:JsonProperty("dateFinValiditeDoc")
    @JsonProperty("dateFinValiditeDoc")
    val docValidityEndDate: String? = "",

    @JsonProperty("dateCreationJustif")
    val dateCreationJustif: String? = "",

    @JsonProperty("dateModificationJustif")
    val dateModificationJustif: String? = "",

    @JsonProperty("dateModificationDocument")
    val dateModificationDocument: String? = "",

    @JsonProperty("numDoc")
    val numDoc: String? = "",

    @JsonProperty("niveauJustif")
    val niveauJustif: String? = "",

    @JsonProperty("organismeDelivrance")
    val organismeDelivrance: String? = "",

    @get:JsonProperty("codeEtatJustificatif")
    @JsonProperty("codeEtatJustificatif")
    val justifStateCode: Int,

    @get:JsonProperty("codeMotifAbandon")
    @JsonProperty("codeMotifAbandon")
    val justifDeclinedMotiveCode: Int? = null,

    @get:JsonProperty("codeMotifRefus")
    @JsonProperty("codeMotifRefus")
    val justifRejectionMotiveCode: Int? = null
) {
    // Marked ignored so it is not written to JSON; it is recomputed on every read and is null when
    // the lookup returns no type.
    @get:JsonIgnore
    val type: JustificationType?
        get() {
            return JustificationType.getJustificationTypeByCategory(justifType, justifCat)
        }

    // True only for UPDATE status with no abandon code or a code other than DOCUMENT_EXPIRED:
    // UPDATE with a null code gives true, UPDATE with the expired code gives false, and any other
    // status gives false.
    fun isDocumentToIgnore(status: StatusEnum): Boolean {
        return (status == StatusEnum.UPDATE
                && (justifDeclinedMotiveCode == null
                        || justifDeclinedMotiveCode != JustificationMotiveUpdateEnum.DOCUMENT_EXPIRED.code))
    }

    val status: StatusEnum
        get() {
            val userStatus: UserStatus? = UserStatusUtils.getUserStatus()
            // An unknown state code falls back to MISSING.
            val justificationStatus: StatusEnum = StatusEnum.getStatusById(justifStateCode) ?: StatusEnum.MISSING

            // Candidates see an in-progress document as ADDED; other user statuses, including
            // null, get the mapped status unchanged.
            return if (userStatus == UserStatus.CANDIDATE && justificationStatus == StatusEnum.PROGRESS) {
                StatusEnum.ADDED
            } else {
                justificationStatus
            }
        }

    // Only a positive id is an existing one
    fun getId(): Long? {
        // Placeholders built with a null id carry -1, so they report null here; zero does too.
        return if (id > 0L) id else null
    }

    companion object {
        /**
         * Creates a placeholder in MISSING state; a null category becomes empty, and every
         * optional field keeps its default.
         */
        fun getEmptyObjectFromStatus(justificationType: JustificationType, category: String?, id: Long?): Justification {
            return Justification(
                id = id ?: -1,
                idRessource = "",
                justifType = justificationType.type,
                justifCat = category ?: "",
                justifStateCode = StatusEnum.MISSING.id
            )
        }

        fun filterObjectByJustificationType(dataToFilter: List<Justification>, justificationTypeList: List<JustificationType>): List<Justification> {
            val userStatus = UserStatusUtils.getUserStatus()

            return dataToFilter.filter { item ->
                val type: JustificationType? = item.type
                // Goes through the status getter, so for candidates PROGRESS already reads as
                // ADDED.
                val status: StatusEnum = item.status
                when {
                    // Missing driving licences are hidden from candidates
                    userStatus == UserStatus.CANDIDATE && type == JustificationType.DRIVING_LICENCE && status == StatusEnum.MISSING -> false
                    else                                                                                                             -> {
                        // Items whose type resolves to null are dropped, as are types absent from
                        // the list.
                        type != null && justificationTypeList.any { it == type }
                    }
                }
            }
        }
    }
}
