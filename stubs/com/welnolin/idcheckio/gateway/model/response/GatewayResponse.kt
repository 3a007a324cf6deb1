// Stand-in for the ID-capture SDK's GatewayResponse: the ids the gateway answers with.
package com.welnolin.idcheckio.gateway.model.response

/** Each call fills only the ids it concerns. */
data class GatewayResponse(
    val folderUid: String? = null,
    val documentUid: String? = null,
    val taskUid: String? = null,
    val token: String? = null
)
