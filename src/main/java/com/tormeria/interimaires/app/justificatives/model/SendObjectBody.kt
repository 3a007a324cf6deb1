/*
 * Combines a justification body with its attached documents into one request body. createObject
 * maps each attachment to a DocumentBody. It passes a filename on to
 * SendJustificationBody.createObject only when exactly one document is attached.
 */
package com.tormeria.interimaires.app.justificatives.model

import android.content.Context
import android.webkit.MimeTypeMap
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class SendObjectBody(
        @JsonProperty("justificatif") val justificatif: SendJustificationBody,
        @JsonProperty("documents") val documents: List<DocumentBody>
) {

    companion object {
        fun createObject(context: Context, justificationDetails: Justification, documentAttachmentList: List<DocumentAttachment>, isCreationMode: Boolean, realId: Long?): SendObjectBody {
            val documentsBody = ArrayList<DocumentBody>(documentAttachmentList.size)
            // Attachments keep their order. A null name or content becomes "", and an extension
            // with no known MIME type gives contentType "". With two or more attachments the
            // justification gets "" as its filename, so it falls back to its stored or generated
            // name.
            documentAttachmentList.forEach {
                documentsBody.add(DocumentBody(filename = it.fileName ?: "", contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.extension)
                        ?: "", document = it.base64Content ?: ""))
            }
            // A single attached document gives its name to the justification
            return SendObjectBody(justificatif = SendJustificationBody.createObject(context, justificationDetails, isCreationMode, realId, if (documentsBody.size == 1) documentsBody[0].filename else ""), documents = documentsBody)
        }
    }

}
