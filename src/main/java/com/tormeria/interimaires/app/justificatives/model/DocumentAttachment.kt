/*
 * Upload-ready document record built from a Document, from a Justification, or empty; localId
 * comes from the creation time in milliseconds.
 */
package com.tormeria.interimaires.app.justificatives.model

import java.util.Date

class DocumentAttachment {
    companion object {
        /**
         * Create an [DocumentAttachment] from a [Justification]
         */
        fun getJustificationDocumentFromJustification(justification: Justification): DocumentAttachment {
            // Null justification fields become empty strings and the content stays empty. The
            // extension is passed as the content type, which the constructor drops.
            val document = Document(
                justification.fileName ?: "",
                justification.extension ?: "",
                justification.docUploadDate ?: "",
                ""
            )
            return DocumentAttachment(justification.id, document)
        }
    }

    /**
     * Local id of document, taken from the creation time
     */
    val localId: Long

    /**
     * Document id
     */
    var id: Long?
        private set

    /**
     * Upload date
     */
    var date: String
        private set

    /**
     * Base64 encoded document
     */
    var base64Content: String?
        private set

    /**
     * Document name
     */
    var fileName: String?
        private set

    /**
     * File document weight
     */
    var size: Int
        private set

    /**
     * Takes the name, date and content from the document but not its contentType; size defaults to
     * 0.
     */
    constructor(id: Long?, document: Document, size: Int = 0) {
        this.localId = Date().time
        this.id = id
        this.base64Content = document.base64EncodedContent
        this.fileName = document.fileName
        this.date = document.date
        this.size = size
    }

    constructor() {
        this.localId = Date().time
        this.id = null
        this.base64Content = null
        this.fileName = null
        this.date = ""
        this.size = 0
    }

    /**
     * Requires fileName to be set. For "scan.v2.jpg" the last dot gives ".jpg", and dropping that
     * dot yields "jpg"; a name with no dot gives "pdf".
     */
    val extension: String get() = if (this.fileName!!.contains(".")) {
        this.fileName!!.substring(this.fileName!!.lastIndexOf(".")).substring(1)
    } else {
        "pdf"
    }
}
