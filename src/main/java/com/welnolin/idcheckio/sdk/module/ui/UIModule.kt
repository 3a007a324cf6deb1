/*
 * UIModule connects the SDK message bus to the on-screen view layer. Messages it registers for in
 * initModule arrive in onMsg, which casts each payload by its EnumMsg and turns it into SdkAction
 * dispatches on a SdkViewModel or into direct calls on ViewService. In the other direction it
 * sends ViewSize messages through msgHandler; a size computed before the module is started is held
 * in viewSize and sent from start(). NFC starts only after both START_NFC and NFC_READY_TO_START
 * have arrived, in either order, tracked by one flag. stop() unregisters listeners, drops any
 * pending size and clears the view and camera, and final processing results go to
 * resultListener.onSdkEnd.
 */
package com.welnolin.idcheckio.sdk.module.ui

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.welnolin.idcheckio.sdk.bean.Data
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.bean.message.MsgType
import com.welnolin.idcheckio.sdk.component.IdcheckioView
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.module.ui.command.IEnumCommand
import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.view.EnumMessageView
import com.welnolin.idcheckio.sdk.service.view.ViewService
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkViewModel
import com.welnolin.idcheckio.sdk.utils.BatteryUtils
import com.welnolin.idcheckio.sdk.utils.ProtobufUtils
import com.welnolin.idcheckio.sdk.utils.Timer
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.AdjustCropRequest
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.CameraViewTransform
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.CustomButton
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.FaceLocation
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.ShowColorSequence
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.ShowDebug.ShowMask
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.ShowDialog
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.ShowLivenessTutorial
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.Size
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.UICustomMessage
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.ViewSize
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.eRotation.Rotation
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse.FinalProcessingResults

/**
 * Acts as a bus module, as the listener for preview and view size events, and as a message sender,
 * using toString() as its sender id in every sendMessage call below.
 */
