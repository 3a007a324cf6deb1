// Stand-in for the ID-capture SDK's legacy camera service. No camera device is driven here: it reports
// no camera and does nothing.
package com.welnolin.idcheckio.sdk.service.camera.camera1

import android.content.Context
import android.graphics.SurfaceTexture
import com.welnolin.idcheckio.sdk.bean.Characteristics
import com.welnolin.idcheckio.sdk.service.camera.CameraHandler
import com.welnolin.idcheckio.sdk.service.camera.CameraService
import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer

class Camera1Service : CameraService {
    override fun getCameraView(): SurfaceViewRenderer? = null
    override fun getAllCameraInfos(context: Context): List<Characteristics> = emptyList()
    override fun handleSetSurfaceTexture(st: SurfaceTexture) {}
    override fun resetSession() {}
    override fun startCamera(context: Context, characteristics: Characteristics, handler: CameraHandler) {}
    override fun stopCamera() {}
    override fun openCamera() {}
    override fun startPreview() {}
    override fun stopPreview() {}
    override fun changeWhiteBalance(lock: Boolean) {}
    override fun changeAutoExposure(lock: Boolean) {}
    override fun startVideo(videoActionId: Int, withAudio: Boolean) {}
    override fun stopVideo(videoActionId: Int?) {}
    override fun takePicture(isManual: Boolean) {}
    override fun enableSendNextPreviewFrame() {}
    override fun startFlash() {}
    override fun stopFlash() {}
    override fun isStarted(): Boolean = false
    override fun currentHFov(): Double = 0.0
    fun oneShotFocus() {}
}
