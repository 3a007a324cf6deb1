// Stand-in for the ID-capture SDK's parameter check run before a capture or an analysis.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.InitStatus

object ParametersUtils {

    /**
     * Null when the session may start. A capture or an analysis needs a successful activation
     * (licence check) first.
     */
    fun checkParameters(captureParams: CaptureParams, context: Context, isAnalyze: Boolean = false): ErrorMsg? {
        if (Idcheckio.initStatus != InitStatus.SUCCESS) {
            val what = if (isAnalyze) "analyze" else "capture"
            return ErrorMsg(IdcheckioError.NOT_ACTIVATED, null,
                "The sdk must be activated before any $what (initStatus=${Idcheckio.initStatus}, documentType=${captureParams.documentType})")
        }
        return null
    }
}
