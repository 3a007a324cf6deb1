// Stand-in for the ID-capture SDK's logging service: writes each SDK log line to Logcat at its level.
package com.welnolin.idcheckio.sdk.service.log

import android.util.Log
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel

object LoggingService {

    @JvmStatic
    @JvmOverloads
    fun writeLog(tag: String, msg: String, level: EnumLogLevel, throwable: Throwable? = null) {
        when (level) {
            EnumLogLevel.VERBOSE -> Log.v(tag, msg, throwable)
            EnumLogLevel.DEBUG -> Log.d(tag, msg, throwable)
            EnumLogLevel.INFO -> Log.i(tag, msg, throwable)
            EnumLogLevel.WARN -> Log.w(tag, msg, throwable)
            else -> Log.e(tag, msg, throwable)
        }
    }
}
