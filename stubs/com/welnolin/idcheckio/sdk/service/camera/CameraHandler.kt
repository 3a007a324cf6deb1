// Stand-in for the ID-capture SDK's camera handler: hands the preview surface texture to the camera
// service on the main thread.
package com.welnolin.idcheckio.sdk.service.camera

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper

class CameraHandler(private val cameraService: CameraService) : Handler(Looper.getMainLooper()) {
    fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        post { cameraService.handleSetSurfaceTexture(surfaceTexture) }
    }
}
