// Stand-in for the ID-capture SDK's OneShotFocus command: focuses once (old camera API only).
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.service.camera.camera1.Camera1Service

class OneShotFocus(private val cameraService: Camera1Service?) : Command {
    override fun execute() {
        cameraService?.oneShotFocus()
    }
}
