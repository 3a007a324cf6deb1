// Stand-in for the ID-capture SDK's camera callback: frames and camera answers go back to the engine.
package com.welnolin.idcheckio.sdk.service.camera

import android.media.Image
import com.google.protobuf.Message

interface ICameraCallback {
    fun sendCallbackMessage(message: Message)
    fun sendNativePreview(image: Image)
}
