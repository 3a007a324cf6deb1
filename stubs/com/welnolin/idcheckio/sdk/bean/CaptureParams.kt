// Stand-in for the ID-capture SDK's CaptureParams: the document type and parameters of a capture.
package com.welnolin.idcheckio.sdk.bean

import java.io.Serializable

/** Travels in Bundles and Intents, so every value put in it must be Serializable. */
class CaptureParams : Serializable {
    var documentType: DocumentType = DocumentType.DISABLED
    val parameters: MutableMap<EnumParameters, Any> = HashMap()
    val extraParameters: MutableMap<EnumExtraParameters, Any> = HashMap()

    fun addParameters(key: EnumParameters, value: Any) {
        parameters[key] = value
    }

    fun addExtraParameters(key: EnumExtraParameters, value: Any) {
        extraParameters[key] = value
    }

    fun getParameters(key: EnumParameters): Any? = parameters[key]

    override fun toString(): String =
        "CaptureParams(documentType=$documentType, parameters=$parameters, extraParameters=$extraParameters)"
}
