// Stand-in for the ID-capture SDK's DocumentStatus: the validity verdict on a document.
package com.welnolin.idcheckio.sdk.interfaces.result

enum class DocumentStatus {
    VALID,
    INVALID
}
