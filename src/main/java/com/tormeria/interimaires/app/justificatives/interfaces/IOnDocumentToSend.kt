/*
 * Callback for document preparation that receives either a DocumentAttachment with a last-to-send
 * flag or a DocumentErrorType.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment

interface IOnDocumentToSend {
    fun onDocumentReadyToSend(documentAttachment: DocumentAttachment, isLastDocumentToSend: Boolean)
    fun onDocumentNotReadyToSend(error: DocumentErrorType)
}
