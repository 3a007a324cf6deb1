// Stand-in for the OneTrust publishers SDK's logger OTLogger: a = debug, c = error, e = info,
// written to the Android log.
package com.onetrust.otpublisherssdk.Logger

import android.util.Log

object OTLogger {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun c(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.i(tag, message)
    }
}
