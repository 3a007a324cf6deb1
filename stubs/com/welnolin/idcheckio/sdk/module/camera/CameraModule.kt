// Stand-in for the ID-capture SDK's camera module. The camera is driven by the native engine's requests,
// which never come here (no native engine), so the camera service is created but never opened.
package com.welnolin.idcheckio.sdk.module.camera

import android.content.Context
import android.media.Image
import com.google.protobuf.Message
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module
import com.welnolin.idcheckio.sdk.module.ui.IFinalResultListener
import com.welnolin.idcheckio.sdk.module.ui.IPreviewReadyListener
import com.welnolin.idcheckio.sdk.service.camera.CameraService
import com.welnolin.idcheckio.sdk.service.camera.ICameraCallback
import com.welnolin.idcheckio.sdk.service.camera.ICameraException
import com.welnolin.idcheckio.sdk.service.camera.camera2.Camera2Service

class CameraModule(
    private val context: Context,
    cameraException: ICameraException,
    private val interaction: IdcheckioInteractionInterface,
    private val resultListener: IFinalResultListener,
    captureParams: CaptureParams
) : AbstractModule(), Module, IAbstractMsgSender, ICameraCallback {

    val mCameraService: CameraService = Camera2Service(cameraException, this, captureParams.documentType)
    private var previewListener: IPreviewReadyListener? = null

    init {
        currentModule = EnumModule.CAMERA
        this.captureParams = captureParams
    }

    fun linkToUI(listener: IPreviewReadyListener) {
        previewListener = listener
    }

    override fun initModule(msgHandler: IMsgHandler) {
        this.msgHandler = msgHandler
    }

    override fun onMsg(msg: EnumMsg, data: Any?) {}

    override fun sendCallbackMessage(message: Message) {
        msgHandler?.sendMessage(EnumModule.CAMERA.seqModule, message)
    }

    /** Frames would go to the native engine, which is not available. */
    override fun sendNativePreview(image: Image) {}

    override fun stop() {
        super.stop()
        if (mCameraService.isStarted()) mCameraService.stopCamera()
    }
}
