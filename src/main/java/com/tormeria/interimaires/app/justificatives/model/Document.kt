/*
 * Value holder for a named, dated file with its content type and Base64 content, compared by
 * value.
 */
package com.tormeria.interimaires.app.justificatives.model

class Document(
    val fileName: String,
    private val contentType: String,
    val date: String,
    val base64EncodedContent: String
) {

    /**
     * Two documents are equal only when all four fields match, including the private contentType.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Document) return false

        if (fileName != other.fileName) return false
        if (contentType != other.contentType) return false
        if (date != other.date) return false
        if (base64EncodedContent != other.base64EncodedContent) return false

        return true
    }

    /**
     * Combines the same four fields with the usual multiplier of 31, so equal documents give equal
     * hash codes.
     */
    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + base64EncodedContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "Document(fileName=$fileName, contentType=$contentType, date=$date, base64EncodedContent=$base64EncodedContent)"
    }


}
