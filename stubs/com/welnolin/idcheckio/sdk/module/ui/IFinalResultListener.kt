// Stand-in for the ID-capture SDK's IFinalResultListener: told how a capture ended.
package com.welnolin.idcheckio.sdk.module.ui

import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult

interface IFinalResultListener {
    fun onSdkEnd(result: IdcheckioResult)

    /** [fatal]: the capture stops. */
    fun onSdkFailed(error: ErrorMsg, fatal: Boolean)

    fun onNfcEnd()
}
