/*
 * Jackson-mapped body holding a file name, content type and Base64 document under the JSON keys
 * filename, contentType and document.
 */
package com.tormeria.interimaires.app.justificatives.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field visibility ANY lets Jackson read and write the private contentType and document fields
 * directly.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class DocumentBody(

    /**
     * Document name
     */
    @JsonProperty("filename")
    val filename: String = "",

    /**
     * File type
     */
    @JsonProperty("contentType")
    private val contentType: String = "",

    /**
     * Base64 encoded document
     */
    @JsonProperty("document")
    private val document: String = ""
) {

    /**
     * Create a [DocumentAttachment] from this body
     */
    fun toDocumentAttachment(id: Long?): DocumentAttachment {
        // The date is left empty and size keeps its default of 0.
        return DocumentAttachment(
            id,
            Document(
                filename,
                contentType,
                "",
                document
            )
        )
    }

}
