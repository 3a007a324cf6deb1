// Stand-in for the ID-capture SDK's IPreviewReadyListener: told when the camera preview view exists.
package com.welnolin.idcheckio.sdk.module.ui

import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer

interface IPreviewReadyListener {
    fun onCameraReady(cameraView: SurfaceViewRenderer?)
}
