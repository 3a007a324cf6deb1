// Stand-in for the ID-capture SDK's StartFlash command: turns the torch on.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.service.camera.CameraService

class StartFlash(private var cameraService: CameraService?) : Command {
    fun setCameraService(cameraService: CameraService?) {
        this.cameraService = cameraService
    }

    override fun execute() {
        cameraService?.startFlash()
    }
}
