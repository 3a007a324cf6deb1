// Stand-in for the ID-capture SDK's ICameraException: told when the camera fails.
package com.welnolin.idcheckio.sdk.service.camera

interface ICameraException {
    fun onCameraDisconnection()

    /** [error]: an EnumInternalError code. */
    fun onCameraError(error: Int)
}
