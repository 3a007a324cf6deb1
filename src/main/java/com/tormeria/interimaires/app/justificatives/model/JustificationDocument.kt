/*
 * Holds a supporting document's file details for display, and the companion builds one from a
 * Justification.
 */
package com.tormeria.interimaires.app.justificatives.model

data class JustificationDocument(
    val localId: Long?,
    val id: Long?,
    val mimeType: String,
    val name: String,
    val addedDate: String,
    var isDeletable: Boolean = true,
    val status : StatusEnum = StatusEnum.MISSING,
) {

    companion object {
        /**
         * A null extension, file name or upload date becomes an empty string, localId is always
         * null and isDeletable keeps its default of true.
         */
        fun getJustificationDocumentFromJustification(justification: Justification) =
            JustificationDocument(
                localId = null,
                id = justification.id,
                mimeType = justification.extension ?: "",
                name = justification.fileName ?: "",
                addedDate = justification.docUploadDate ?: "",
                status = justification.status
            )
    }
}
