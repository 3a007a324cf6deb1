// Stand-in for the ID-capture SDK's ICisListener: told how an online (identity service) session goes.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult

interface ICisListener {
    fun onCisReady(captureParams: CaptureParams)
    fun onFatalError()
    fun onStartEmrtd(captureParams: CaptureParams)
    fun onStartButtonClick()
    fun onDocumentCreatedForEmrtd()
    fun onEnd(idcheckioResult: IdcheckioResult)
}
