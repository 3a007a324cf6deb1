// Stand-in for the ID-capture SDK's CISContext: the state of an online (identity service) session.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.idcheckio.sdk.interfaces.cis.CISType

/** The ids are filled in as the session goes; null means not known yet. */
class CISContext(
    var folderUid: String? = null,
    var cisType: CISType? = null,
    var referenceDocUid: String? = null,
    var referenceTaskUid: String? = null,
    var biometricConsent: Boolean? = null
) {
    var documentUid: String? = null
    var taskUid: String? = null
    val attachmentTaskUids: ArrayList<String> = ArrayList()
    val attachmentDocumentUids: ArrayList<String> = ArrayList()
}
