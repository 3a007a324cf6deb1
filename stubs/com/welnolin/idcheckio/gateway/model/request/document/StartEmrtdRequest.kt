// Stand-in for the ID-capture SDK's StartEmrtdRequest: body of the gateway's start-chip-reading call.
package com.welnolin.idcheckio.gateway.model.request.document

data class StartEmrtdRequest(val emrtdOptions: EmrtdOptions)
