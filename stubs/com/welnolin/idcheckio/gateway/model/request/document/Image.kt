// Stand-in for the ID-capture SDK's Image: one Base64 picture in a DocumentRequest.
package com.welnolin.idcheckio.gateway.model.request.document

data class Image(
    val content: String,
    val documentPart: DocumentPartEnum,
    val type: TypeEnum
) {
    enum class DocumentPartEnum { RECTO, VERSO }

    /** DL: the picture as captured by the device. */
    enum class TypeEnum { DL }
}
