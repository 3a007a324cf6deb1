// Stand-in for the ID-capture SDK's CISInterface: told how each online operation ended.
package com.welnolin.idcheckio.sdk.interfaces.cis

import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg

interface CISInterface {
    /** [taskUid] tells ADD_ATTACHMENT answers apart. */
    fun onCISSuccess(operationType: CISEnum, data: Any?, taskUid: String? = null)

    fun onCISFailed(operationType: CISEnum, error: ErrorMsg?)
}
