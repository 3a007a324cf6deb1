// Stand-in for the ID-capture SDK's IdcheckioResult: the outcome of a capture.
package com.welnolin.idcheckio.sdk.interfaces.result

import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg

/**
 * @property images one entry per captured side, in capture order.
 * @property document the data read from the document, if it was recognised.
 * @property sessionInfos non-fatal errors met during an online session.
 * The uids are set by an online session only.
 */
class IdcheckioResult {
    val images: MutableList<ImageResult> = ArrayList()
    var document: Document? = null
    val sessionInfos: List<ErrorMsg> = ArrayList()
    var folderUid: String? = null
    var documentUid: String? = null
    var taskUid: String? = null
    var attachmentTaskUids: List<String>? = null
    var attachmentDocumentUids: List<String>? = null
}
