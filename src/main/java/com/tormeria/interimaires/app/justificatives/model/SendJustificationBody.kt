/*
 * Builds the JSON body that describes one justification being sent, from a Justification model and
 * a filename. Jackson reads the fields directly and leaves out any that are null. createObject
 * always sets the type, the category, their labels and the in-progress state. In edit mode it then
 * copies the stored justification's data over. Last, it fills in a document name and a "pdf"
 * format wherever these are still empty.
 */
package com.tormeria.interimaires.app.justificatives.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.justificatives.JustificationsNamesUtils

/**
 * In creation mode most fields stay at their null defaults, so NON_NULL sends only type, category,
 * their labels, state and the filled-in document name and format.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SendJustificationBody(
        @JsonProperty("id") var id: Long? = null,
        @JsonProperty("idRessource") var idRessource: String? = null,
        @JsonProperty("typeJustif") var typeJustif: String?,
        @JsonProperty("libelleTypeJustif") var libelleTypeJustif: String? = null,
        @JsonProperty("categJustif") val categJustif: String?,
        @JsonProperty("libelleCategJustif") var libelleCategJustif: String? = null,
        @JsonProperty("paysDelivranceDoc") var paysDelivranceDoc: String? = null,
        @JsonProperty("libelleDoc") var libelleDoc: String? = null,
        @JsonProperty("formatDoc") var formatDoc: String? = null,
        @JsonProperty("dateDepotDoc") var dateDepotDoc: String? = null,
        @JsonProperty("collaborateurDepotDoc") var collaborateurDepotDoc: String? = null,
        @JsonProperty("collaborateurQualifJustif") var collaborateurQualifJustif: String? = null,
        @JsonProperty("dateCreationJustif") var dateCreationJustif: String? = null,
        @JsonProperty("dateModificationJustif") var dateModificationJustif: String? = null,
        @JsonProperty("dateModificationDocument") var dateModificationDocument: String? = null,
        @JsonProperty("dateFinValiditeDoc") var dateFinValiditeDoc: String? = null,
        @JsonProperty("numDoc") var numDoc: String? = null,
        @JsonProperty("niveauJustif") var niveauJustif: String? = null,
        @JsonProperty("organismeDelivrance") var organismeDelivrance: String? = null,
        @JsonProperty("codeEtatJustificatif") var codeEtatJustificatif: Int,
        @JsonProperty("codeMotifAbandon") var codeMotifAbandon: Int? = null,
        @JsonProperty("codeMotifRefus") var codeMotifRefus: Int? = null
) {

    companion object {

        /**
         * Every body built by createObject carries this state, in both creation and edit mode.
         */
        const val CODE_ETAT_JUSTIFICATIF_IN_PROGRESS = 2
        /**
         * realId is used only in edit mode. filename is used only when the document name is still
         * null or empty after the copy step.
         */
        fun createObject(context: Context, justification: Justification, isCreationMode: Boolean, realId: Long?, filename: String): SendJustificationBody {

            // A label lookup that finds nothing gives "" rather than null, so both labels are
            // always sent. The category label is looked up by type and category together.
            var sendJustificationBody = SendJustificationBody(typeJustif = justification.justifType,
                    libelleTypeJustif = JustificationTypeEnum.getLabel(justification.justifType)?.label ?: "",
                    categJustif = justification.justifCat,
                    libelleCategJustif = JustificationCategoryEnum.getLabel(justification.justifType, justification.justifCat)?.label ?: "",
                    codeEtatJustificatif = CODE_ETAT_JUSTIFICATIF_IN_PROGRESS)

            // When editing, carry over the existing justification's data
            if(!isCreationMode) {
                // A non-null realId takes precedence over the id stored on the justification.
                sendJustificationBody.id = realId ?: justification.id
                sendJustificationBody.idRessource = justification.idRessource
                sendJustificationBody.paysDelivranceDoc = justification.paysDelivranceDoc
                sendJustificationBody.libelleDoc = justification.fileName
                sendJustificationBody.formatDoc = justification.extension
                sendJustificationBody.dateDepotDoc = justification.docUploadDate
                sendJustificationBody.collaborateurDepotDoc = justification.docUploadContributor
                sendJustificationBody.collaborateurQualifJustif = justification.collaborateurQualifJustif
                sendJustificationBody.dateCreationJustif = justification.dateCreationJustif
                sendJustificationBody.dateModificationJustif = justification.dateModificationJustif
                sendJustificationBody.dateModificationDocument = justification.dateModificationDocument
                sendJustificationBody.dateFinValiditeDoc = justification.docValidityEndDate
                sendJustificationBody.numDoc = justification.numDoc
                sendJustificationBody.niveauJustif = justification.niveauJustif
                sendJustificationBody.organismeDelivrance = justification.organismeDelivrance
                sendJustificationBody.codeMotifAbandon = justification.justifDeclinedMotiveCode
                sendJustificationBody.codeMotifRefus = justification.justifRejectionMotiveCode
            }

            // With filename "scan.jpg" the name becomes "scan.jpg". With an empty filename it
            // becomes the generated name plus ".pdf". In edit mode a non-empty stored fileName is
            // kept, and the filename argument is ignored.
            if(sendJustificationBody.libelleDoc.isNullOrEmpty()) {
                sendJustificationBody.libelleDoc = if(filename.isNotEmpty()) filename else JustificationsNamesUtils.getDocumentJustificationName(context) + ".pdf"
            }

            // In creation mode formatDoc is never set before this point, so it is always "pdf"
            // there.
            if(sendJustificationBody.formatDoc.isNullOrEmpty()) {
                sendJustificationBody.formatDoc = "pdf"
            }

            return sendJustificationBody

        }


    }

}
