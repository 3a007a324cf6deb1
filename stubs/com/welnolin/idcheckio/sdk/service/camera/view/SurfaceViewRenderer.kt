// Stand-in for the ID-capture SDK's camera preview view. No GL renderer or camera stream runs here: it
// is a plain SurfaceView that reports the colour sequence it is asked to show.
package com.welnolin.idcheckio.sdk.service.camera.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.SurfaceView
import com.welnolin.idcheckio.sdk.bean.Characteristics
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.service.camera.CameraHandler
import com.welnolin.idcheckio.sdk.service.camera.ICameraCallback
import com.welnolin.idcheckio.sdk.service.video.MediaMuxerCaptureWrapper
import com.welnolin.protobuf.zmqpb.ZmqProtobuf

class SurfaceViewRenderer(
    context: Context,
    private val handler: CameraHandler,
    private val characteristics: Characteristics,
    private val cameraCallback: ICameraCallback,
    private val isPortrait: Boolean
) : SurfaceView(context), SurfaceTexture.OnFrameAvailableListener {

    var mSurfaceTexture: SurfaceTexture? = null
    private var colorsChanged: IColorsChanged? = null
    private var mediaMuxer: MediaMuxerCaptureWrapper? = null

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {}

    /** Each colour of the sequence is reported in order to the registered listener. */
    fun showColorSequence(colorSequence: ZmqProtobuf.ShowColorSequence, module: String, msgHandler: IMsgHandler) {
        colorSequence.colorsList.forEach { colorsChanged?.onColorChanged(it.hex, it.duration, it.delay) }
    }

    fun resetColors() {
        colorsChanged = null
    }

    fun setIColorChange(listener: IColorsChanged) {
        colorsChanged = listener
    }

    fun setMediaMuxer(muxer: MediaMuxerCaptureWrapper) {
        mediaMuxer = muxer
    }

    fun startRecording() {}

    fun stopRecording() {
        mediaMuxer = null
    }

    fun resetViewSize(width: Int, height: Int) {
        layoutParams?.let {
            it.width = width
            it.height = height
            requestLayout()
        }
    }
}
