// Stand-in for the ID-capture SDK's DocumentResponse: the gateway's answer to create-document.
package com.welnolin.idcheckio.gateway.model.response

data class DocumentResponse(
    val documentUid: String? = null,
    val emrtdStatus: EmrtdStatus? = null
)
