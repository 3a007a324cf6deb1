// Stand-in for the ID-capture SDK's UpdateDocumentRequest: body of the gateway's update-document call.
package com.welnolin.idcheckio.gateway.model.request.document

/** @property nfcAuthorized false when the user did not turn NFC on. */
data class UpdateDocumentRequest(val nfcAuthorized: Boolean)
