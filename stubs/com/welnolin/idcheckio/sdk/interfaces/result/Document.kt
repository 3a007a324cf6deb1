// Stand-in for the ID-capture SDK's Document: the data read from a recognised document.
package com.welnolin.idcheckio.sdk.interfaces.result

/** Field names are matched by name against the keys the native engine returns. */
sealed class Document {
    var fields: MutableMap<IField, FieldData> = HashMap()
    var status: DocumentStatus? = null

    class IdentityDocument : Document() {
        enum class Field : IField { docType }
    }

    class VehicleRegistrationDocument : Document() {
        enum class Field : IField { docType }
    }
}
