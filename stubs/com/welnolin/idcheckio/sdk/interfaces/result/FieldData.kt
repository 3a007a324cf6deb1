// Stand-in for the ID-capture SDK's FieldData: the value read for one document field.
package com.welnolin.idcheckio.sdk.interfaces.result

data class FieldData(val value: String)
