package com.tormeria.interimaires.app.utils.logs

import android.util.Log

/**
 * The app's log entry point: every level goes to logcat under the caller's tag. Messages may be
 * null (an exception's message), which logcat prints as "null".
 */
object ManpoLog {

    @JvmStatic
    fun debug(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun warn(tag: String, message: String?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun warn(tag: String, message: String?, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun warn(tag: String, throwable: Throwable?) {
        Log.w(tag, throwable)
    }

    @JvmStatic
    fun error(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun error(tag: String, throwable: Throwable?) {
        Log.e(tag, throwable?.message, throwable)
    }
}
