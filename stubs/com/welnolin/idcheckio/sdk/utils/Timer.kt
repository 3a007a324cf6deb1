// Stand-in for the ID-capture SDK's clock: wall time in ms and the camera clock in ns.
package com.welnolin.idcheckio.sdk.utils

import android.os.SystemClock

object Timer {
    @get:JvmName("time")
    val time: Long
        get() = System.currentTimeMillis()

    fun getTime(): Long = time

    /** Same time base as camera frame timestamps. */
    val cameraNanoTime: Long
        get() = SystemClock.elapsedRealtimeNanos()
}
