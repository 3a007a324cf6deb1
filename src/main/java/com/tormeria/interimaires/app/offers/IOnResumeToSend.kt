/*
 * Receives the result of preparing a picked resume: the encoded Resume with its size in kilobytes,
 * or the reason it was rejected.
 */
package com.tormeria.interimaires.app.offers

import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.profile.model.Resume

interface IOnResumeToSend {
    fun onDocumentReadyToSend(fileAttachmentFormat: Resume, sizeInKb: Int)
    fun onDocumentNotReadyToSend(documentErrorType: DocumentErrorType)
}
