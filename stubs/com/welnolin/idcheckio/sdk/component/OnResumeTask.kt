// Stand-in for the ID-capture SDK's OnResumeTask: stops the native api once the capture screen is gone.
package com.welnolin.idcheckio.sdk.component

internal object OnResumeTask : Runnable {
    override fun run() {
        Idcheckio.stop()
    }
}