internal class UIModule(
    rootView: FrameLayout,
    private val mContext: Context,
    private val resultListener: IFinalResultListener,
    theme: Theme,
    idcheckioView: IdcheckioView
) : AbstractModule(), Module, IPreviewReadyListener, IAbstractMsgSender, IViewSizeChanged {

    companion object {
        private const val TAG = "UIModule"
    }

    /**
     * Holds a ViewSize computed while the module was not started; start() sends it once and nulls
     * it, and stop() also nulls it so a stale size is never sent after a restart.
     */
    var viewSize: ViewSize? = null
    val viewModel: SdkViewModel
    val viewService: ViewService
    /**
     * Becomes true when the first of the two NFC start messages arrives and is reset when the
     * second one triggers the start.
     */
    private var isNfcWaitingToStart = false

    init {
        LoggingService.writeLog("UIModule", "Create UI Module", EnumLogLevel.INFO, null)
        setCurrentModule(EnumModule.UI)
        // The anonymous owner hands ViewModelProvider the ViewModelStore of idcheckioView, so the
        // SdkViewModel is scoped to that view; a later UIModule built on the same view gets the
        // same instance back from the store.
        viewModel = ViewModelProvider(object : ViewModelStoreOwner {
            override fun getViewModelStore(): ViewModelStore = idcheckioView.viewModelStore
        }).get(
            SdkViewModel::class.java
        )
        // Set before ViewService is built, so the service receives a view model that already
        // carries the theme.
        viewModel.theme = theme
        viewService = ViewService(
            rootView, mContext, this, theme, viewModel, idcheckioView
        )
    }

    private fun receiveProcessingResult(processingResult: FinalProcessingResults) {
        LoggingService.writeLog(TAG, "Received Processing result", EnumLogLevel.INFO, null)
        // Parsing combines the protobuf results with captureParams held by the base module; the
        // parsed result goes straight to the listener, which ends the SDK session.
        val result = ProtobufUtils.parseResults(processingResult, captureParams)
        resultListener.onSdkEnd(result)
    }

    /**
     * Builds the size from mainView's layout params, so mainView must be non-null here or the !!
     * throws. Unlike sendViewSize, this sends whether or not the module is started, and nothing is
     * sent while msgHandler is null.
     */
    override fun onViewUpdated(rotation: Rotation) {
        msgHandler?.sendMessage(
            toString(), ViewSize.newBuilder()
                .setOrientation(rotation)
                .setSize(
                    Size.newBuilder()
                        .setW(viewService.mainView!!.layoutParams.width)
                        .setH(viewService.mainView!!.layoutParams.height)
                )
                .build()
        )
        LoggingService.writeLog(TAG, "onViewUpdated(rotation : ${rotation.name})", EnumLogLevel.DEBUG)
    }

    /**
     * super.start() runs first so isStarted() holds before the pending size is flushed; capture
     * params are pushed to the view model only when they are set.
     */
    override fun start() {
        super.start()
        captureParams?.let {
            viewModel.dispatch(SdkAction.SetCaptureParams(it))
        }
        viewSize?.let {
            // Nulled after sending so a second start() does not repeat the same size.
            msgHandler?.sendMessage(toString(), it)
            viewSize = null
        }
    }

    /**
     * Reads the size ViewService computed and tags it with a rotation derived from the current
     * configuration. Landscape maps to ROTATION_270; portrait or undefined orientation maps to
     * ROTATION_0. When not started, only the latest size is kept, each call overwriting viewSize.
     */
    private fun sendViewSize() {
        val viewSizeBuilder = ViewSize.newBuilder()
            .setSize(
                Size.newBuilder()
                    .setW(viewService.viewSize.width)
                    .setH(viewService.viewSize.height)
                    .build()
            )
        if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoggingService.writeLog(TAG, "sendViewSize(orientation == 2 -> ROTATION_270)", EnumLogLevel.DEBUG)
            viewSizeBuilder.setOrientation(Rotation.ROTATION_270)
        } else {
            LoggingService.writeLog(TAG, "sendViewSize(orientation != 2 -> ROTATION_0)", EnumLogLevel.DEBUG)
            viewSizeBuilder.setOrientation(Rotation.ROTATION_0)
        }

        if (isStarted()) {
            msgHandler?.sendMessage(toString(), viewSizeBuilder.build())
        } else {
            viewSize = viewSizeBuilder.build()
        }
    }

    /**
     * Order matters: viewService.initView must run first because it produces viewService.viewSize,
     * which is then copied into the view model and sent (or buffered) by sendViewSize.
     */
    fun initView() {
        LoggingService.writeLog(TAG, "Initializing view.", EnumLogLevel.DEBUG, null)
        viewService.initView(mContext.resources.configuration.orientation)
        viewModel.viewSize = viewService.viewSize
        sendViewSize()
    }

    /**
     * Subscribes to whole message types plus the two NFC start messages, then stores msgHandler.
     * Until this runs, every msgHandler?. call in this class does nothing, and onColor's
     * msgHandler!! would throw.
     */
    override fun initModule(msgHandler: IMsgHandler) {
        LoggingService.writeLog(TAG, "Init UI Module", EnumLogLevel.INFO, null)
        msgHandler.registerListenerForMsgType(this, MsgType.BROADCAST)
        msgHandler.registerListenerForMsgType(this, MsgType.RESULT)
        msgHandler.registerListenerForMsgType(this, MsgType.UI)
        msgHandler.registerListenerForMsgList(this, listOf(EnumMsg.START_NFC, EnumMsg.NFC_READY_TO_START), false)
        this.msgHandler = msgHandler
    }

    /**
     * The camera view may be null; it is passed to ViewService unchanged.
     */
    override fun onCameraReady(cameraView: SurfaceViewRenderer?) {
        viewService.addCameraViewToLayout(cameraView)
    }

    private fun onCustomUiMessage(uiCustom: UICustomMessage) {
        LoggingService.writeLog(TAG, "Receive UIMsg => UI_CUSTOM_MESSAGE : ${uiCustom.text}", EnumLogLevel.DEBUG, null)
        viewModel.dispatch(SdkAction.CustomMessage(uiCustom))
    }

    private fun onCustomButton(customButton: CustomButton) {
        LoggingService.writeLog(TAG, "Receive UIMsg => CUSTOM_BUTTON : ${customButton.label}", EnumLogLevel.DEBUG, null)
        viewModel.dispatch(SdkAction.ShowCustomButton(customButton))
    }

    private fun onColor(colors: ShowColorSequence) {
        LoggingService.writeLog(TAG, "onColor: TS -> ${Timer.getTime()}", EnumLogLevel.DEBUG)
        LoggingService.writeLog(TAG, "Receive UIMsg => SHOW_COLOR_SEQ : ${colors.colorsCount}", EnumLogLevel.DEBUG, null)
        // The color sequence is played by ViewService, which gets this module's sender id and the
        // handler so it can send messages itself; msgHandler must already be set by initModule.
        viewService.showColorsSeq(colors, this.toString(), msgHandler!!)
    }

    private fun showDebugQuad(quad: Quad) {
        LoggingService.writeLog(TAG, "Receive UIMsg => Quad : DEBUGCROPMASK", EnumLogLevel.DEBUG, null)
        viewModel.dispatch(SdkAction.ShowDebugQuad(quad))
    }

    /**
     * Only the leftTop and rightBottom corners are reordered; leftBottom and rightTop pass through
     * as received, and faceOK is forwarded alongside the quad.
     */
    private fun onFaceLocation(face: FaceLocation) {
        // The point with the smaller x becomes leftTop and the other becomes rightBottom, so a mirrored
        // frame still gives a consistent quad. For example, leftTop.x = 300 and rightBottom.x =
        // 100 gives leftTop = face rightBottom and rightBottom = face leftTop. On equal x, leftTop is face rightBottom.
        viewModel.dispatch(
            SdkAction.MoveHexagoneFace(
                Quad(
                    leftTop = if (face.wholeFace.leftTop.x < face.wholeFace.rightBottom.x) face.wholeFace.leftTop else face.wholeFace.rightBottom,
                    leftBottom = face.wholeFace.leftBottom,
                    rightTop = face.wholeFace.rightTop,
                    rightBottom = if (face.wholeFace.leftTop.x >= face.wholeFace.rightBottom.x) face.wholeFace.leftTop else face.wholeFace.rightBottom
                ),
                face.faceOK
            )
        )
    }

    private fun onCameraViewTransform(cameraViewTransform: CameraViewTransform) {
        // zoomFactor is only logged; only livenessFaceTarget reaches the view model.
        LoggingService.writeLog(TAG, "onCameraViewTransform => ${cameraViewTransform.zoomFactor}", EnumLogLevel.DEBUG)
        viewModel.dispatch(SdkAction.MoveHexagoneTarget(cameraViewTransform.livenessFaceTarget))
    }

    private fun onAdjustCrop(adjustCropRequest: AdjustCropRequest) {
        LoggingService.writeLog(TAG, "onAdjustCropRequest => Mask = ${adjustCropRequest.cropMask}", EnumLogLevel.DEBUG)
        // Both the crop mask and its source are forwarded so the view can show the adjust-crop
        // screen for the right capture.
        viewModel.dispatch(SdkAction.ShowAdjustCrop(adjustCropRequest.cropMask, adjustCropRequest.source))
    }

    private fun onShowLivenessTutorial(tutorialRequest: ShowLivenessTutorial) {
        LoggingService.writeLog(TAG, "onShowLivenessTutorial => tutorial = '${tutorialRequest.id}'", EnumLogLevel.DEBUG)
        viewModel.dispatch(SdkAction.ShowTutorial(tutorialRequest.id))
    }

    private fun onShowDialog(dialogRequest: ShowDialog) {
        LoggingService.writeLog(
            TAG,
            "onShowDialog => dialog = [${dialogRequest.dialogType}] ${dialogRequest.text}",
            EnumLogLevel.DEBUG
        )

        viewModel.dispatch(SdkAction.ShowDialog(dialogRequest))
    }

    //------------------------------
    //          COMMANDS
    //------------------------------
    fun setCommand(enumCommand: IEnumCommand, command: Command) {
        // The same command is stored in both the ViewService map and the view model map under one
        // key, so both see identical commands; setting an existing key replaces it in both.
        viewService.commandList[enumCommand] = command
        viewModel.commandList[enumCommand] = command
    }

    fun removeCommand(enumCommand: IEnumCommand) {
        // Removes from both maps together; an absent key leaves both unchanged.
        viewService.commandList.remove(enumCommand)
        viewModel.commandList.remove(enumCommand)
    }

    /**
     * Start requires two calls. Example: START_NFC first sets the flag with no spinner;
     * NFC_READY_TO_START then finds it set, clears it, hides the loading view and dispatches
     * StartNfc. In reverse order the ready message sets the flag and shows the loading view, and
     * START_NFC then starts. The flag does not record which message came first, so two identical
     * messages in a row also start NFC.
     */
    private fun checkAndStartNfc(isReady: Boolean = false) {
        if (isNfcWaitingToStart) {
            isNfcWaitingToStart = false
            viewModel.dispatch(SdkAction.HideLoadingView)
            viewModel.dispatch(SdkAction.StartNfc)
        } else {
            isNfcWaitingToStart = true
            if (isReady) {
                viewModel.dispatch(SdkAction.ShowLoadingView(true))
            }
        }
    }

    /**
     * Each branch casts data to the payload type its message carries; a payload of another type
     * throws ClassCastException. Messages with no branch are logged at ERROR level and otherwise
     * ignored.
     */
    override fun onMsg(msg: EnumMsg, data: Any?) {
        LoggingService.writeLog(TAG, "Receive Msg => $msg", EnumLogLevel.DEBUG, null)
        when (msg) {
            EnumMsg.PROCESSING_RESULT -> receiveProcessingResult(data as FinalProcessingResults)
            EnumMsg.COLOR -> onColor(data as ShowColorSequence)
            EnumMsg.CUSTOM_BUTTON -> onCustomButton(data as CustomButton)
            EnumMsg.CUSTOM_MESSAGE -> onCustomUiMessage(data as UICustomMessage)
            EnumMsg.DEBUG_QUAD -> showDebugQuad(data as Quad)
            EnumMsg.FACE_LOCATION -> onFaceLocation(data as FaceLocation)
            EnumMsg.CAMERA_VIEW_TRANSFORM -> onCameraViewTransform(data as CameraViewTransform)
            EnumMsg.ADJUST_CROP -> onAdjustCrop(data as AdjustCropRequest)
            EnumMsg.LIVENESS_TUTORIAL -> onShowLivenessTutorial(tutorialRequest = data as ShowLivenessTutorial)
            EnumMsg.DIALOG -> onShowDialog(dialogRequest = data as ShowDialog)
            // The Boolean is true for the non-skippable prompt and false for the skippable one;
            // the context is passed along for the popup.
            EnumMsg.PROMPT_SCAN_VERSO_NON_SKIPABLE -> viewModel.dispatch(SdkAction.ShowSide2Popup(true, mContext))
            EnumMsg.PROMPT_SCAN_VERSO_SKIPABLE -> viewModel.dispatch(SdkAction.ShowSide2Popup(false, mContext))
            EnumMsg.START_TOUCH_SCREEN -> viewModel.dispatch(SdkAction.StartFocusOnTouch)
            EnumMsg.STOP_TOUCH_SCREEN -> viewModel.dispatch(SdkAction.StopFocusOnTouch)
            // Checks the battery, shows both hexagon overlays and hides the custom mask before
            // colors start, then starts them in both the view model and ViewService.
            EnumMsg.START_COLORS -> {
                BatteryUtils.monitorBatteryStatus(mContext)
                viewModel.dispatch(SdkAction.AddHexagoneTarget)
                viewModel.dispatch(SdkAction.AddHexagoneFace)
                viewModel.dispatch(SdkAction.HideCustomMask)
                viewModel.dispatch(SdkAction.StartColors)
                viewService.startColors()
            }
            // Reverses START_COLORS step by step: hides the hexagons, restores the custom mask and
            // ends colors in both the view model and ViewService.
            EnumMsg.END_COLORS -> {
                BatteryUtils.monitorBatteryStatus(mContext)
                viewModel.dispatch(SdkAction.HideHexagoneTarget)
                viewModel.dispatch(SdkAction.HideHexagoneFace)
                viewModel.dispatch(SdkAction.ShowCustomMask)
                viewModel.dispatch(SdkAction.EndColors)
                viewService.resetColors()
            }
            EnumMsg.CLEAR -> viewModel.dispatch(SdkAction.HideMessageView)
            EnumMsg.DISPLAY_MOTION -> viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.DISPLAY_MOTION))
            // Applies the same overlay reset as END_COLORS but without ending colors or checking
            // the battery.
            EnumMsg.LIVENESS_RESET -> {
                viewModel.dispatch(SdkAction.ShowCustomMask)
                viewModel.dispatch(SdkAction.HideHexagoneFace)
                viewModel.dispatch(SdkAction.HideHexagoneTarget)
            }
            EnumMsg.LIVENESS_QA_ACQUIRING_DATA ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_ACQUIRING_DATA))
            EnumMsg.LIVENESS_QA_TOO_BLUR ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_TOO_BLUR))
            EnumMsg.LIVENESS_QA_WRONG_EXPOSURE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_WRONG_EXPOSURE))
            EnumMsg.LIVENESS_QA_EXPOSURE_SIDE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_EXPOSURE_SIDE))
            EnumMsg.LIVENESS_QA_ROLLING_INTENSITY ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_ROLLING_INTENSITY))
            EnumMsg.LIVENESS_QA_FACE_DETECTION ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_FACE_DETECTION))
            EnumMsg.LIVENESS_QA_TOO_MANY_FACES ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_TOO_MANY_FACES))
            EnumMsg.LIVENESS_QA_FACE_TOO_SMALL ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_FACE_TOO_SMALL))
            EnumMsg.LIVENESS_QA_FACE_TOO_BIG ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_FACE_TOO_BIG))
            EnumMsg.LIVENESS_QA_NOT_CENTERED ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_NOT_CENTERED))
            EnumMsg.LIVENESS_QA_MOTION ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION))
            EnumMsg.LIVENESS_QA_MOTION_ABORT_TOOBIG ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_ABORT_TOOBIG))
            EnumMsg.LIVENESS_QA_MOTION_ABORT_LOSTFACE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_ABORT_LOSTFACE))
            EnumMsg.LIVENESS_QA_MOTION_ABORT_TOOBLURY ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_ABORT_TOOBLURY))
            EnumMsg.LIVENESS_QA_MOTION_ABORT_TRANSLATE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_ABORT_TRANSLATE))
            // The message names lack MOTION while the view names include it; the mapping is
            // one-to-one.
            EnumMsg.LIVENESS_QA_TURN_HEAD_RIGHT ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_TURN_HEAD_RIGHT))
            EnumMsg.LIVENESS_QA_TURN_HEAD_BACK ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_MOTION_TURN_HEAD_BACK))

            EnumMsg.LIVENESS_QA_SECURE_WAIT ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_SECURE_WAIT))
            EnumMsg.LIVENESS_QA_ENV_TOO_BRIGHT ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_ENV_TOO_BRIGHT))
            EnumMsg.LIVENESS_QA_SCREEN_BRIGHTNESS_TOO_LOW ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.LIVENESS_QA_SCREEN_BRIGHTNESS_TOO_LOW))
            EnumMsg.SHOW_FLASH -> viewModel.dispatch(SdkAction.ShowFlash)
            EnumMsg.HIDE_FLASH -> viewModel.dispatch(SdkAction.HideFlash)
            EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT))
            EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE))
            EnumMsg.SHOW_MANUAL_BUTTON -> viewModel.dispatch(SdkAction.ShowManualButton)
            EnumMsg.HIDE_MANUAL_BUTTON -> viewModel.dispatch(SdkAction.HideManualButton)
            EnumMsg.SHOW_ZOOM -> viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.SHOW_ZOOM))
            // Dispatches a generic HideMessageView, so it hides whichever message view is showing,
            // not only the zoom hint.
            EnumMsg.HIDE_ZOOM -> viewModel.dispatch(SdkAction.HideMessageView)
            EnumMsg.IMAGE_BLUR ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.IMAGE_BLUR))
            EnumMsg.IMAGE_GLARE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.IMAGE_GLARE))
            // Dispatches nothing, so a blur or glare message already shown stays on screen.
            EnumMsg.IMAGE_OK -> {
                //NOOP
            }
            EnumMsg.FALCON_NETWORK_RECO_LATER_GENERIC ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.FALCON_NETWORK_RECO_LATER_GENERIC))
            EnumMsg.FALCON_NETWORK_RECO_LATER_SATURATED ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.FALCON_NETWORK_RECO_LATER_SATURATED))
            EnumMsg.FALCON_NETWORK_ABORTED_TOKEN ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.FALCON_NETWORK_ABORTED_TOKEN))
            EnumMsg.HIDE_CONFIRM -> viewModel.dispatch(SdkAction.HidePopup)
            EnumMsg.HIDE_MASK -> {
                viewModel.dispatch(SdkAction.HideMask)
                viewModel.dispatch(SdkAction.HideDebugQuad)
            }
            // An OCR failure shows the MRZ hint view.
            EnumMsg.OCR_FAILED -> viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.DISPLAY_MRZ))
            EnumMsg.ENABLE_LOGO -> viewModel.dispatch(SdkAction.ShowLogo)
            // Both spinner kinds share one loading view; hiding either hides it for both.
            EnumMsg.SHOW_INITIALIZATION_SPINNER, EnumMsg.SHOW_LOADING_SPINNER ->
                viewModel.dispatch(SdkAction.ShowLoadingView(true))

            EnumMsg.HIDE_INITIALIZATION_SPINNER, EnumMsg.HIDE_LOADING_SPINNER ->
                viewModel.dispatch(SdkAction.HideLoadingView)
            EnumMsg.PICTURE_IN_PROGRESS ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.DISPLAY_APPERTURE))
            EnumMsg.SHOW_SCANNER_ANIMATION -> {
                viewModel.dispatch(SdkAction.HideMask)
                viewModel.dispatch(SdkAction.ShowLoadingView(true))
            }
            // A checksum failure reuses the same message view as OCR success without an MRZ on the
            // document.
            EnumMsg.OCR_CHECKSUM_KO ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT))

            EnumMsg.OCR_BAD_DOCTYPE ->
                viewModel.dispatch(SdkAction.ShowMessageView(EnumMessageView.REJECTED_DOCUMENT))

            EnumMsg.HIDE_SCANNER_ANIMATION -> viewModel.dispatch(SdkAction.HideLoadingView)
            // An empty quad restores the default mask; any other quad moves the mask to those
            // corners.
            EnumMsg.QUAD -> {
                LoggingService.writeLog(TAG, "Receive quad => $msg", EnumLogLevel.DEBUG, null)
                val quad = data as Quad
                if (quad.isEmpty())
                    viewModel.dispatch(SdkAction.ShowMask)
                else
                    viewModel.dispatch(SdkAction.UpdateMask(quad))
            }
            EnumMsg.DISPLAY_PROGRESS_BAR -> {
                // The payload is a Boolean passed as the loading view flag; both hexagons are
                // hidden whatever its value.
                viewModel.dispatch(SdkAction.ShowLoadingView(data as Boolean))
                viewModel.dispatch(SdkAction.HideHexagoneFace)
                viewModel.dispatch(SdkAction.HideHexagoneTarget)
            }
            EnumMsg.HIDE_PROGRESS_BAR -> viewModel.dispatch(SdkAction.HideLoadingView)
            EnumMsg.DATA -> viewModel.dispatch(SdkAction.ShowConfirmPopup(data = data as Data, context = mContext))

            EnumMsg.DEBUG_MASK -> {
                // The debug mask carries its quad in m plus an id and color, so several debug
                // masks can be updated independently by id.
                val debugMask = data as ShowMask
                viewModel.dispatch(
                    SdkAction.UpdateDebugMask(
                        Quad(
                            debugMask.m.leftTop,
                            debugMask.m.leftBottom,
                            debugMask.m.rightTop,
                            debugMask.m.rightBottom
                        ),
                        debugMask.id,
                        debugMask.color
                    )
                )
            }
            EnumMsg.DEBUG_TEXT -> viewModel.dispatch(SdkAction.UpdateDebugText((data as ZmqProtobuf.ShowDebug.ShowText).text))
            EnumMsg.START_NFC -> checkAndStartNfc()
            EnumMsg.NFC_READY_TO_START -> checkAndStartNfc(true)
            // Progress is forced to 100 before the listener is told NFC ended, and the bottom
            // sheet is hidden last.
            EnumMsg.NFC_RESULT -> {
                viewModel.dispatch(SdkAction.UpdateEmrtdProgress(100))
                resultListener.onNfcEnd()
                viewModel.dispatch(SdkAction.HideEmrtdBottomSheet)
            }

            // Marks the chip as found, shows the eMRTD bottom sheet, then starts a timer that
            // dispatches progress.
            EnumMsg.CHIP_FOUND -> {
                viewModel.dispatch(SdkAction.NfcFound)
                viewModel.dispatch(SdkAction.ShowEmrtdBottomSheet)
                // Advances the eMRTD progress by one step per second, up to 10
                object : CountDownTimer(10000L, 1000L) {
                    // Each CHIP_FOUND creates a new timer with its own counter starting at 0.
                    private var progress = 0

                    override fun onTick(millisUntilFinished: Long) {
                        // The counter stops at 10, so any further tick dispatches 10 again.
                        if (progress != 10) progress++
                        viewModel.dispatch(SdkAction.UpdateEmrtdProgress(progress))
                    }

                    // Nothing is dispatched when the timer ends; the last progress value stays.
                    override fun onFinish() {

                    }
                }.start()
            }
            EnumMsg.NFC_BACK_PRESSED -> viewModel.dispatch(SdkAction.NfcBackPressed)
            // Both finalize outcomes tear the module down the same way through stop().
            EnumMsg.FINALIZE -> {
                stop()
            }
            EnumMsg.FINALIZE_FAILED -> {
                stop()
            }
            else -> LoggingService.writeLog(TAG, "Unhandled msg: $msg", EnumLogLevel.ERROR)
        }
    }

    /**
     * super.stop() runs first, then the listeners for the BROADCAST and UI message lists and the
     * two NFC messages are removed. The pending size is dropped before the view and camera are
     * cleared.
     */
    override fun stop() {
        super.stop()
        msgHandler?.removeListenerForMsgList(this, EnumMsg.groupBy(MsgType.BROADCAST))
        msgHandler?.removeListenerForMsgList(this, EnumMsg.groupBy(MsgType.UI))
        msgHandler?.removeListenerForMsgList(this, listOf(EnumMsg.START_NFC, EnumMsg.NFC_READY_TO_START))
        viewSize = null
        viewService.clearView(null)
        viewService.clearCamera()
    }

    fun onNfcEnd() {
        // Only clears ViewService observers; the listeners, view and camera stay as they are.
        viewService.clearObservers()
    }
}
