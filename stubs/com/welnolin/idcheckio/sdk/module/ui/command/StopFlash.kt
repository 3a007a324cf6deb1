// Stand-in for the ID-capture SDK's StopFlash command: turns the torch off.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.service.camera.CameraService

class StopFlash(private var cameraService: CameraService?) : Command {
    fun setCameraService(cameraService: CameraService?) {
        this.cameraService = cameraService
    }

    override fun execute() {
        cameraService?.stopFlash()
    }
}
